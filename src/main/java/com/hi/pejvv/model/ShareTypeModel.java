/*
 * Holds the share settings for one share type and builds a lookup map of them from a server JSON
 * object. Callers pass the response data to getShareTypeMap, which walks the "shareTypeList"
 * array, fills one model per entry through the setters and keys the map by that entry's shareType.
 * The static string fields name the share types a caller would use as keys into that map.
 */
package com.hi.pejvv.model;

import java.io.Serializable;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShareTypeModel implements Serializable {

    /**
     * 登录签到，分享好友得G宝
     */
    public static String SHARE_GBOX = "SHARE_GBOX";
    /**
     * 礼物墙分享
     */
    public static String SHARE_GIFT = "SHARE_GIFT";
    /**
     * 玩家分享邀请码
     */
    public static String SHARE_INVITE_CODE = "SHARE_INVITECODE";


    /**
     * 游戏(累计、连续)分享成功
     */
    public static String SHARE_GAME_SUCCESS = "SHARE_GAME_SUCCESS";
    /**
     * 游戏(累计、连续)分享失败
     */
    public static String SHARE_GAME_FAILURE = "SHARE_GAME_FAILURE";
    /**
     * Each of these five fields is filled only when its key is present in the JSON entry;
     * otherwise it stays null.
     */
    private String shareType;
    private String shareUrl;
    private String shareTitle;
    private String sharePic;
    private String shareMemo;

    /**
     * Returns null on any failure, for example a null data object or a missing "shareTypeList"
     * key, because org.json's getJSONArray throws and the catch below swallows it; an empty array
     * gives an empty map.
     */
    public static HashMap<String, ShareTypeModel> getShareTypeMap(JSONObject data) {
        HashMap<String, ShareTypeModel> shareTypeModel = new HashMap<String, ShareTypeModel>();
        try {
            JSONArray jsonArray = data.getJSONArray("shareTypeList");
            if (null == jsonArray) {
                return null;
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                ShareTypeModel model = new ShareTypeModel();
                JSONObject subData = jsonArray.getJSONObject(i);
                // A key whose value is not a string makes getString throw, which abandons the
                // whole map and returns null rather than skipping one entry.
                if (subData.has("shareType")) {
                    model.setShareType(subData.getString("shareType"));
                }
                if (subData.has("shareUrl")) {
                    model.setShareUrl(subData.getString("shareUrl"));
                }
                if (subData.has("shareTitle")) {
                    model.setShareTitle(subData.getString("shareTitle"));
                }
                if (subData.has("sharePic")) {
                    model.setSharePic(subData.getString("sharePic"));
                }
                if (subData.has("shareMemo")) {
                    model.setShareMemo(subData.getString("shareMemo"));
                }
                // Two entries with the same shareType leave only the later one in the map; an
                // entry without shareType is stored under the null key, which HashMap permits.
                shareTypeModel.put(model.getShareType(), model);
            }
            return shareTypeModel;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getShareType() {
        return shareType;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }


    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getSharePic() {
        return sharePic;
    }

    public void setSharePic(String sharePic) {
        this.sharePic = sharePic;
    }

    public String getShareMemo() {
        return shareMemo;
    }

    public void setShareMemo(String shareMemo) {
        this.shareMemo = shareMemo;
    }

    @Override
    public String toString() {
        return "ShareTypeModel{" +
                "shareType='" + shareType + '\'' +
                ", shareUrl='" + shareUrl + '\'' +
                ", shareTitle='" + shareTitle + '\'' +
                ", sharePic='" + sharePic + '\'' +
                ", shareMemo='" + shareMemo + '\'' +
                '}';
    }
}
