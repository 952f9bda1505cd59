/*
 * Turns a response string into one MainInfoModel. The BaseModel constructor handles the string
 * first. If the code is 1, the model then gets banners, a charge list, the user, room types, rooms
 * and a share map, all taken from the same data object. Each list or map comes from that type's
 * own static parser, and this class only gathers the results.
 */
package com.hi.pejvv.model;

import com.hi.pejvv.model.home.PBannerModel;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class MainInfoModel extends BaseModel {

	/**
	 * A code other than 1 returns the model with all six fields still null, and so does a missing
	 * data object.
	 */
	public static MainInfoModel parseMainInfo(String json) {
		MainInfoModel mainInfo = new MainInfoModel(json);
		if (mainInfo.code != 1) {
			return mainInfo;
		}

		try {
			// getDataJsonObject is static and takes no argument, so it reads neither mainInfo nor
			// json directly.
			JSONObject json2 = getDataJsonObject();
			if (json2 == null) {
				return mainInfo;
			}

			mainInfo.setBannerList(PBannerModel.getBannerList(json2));
			// optJSONObject gives null when chargeList is absent, so user, rooms
			// and share map are still filled after it.
			mainInfo.setChargeList(json2.optJSONObject("chargeList"));
			mainInfo.setUser(User.parseUserMain(json2));			
			mainInfo.setRoomTypeList(RoomOrderTypeModel.getRoomOrderTypeModelList(json2));
			mainInfo.setRoomList(MainRoomModel.getMainRoomList(json2));
			mainInfo.setShareMap(ShareTypeModel.getShareTypeMap(json2));
		
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mainInfo;
	}
	private User user;
	private List<PBannerModel> bannerList;
	private List<RoomOrderTypeModel> roomTypeList;
	private List<MainRoomModel> roomList;
	private HashMap<String, ShareTypeModel> shareMap;
	private JSONObject chargeList;
	
	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}


	public List<PBannerModel> getBannerList() {
		return bannerList;
	}

	public void setBannerList(List<PBannerModel> bannerList) {
		this.bannerList = bannerList;
	}

	public List<RoomOrderTypeModel> getRoomTypeList() {
		return roomTypeList;
	}

	public void setRoomTypeList(List<RoomOrderTypeModel> roomTypeList) {
		this.roomTypeList = roomTypeList;
	}

	public List<MainRoomModel> getRoomList() {
		return roomList;
	}

	public void setRoomList(List<MainRoomModel> roomList) {
		this.roomList = roomList;
	}

	public HashMap<String, ShareTypeModel> getShareMap() {
		return shareMap;
	}

	public void setShareMap(HashMap<String, ShareTypeModel> shareMap) {
		this.shareMap = shareMap;
	}

	public JSONObject getChargeList() {
		return chargeList;
	}

	public void setChargeList(JSONObject chargeList) {
		this.chargeList = chargeList;
	}

	@Override
	public String toString() {
		return "MainInfoModel [user=" + user + ", bannerList=" + bannerList
				+ ", roomTypeList=" + roomTypeList + ", roomList=" + roomList
				+ "]";
	}

	public MainInfoModel() {
		super();
	}
	public MainInfoModel(String json) {
		super(json);
	}

}
