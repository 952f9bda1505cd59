/*
 * Describes one item of the user's equipment box list and turns a server response into a list of
 * them. getMyBoxList hands the response to the BaseModel constructor, checks the result code, then
 * builds one MyBoxModel per element of the data array.
 */
package com.hi.pejvv.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的装备箱
 */
public class MyBoxModel extends BaseModel implements Serializable {
    private static final long serialVersionUID = -7005062596573058930L;
    private int picMK;//是否有标识
    private int canOpenFlag;//是否可以开启
    private String boxId;//箱子ID
    private String title;//名称
    private int ctype;//商品Type
    private String pic;//商品图标
    private String remainTime;// 过期时间
    private String memo;
    private String action;//动作

    public MyBoxModel() {
    }

    public MyBoxModel(String jsonString) {
        super(jsonString);
    }

    /**
     * Never returns null. An empty list means the code was not 1, there was no data array, or
     * parsing failed on the first element.
     */
    public static List<MyBoxModel> getMyBoxList(String resultStr){
        MyBoxModel baseModel = new MyBoxModel(resultStr);
        List<MyBoxModel> boxList = new ArrayList<>();
        if (baseModel.getCode() == 1){
            // getDataJsonArray takes no argument and is called statically, so it depends on the
            // constructor call above having just parsed resultStr.
            JSONArray tempJA = getDataJsonArray();
            if (tempJA != null){
                // The try wraps the whole loop, and getString/getInt throw when a key is missing
                // or has the wrong type, so one bad element ends parsing. For example, with three
                // elements where the second lacks memo, the list holds only the first.
                try {
                    for(int i = 0;i < tempJA.length();i++){
                        JSONObject data = tempJA.getJSONObject(i);
                        MyBoxModel box = new MyBoxModel();
                        box.setBoxId(data.getString("boxId"));
                        box.setTitle(data.getString("title"));
                        box.setCtype(data.getInt("ctype"));
                        box.setPic(data.getString("pic"));
                        box.setRemainTime(data.getString("remainTime"));
                        box.setMemo(data.getString("memo"));
                        box.setAction(data.getString("action"));
                        // Every key, including canOpenFlag and picMK, is required here, unlike the
                        // has()-guarded parsers in the other models.
                        box.setCanOpenFlag(data.getInt("canOpenFlag"));
                        box.setPicMK(data.getInt("picMK"));
                        boxList.add(box);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return boxList;
    }

    public int getPicMK() {
        return picMK;
    }

    public void setPicMK(int picMK) {
        this.picMK = picMK;
    }

    public int getCanOpenFlag() {
        return canOpenFlag;
    }

    public void setCanOpenFlag(int canOpenFlag) {
        this.canOpenFlag = canOpenFlag;
    }

    public String getBoxId() {
        return boxId;
    }

    public void setBoxId(String boxId) {
        this.boxId = boxId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCtype() {
        return ctype;
    }

    public void setCtype(int ctype) {
        this.ctype = ctype;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getRemainTime() {
        return remainTime;
    }

    public void setRemainTime(String remainTime) {
        this.remainTime = remainTime;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }


    @Override
    public String toString() {
        return "MyBoxModel{" +
                "boxId='" + boxId + '\'' +
                ", title='" + title + '\'' +
                ", ctype=" + ctype +
                ", pic='" + pic + '\'' +
                ", remainTime='" + remainTime + '\'' +
                ", memo='" + memo + '\'' +
                ", action='" + action + '\'' +
                ", canOpenFlag=" + canOpenFlag +
                ", picMK=" + picMK +
                '}';
    }
}
