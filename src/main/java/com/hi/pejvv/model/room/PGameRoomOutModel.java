/*
 * Holds the room details returned when a user leaves a game, and builds itself from a server
 * reply. parserJson takes the reply's top-level object, pulls its "detail" child and hands that
 * text with this class to FaseJsonUtils.toJSONBean, so the field names here must match the keys
 * inside "detail". Every other member is a plain getter or setter over one field, with no checks
 * or derived values. The class implements Serializable, so any PAccountModel, PShareModel and list
 * held in it must also be serializable for Java serialization of the whole object to succeed.
 */
package com.hi.pejvv.model.room;

import com.hi.pejvv.model.home.PAccountModel;
import com.hi.pejvv.model.home.PShareModel;
import com.hi.pejvv.volley.util.FaseJsonUtils;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

/**
 * 用户退出游戏返回实体
 */
public class PGameRoomOutModel implements Serializable {

    private int roomId;//房间表自增id

    private int toyId;//娃娃机自增id

    private String roomStatus;//房间状态[GAMING(游戏中)、READY(准备游戏中)、MAINTAIN(机器维护)、IDLE(闲置)、OFFLINE（掉线）]

    private String videoAUrl;//视频A的URL

    private String videoBUrl;//视频B的URL

    private String controlIp;//socket服务器IP

    /**
     * Paired with controlIp; as an int it holds the Java default 0 until something sets it, so 0
     * cannot be told apart from a port that was never filled in.
     */
    private int controlPort;//socket服务器端口

    /**
     * Nested models are stored as whole objects, and the getters return the same reference, so a
     * caller that changes the returned object changes this model too.
     */
    private PAccountModel myInfo;

    private PShareModel shareInfo;

    /**
     * getPics and setPics pass the list reference through without copying; it is null until set.
     */
    private List<String> pics;//上传到娃娃机的图片

    private boolean collected;//是否被收藏过

    private long gameDuration;// "每次游戏时长（秒）",

    private int price;//机器单价

    private String roomTitle;

    /**
     * A plain flag read through isShowType; it is false until set.
     */
    private boolean showType;

    private String coverPic;//机器房间封面

    private String toyType;

    private String machineName;

    // {
    //			"inviteCode": , //用于给给用户填写
    //			"inviteTitle": , //分享的标题
    //			"shareCode": , //用户给其他用户分享
    //			"shareTitle":  //分享的标题
    //		}
    private PShareModel inviteShareInfo;

    /**
     * Returns null for a null argument, for a reply without a usable "detail" object, or when
     * conversion throws; otherwise returns the mapped model.
     */
    public static PGameRoomOutModel parserJson(JSONObject jsonObject) {
        PGameRoomOutModel mRecodeDetailModel = null;
        if (jsonObject == null) {
            return null;
        }
        // getJSONObject throws JSONException when "detail" is absent or is not an object, and the
        // catch below turns that, and any failure inside toJSONBean, into a null result instead of
        // letting it reach the caller.
        try {
            JSONObject mJsonObject = jsonObject.getJSONObject("detail");
            if (mJsonObject != null) {
                // Only the child text is passed on, so only keys under "detail" are mapped; for
                // {"detail":{"roomId":5,"price":20},"code":0} the result comes from
                // {"roomId":5,"price":20}, and "code" is never seen.
                mRecodeDetailModel = FaseJsonUtils.toJSONBean(mJsonObject.toString(),
                        PGameRoomOutModel.class);
                return mRecodeDetailModel;
            }
        } catch (Exception e) {
            return null;
        }
        return mRecodeDetailModel;
    }

    public String getRoomTitle() {
        return roomTitle;
    }

    public void setRoomTitle(String roomTitle) {
        this.roomTitle = roomTitle;
    }

    public boolean isShowType() {
        return showType;
    }

    public void setShowType(boolean showType) {
        this.showType = showType;
    }

    public String getToyType() {
        return toyType;
    }

    public void setToyType(String toyType) {
        this.toyType = toyType;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public String getVideoAUrl() {
        return videoAUrl;
    }

    public void setVideoAUrl(String videoAUrl) {
        this.videoAUrl = videoAUrl;
    }

    public String getVideoBUrl() {
        return videoBUrl;
    }

    public void setVideoBUrl(String videoBUrl) {
        this.videoBUrl = videoBUrl;
    }

    public String getControlIp() {
        return controlIp;
    }

    public void setControlIp(String controlIp) {
        this.controlIp = controlIp;
    }

    public int getControlPort() {
        return controlPort;
    }

    public void setControlPort(int controlPort) {
        this.controlPort = controlPort;
    }

    public PAccountModel getMyInfo() {
        return myInfo;
    }

    public void setMyInfo(PAccountModel myInfo) {
        this.myInfo = myInfo;
    }

    public PShareModel getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(PShareModel shareInfo) {
        this.shareInfo = shareInfo;
    }

    public List<String> getPics() {
        return pics;
    }

    public void setPics(List<String> pics) {
        this.pics = pics;
    }

    public int getToyId() {
        return toyId;
    }

    public void setToyId(int toyId) {
        this.toyId = toyId;
    }

    public String getRoomStatus() {
        return roomStatus;
    }

    public void setRoomStatus(String roomStatus) {
        this.roomStatus = roomStatus;
    }

    public boolean isCollected() {
        return collected;
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
    }

    public long getGameDuration() {
        return gameDuration;
    }

    public void setGameDuration(long gameDuration) {
        this.gameDuration = gameDuration;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getCoverPic() {
        return coverPic;
    }

    public void setCoverPic(String coverPic) {
        this.coverPic = coverPic;
    }

    public String getMachineName() {
        return machineName;
    }

    public void setMachineName(String machineName) {
        this.machineName = machineName;
    }

    public PShareModel getInviteShareInfo() {
        return inviteShareInfo;
    }

    public void setInviteShareInfo(PShareModel inviteShareInfo) {
        this.inviteShareInfo = inviteShareInfo;
    }

    @Override
    public String toString() {
        // Lists fields for logging; roomTitle, showType and toyType are left out, and coverPic and
        // machineName are printed without quotes.
        return "PGameRoomOutModel{" +
                "roomId=" + roomId +
                ", toyId=" + toyId +
                ", roomStatus='" + roomStatus + '\'' +
                ", videoAUrl='" + videoAUrl + '\'' +
                ", videoBUrl='" + videoBUrl + '\'' +
                ", controlIp='" + controlIp + '\'' +
                ", controlPort=" + controlPort +
                ", myInfo=" + myInfo +
                ", shareInfo=" + shareInfo +
                ", pics=" + pics +
                ", collected=" + collected +
                ", gameDuration=" + gameDuration +
                ", price=" + price +
                ", coverPic=" + coverPic +
                ", machineName=" + machineName +
                ", inviteShareInfo=" + inviteShareInfo +
                '}';
    }
}
