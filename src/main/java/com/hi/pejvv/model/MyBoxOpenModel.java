/*
 * Holds the result of opening an equipment box, parsed from the server's data object. It carries
 * the reward, the user's remaining gold, the box's remaining time, the ticket count and two text
 * fields.
 */
package com.hi.pejvv.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 开启获取到的装备箱
 */
public class MyBoxOpenModel extends BaseModel implements Serializable {
    private static final long serialVersionUID = -495538855978618152L;
    private String title;
    private int boxAddGold;//箱子价值
    private long userRemainGold;//开启箱子后的用户余额
    private String memo;
    private long boxRemainTime;//箱子缓存时间
    private int mailTicketNum;//福利券数量
    private String boxwin1;
    private String boxwin2;
    private int boxPicMK;//是否有标识

    public MyBoxOpenModel() {
    }

    public MyBoxOpenModel(String jsonString) {
        super(jsonString);
    }

    /**
     * Always returns a model, never null. With a code other than 1, all fields keep their defaults
     * (null or 0); otherwise each field is filled only when its key is present.
     */
    public static MyBoxOpenModel parseMyBoxOpen(String respString){
        MyBoxOpenModel retModel = new MyBoxOpenModel(respString);
        try {
            if (retModel.getCode() == 1) {
                // Called statically with no argument, so it reads what the constructor above
                // parsed from respString. If it returns null, the first has() throws and the empty
                // catch leaves the model unfilled.
                JSONObject data = getDataJsonObject();
                // Fields are set in this order, and any exception stops the run silently, so
                // fields after a badly typed value stay at their defaults. For example, if
                // boxAddGold holds non-numeric text, title is kept but everything from boxAddGold
                // on is 0 or null.
                if (data.has("title"))
                    retModel.setTitle(data.getString("title"));

                if (data.has("boxAddGold"))
                    retModel.setBoxAddGold(data.getInt("boxAddGold"));

                if (data.has("userRemainGold"))
                    retModel.setUserRemainGold(data.getLong("userRemainGold"));

                if (data.has("memo"))
                    retModel.setMemo(data.getString("memo"));

                if (data.has("boxRemainTime"))
                    retModel.setBoxRemainTime(data.getLong("boxRemainTime"));//箱子缓存时间

                if (data.has("mailTicketNum"))
                    retModel.setMailTicketNum(data.getInt("mailTicketNum"));//福利券数量

                if (data.has("boxwin1"))
                    retModel.setBoxwin1(data.getString("boxwin1"));
                if (data.has("boxwin2"))
                    retModel.setBoxwin2(data.getString("boxwin2"));
                if (data.has("boxPicMK"))
                    retModel.setBoxPicMK(data.getInt("boxPicMK"));
            }
        }catch (Exception e){
        }
        return retModel;
    }

    public int getBoxPicMK() {
        return boxPicMK;
    }

    public void setBoxPicMK(int boxPicMK) {
        this.boxPicMK = boxPicMK;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getBoxAddGold() {
        return boxAddGold;
    }

    public void setBoxAddGold(int boxAddGold) {
        this.boxAddGold = boxAddGold;
    }

    public long getUserRemainGold() {
        return userRemainGold;
    }

    public void setUserRemainGold(long userRemainGold) {
        this.userRemainGold = userRemainGold;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public long getBoxRemainTime() {
        return boxRemainTime;
    }

    public void setBoxRemainTime(long boxRemainTime) {
        this.boxRemainTime = boxRemainTime;
    }

    public int getMailTicketNum() {
        return mailTicketNum;
    }

    public void setMailTicketNum(int mailTicketNum) {
        this.mailTicketNum = mailTicketNum;
    }

    public String getBoxwin1() {
        return boxwin1;
    }

    public void setBoxwin1(String boxwin1) {
        this.boxwin1 = boxwin1;
    }

    public String getBoxwin2() {
        return boxwin2;
    }

    public void setBoxwin2(String boxwin2) {
        this.boxwin2 = boxwin2;
    }

    @Override
    public String toString() {
        return "MyBoxOpenModel{" +
                "title='" + title + '\'' +
                ", boxAddGold='" + boxAddGold + '\'' +
                ", userRemainGold='" + userRemainGold + '\'' +
                ", memo='" + memo + '\'' +
                ", boxRemainTime=" + boxRemainTime +
                ", mailTicketNum=" + mailTicketNum +
                ", boxwin1='" + boxwin1 + '\'' +
                ", boxwin2='" + boxwin2 + '\'' +
                '}';
    }
}
