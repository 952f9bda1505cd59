/*
 * Builds MainRoomModel lists from server JSON, either from a whole response string or from the
 * roomList array inside a data object. Each model holds one room's id, jid, title, status, status
 * text, picture, cost string and new-marker flag. Both public parsers end in getListMainRoom,
 * which copies each key only when it is present, so a missing key leaves its field null or 0.
 * Failures are caught and turn into null or a shorter list rather than an exception.
 */
package com.hi.pejvv.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainRoomModel extends BaseModel {
	private String jid;
	private String roomId;
	private String title;
	private String roomStatus;
	private String roomStatusDesc;
	private String pic;
	private String singleConsumeGold;	

    private int newMarkerFlag; //NEW标签
	
	public MainRoomModel() {
		super();
	}
	public MainRoomModel(String json) {
		super(json);
	}

	/**
	 * Returns null when getDataJsonArray throws; a null array also yields null through
	 * getListMainRoom.
	 */
	public static List<MainRoomModel> getMainRoomList(String json) {
		// 构造时解析数据，供 getDataJsonArray 读取
		new MainInfoModel(json);
		
		try {
			JSONArray json2 = getDataJsonArray();			
			return getListMainRoom(json2);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * json must not be null, because has is called before the try. A missing roomList key returns
	 * null, and so does a roomList value that is not an array, since getJSONArray throws and the
	 * catch falls through.
	 */
	public static List<MainRoomModel> getMainRoomList(JSONObject json) {
		if (!json.has("roomList")) {
			return null;
		}

		try {
			JSONArray json3 = json.getJSONArray("roomList");
			return getListMainRoom(json3);
		} catch (Exception e) {
		}
		
		return null;
	}
	
	/**
	 * Rooms are added one at a time, so a bad element ends the loop and only the rooms before it
	 * are returned. For example, with three rooms where index 1 has a non-numeric nneewwFlag,
	 * getInt throws and the list holds room 0 alone.
	 */
	private static List<MainRoomModel> getListMainRoom(JSONArray json) {
		List<MainRoomModel> list = new ArrayList<MainRoomModel>();
		
		if (json == null) {
			return null;
		}
		
		try {
			for (int index = 0; index < json.length(); index++) {
				JSONObject json2 = json.getJSONObject(index);
				
				MainRoomModel mainRoom = new MainRoomModel();
				if (json2.has("jid")) {
					mainRoom.setJid(json2.getString("jid"));
				}
				
				if (json2.has("roomId")) {
					mainRoom.setRoomId(json2.getString("roomId"));
				}
				
				if (json2.has("title")) {
					mainRoom.setTitle(json2.getString("title"));
				}
				
				if (json2.has("roomStatus")) {
					mainRoom.setRoomStatus(json2.getString("roomStatus"));
				}

                if (json2.has("roomStatusDesc")) {
                    mainRoom.setRoomStatusDesc(json2.getString("roomStatusDesc"));
                }
				
				if (json2.has("pic")) {
					mainRoom.setPic(json2.getString("pic"));
				}
				// singleConsumeGold is kept as a String; getString turns a numeric JSON value into
				// its text form rather than failing.
				if(json2.has("singleConsumeGold")){
					mainRoom.setSingleConsumeGold(json2.getString("singleConsumeGold"));
				}

				if (json2.has("nneewwFlag")) {
					mainRoom.setNewMarkerFlag(json2.getInt("nneewwFlag"));
				}
				
				list.add(mainRoom);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;		
	}
	
	
	public String getJid() {
		return jid;
	}
	public void setJid(String jid) {
		this.jid = jid;
	}
	public String getRoomId() {
		return roomId;
	}
	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getRoomStatus() {
		return roomStatus;
	}
	public void setRoomStatus(String roomStatus) {
		this.roomStatus = roomStatus;
	}
    public String getRoomStatusDesc() {
        return roomStatusDesc;
    }
    public void setRoomStatusDesc(String roomStatusDesc) {
        this.roomStatusDesc = roomStatusDesc;
    }
	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getSingleConsumeGold() {
		return singleConsumeGold;
	}

	public void setSingleConsumeGold(String singleConsumeGold) {
		this.singleConsumeGold = singleConsumeGold;
	}

    public int getNewMarkerFlag() {
        return newMarkerFlag;
    }

    public void setNewMarkerFlag(int newMarkerFlag) {
        this.newMarkerFlag = newMarkerFlag;
    }

    @Override
	public String toString() {
		return "MainRoomModel{" +
				"jid='" + jid + '\'' +
				", roomId='" + roomId + '\'' +
				", title='" + title + '\'' +
				", roomStatus='" + roomStatus + '\'' +
				", roomStatusDesc='" + roomStatusDesc + '\'' +
				", pic='" + pic + '\'' +
				", singleConsumeGold='" + singleConsumeGold + '\'' +
				", newMarkerFlag='" + newMarkerFlag + '\'' +
				'}';
	}

	public void setRseultCode(int resultCode) {
	}
}
