/*
 * Describes one gift the user owns and builds a list of them from a server response's data array.
 * Every field is kept as a string, and each key is optional.
 */
package com.hi.pejvv.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的礼物Model
 */
public class MyGiftModel extends BaseModel {

    private String giftId;
    private String cType;
    private String title;
    private String pic;
    private String giftStatus;
    private String shareFlag;
    private String memo;

    public MyGiftModel() {
    }

    public MyGiftModel(String jsonString) {
        super(jsonString);
    }

    /**
     * Unlike getMyBoxList, this checks no result code: whatever data array getDataJsonArray
     * returns after the constructor call is used. Returns an empty list, never null, when there is
     * no array.
     */
    public static List<MyGiftModel> getMyGiftList(String jsonString){
        // parses the response into the shared data held by BaseModel
        MyGiftModel myGiftModel = new MyGiftModel(jsonString);
        List<MyGiftModel> giftModels = new ArrayList<>();
        try {
            JSONArray tempJA = getDataJsonArray();
            if (tempJA != null){
                // The try surrounds the loop, so an element that is not an object ends parsing and
                // the list keeps only the items before it.
                for(int i=0;i<tempJA.length();i++){
                    JSONObject data = tempJA.getJSONObject(i);
                    MyGiftModel re = new MyGiftModel();

                    // A missing key leaves that field null instead of failing, so items with
                    // partial data are still added.
                    if (data.has("giftId"))
                        re.setGiftId(data.getString("giftId"));

                    // The JSON key is lowercase ctype, while the field is cType.
                    if (data.has("ctype"))
                        re.setcType(data.getString("ctype"));

                    if (data.has("title"))
                        re.setTitle(data.getString("title"));

                    if (data.has("pic"))
                        re.setPic(data.getString("pic"));

                    if (data.has("giftStatus"))
                        re.setGiftStatus(data.getString("giftStatus"));

                    if (data.has("shareFlag"))
                        re.setShareFlag(data.getString("shareFlag"));

                    if (data.has("memo"))
                        re.setMemo(data.getString("memo"));

                    giftModels.add(re);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return giftModels;
    }

    public String getGiftId() {
        return giftId;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public String getcType() {
        return cType;
    }

    public void setcType(String cType) {
        this.cType = cType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getGiftStatus() {
        return giftStatus;
    }

    public void setGiftStatus(String giftStatus) {
        this.giftStatus = giftStatus;
    }

    public String getShareFlag() {
        return shareFlag;
    }

    public void setShareFlag(String shareFlag) {
        this.shareFlag = shareFlag;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    @Override
    public String toString() {
        return "MyGiftModel [giftId=" + giftId + ", cType=" + cType
                + ", title=" + title + ", pic=" + pic + ", giftStatus="
                + giftStatus + ", shareFlag=" + shareFlag + ", memo=" + memo
                + "]";
    }
}
