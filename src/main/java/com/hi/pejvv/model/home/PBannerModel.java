/*
 * Describes one banner as parsed from server JSON: an id, an image URL, an optional HTML link and
 * title, a type string and an int whose meaning depends on that type. The BANNER_* constants are
 * the strings bannerType is compared against. getBannerList turns the banner array of a reply
 * object into a list of these through FaseJsonUtils, and toString prints every field for logging.
 */
package com.hi.pejvv.model.home;

import com.hi.pejvv.volley.util.FaseJsonUtils;

import org.json.JSONObject;

import java.util.List;

public class PBannerModel {

    /**
     * Compare these with bannerType using equals; a banner with no type leaves bannerType null.
     */
    public static final String BANNER_CATEGORY = "BANNER_CATEGORY";
    public static final String BANNER_ROOM = "BANNER_ROOM";
    public static final String BANNER_MPROG = "BANNER_MPROG";
    public static final String BANNER_WEB_VIEW = "BANNER_WEB_VIEW";
    public static final String BANNER_RECHARGE = "BANNER_RECHARGE";


    //banner的ID
    private int bannerId;
    //imageURI是图片的url
    private String imageURI;

    /**
     * Stays null when the reply carries no link.
     */
    private String htmlURL;

    //BANNER_ROOM:房间ID  BANNER_RECHARGE: 充值钱数(分)  BANNER_CATEGORY: 分类ID  BANNER_MPROG: 跳转的小程序key
    private String bannerType;

    //bannerType跟typeValue有对应关系
    private int typeValue;

    /**
     * Like htmlURL, null unless the reply provides it.
     */
    private String htmlTitle;

    /**
     * The banners of an index reply's data; throws when it has no banner list.
     */
    public static List<PBannerModel> getBannerList(JSONObject data) {
        // The object is turned back into text and reparsed, and FaseJsonUtils looks up the banner
        // key in it; data must be non-null or toString fails first.
        return FaseJsonUtils.toJsonList(data.toString(), "banner", PBannerModel.class);
    }

    public String getImageURI() {
        return imageURI;
    }

    public void setImageURI(String imageURI) {
        this.imageURI = imageURI;
    }

    public String getHtmlURL() {
        return htmlURL;
    }

    public void setHtmlURL(String htmlURL) {
        this.htmlURL = htmlURL;
    }

    public String getBannerType() {
        return bannerType;
    }

    public void setBannerType(String bannerType) {
        this.bannerType = bannerType;
    }

    public String getHtmlTitle() {
        return htmlTitle;
    }

    public void setHtmlTitle(String htmlTitle) {
        this.htmlTitle = htmlTitle;
    }

    public int getBannerId() {
        return bannerId;
    }

    public void setBannerId(int bannerId) {
        this.bannerId = bannerId;
    }

    public int getTypeValue() {
        return typeValue;
    }

    public void setTypeValue(int typeValue) {
        this.typeValue = typeValue;
    }

    @Override
    public String toString() {
        // bannerId and typeValue are ints but are quoted like strings here, so a banner with id 3
        // prints bannerId='3'.
        return "PBannerModel{" +
                "bannerId='" + bannerId + '\'' +
                ", imageURI='" + imageURI + '\'' +
                ", htmlURL='" + htmlURL + '\'' +
                ", bannerType='" + bannerType + '\'' +
                ", typeValue='" + typeValue + '\'' +
                ", htmlTitle='" + htmlTitle + '\'' +
                '}';
    }
}
