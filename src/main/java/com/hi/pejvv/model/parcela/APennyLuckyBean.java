/*
 * Holds one prize-draw entry as plain fields with getters and setters, and lets Android pass it
 * between components as a Parcelable. writeToParcel flattens the fields into a Parcel in a fixed
 * order. The protected Parcel constructor, reached through CREATOR, reads them back in that same
 * order and with the same types. Adding, removing or reordering a field therefore means changing
 * both methods together, or values land in the wrong fields when the object is rebuilt. toString
 * prints every field for logging.
 */
package com.hi.pejvv.model.parcela;

import android.os.Parcel;
import android.os.Parcelable;

public class APennyLuckyBean implements Parcelable {

    /***
     * 一分抽
     */
    private int toyId;//玩偶id
    private String toyTitle;
    private String coverPic;
    private String lotteryTime;
    private String descriptions;
    /**
     * Only 2 and 1 are given a meaning; a bean from the no-argument constructor starts at 0, which
     * is neither.
     */
    private int commentStatus;//2已经评论 1没评论过
    private String winnerNickName;
    private String winnerPortrait;//头像

    //兑换活动
    private int grandPrixStatus;//-1等待开始，1进行中，2已经开奖，3 全部开奖结束
    private String lotteryCountdownTime;//开奖倒计时


    //即启动活动
    private String toyPrice;//价钱

    /**
     * These four values are kept as strings and stay null until set, while grandPrixId and
     * toyPriceRechargeInfoId just below are ints that default to 0.
     */
    private String luckyAmountTen;//SYS_LUCKY_AMOUNT_TEN
    private String luckyAmountOne;//SYS_LUCKY_AMOUNT_ONE
    private String oneRechargeInfoId;//SYS_LUCKY_RECHARGE_INFO_ONE
    private String tenRechargeInfoId;//SYS_LUCKY_RECHARGE_INFO_TEN

    private int grandPrixId;
    private int toyPriceRechargeInfoId;

    /**
     * Both looterType and attendType start at 0 on a new bean, a value neither note names.
     */
    private int looterType;//2:抽中者是活动发起者
    private int attendType;//判断页面功能按钮  1:付款者   2:抽中者


    /**
     * Crosses the parcel as a single byte rather than as a boolean.
     */
    private boolean showType;//true 显示在别人页面

    //扭蛋娘
    private String toyType;

    public boolean isShowType() {
        return showType;
    }

    public void setShowType(boolean showType) {
        this.showType = showType;
    }

    public int getAttendType() {
        return attendType;
    }

    public void setAttendType(int attendType) {
        this.attendType = attendType;
    }

    public int getLooterType() {
        return looterType;
    }

    public void setLooterType(int looterType) {
        this.looterType = looterType;
    }

    public String getLuckyAmountTen() {
        return luckyAmountTen;
    }

    public void setLuckyAmountTen(String luckyAmountTen) {
        this.luckyAmountTen = luckyAmountTen;
    }

    public String getLuckyAmountOne() {
        return luckyAmountOne;
    }

    public void setLuckyAmountOne(String luckyAmountOne) {
        this.luckyAmountOne = luckyAmountOne;
    }

    public String getOneRechargeInfoId() {
        return oneRechargeInfoId;
    }

    public void setOneRechargeInfoId(String oneRechargeInfoId) {
        this.oneRechargeInfoId = oneRechargeInfoId;
    }

    public String getTenRechargeInfoId() {
        return tenRechargeInfoId;
    }

    public void setTenRechargeInfoId(String tenRechargeInfoId) {
        this.tenRechargeInfoId = tenRechargeInfoId;
    }

    public int getGrandPrixId() {
        return grandPrixId;
    }

    public void setGrandPrixId(int grandPrixId) {
        this.grandPrixId = grandPrixId;
    }

    public int getToyPriceRechargeInfoId() {
        return toyPriceRechargeInfoId;
    }

    public void setToyPriceRechargeInfoId(int toyPriceRechargeInfoId) {
        this.toyPriceRechargeInfoId = toyPriceRechargeInfoId;
    }

    public String getToyType() {
        return toyType;
    }

    public void setToyType(String toyType) {
        this.toyType = toyType;
    }

    public int getToyId() {
        return toyId;
    }

    public void setToyId(int toyId) {
        this.toyId = toyId;
    }

    public String getToyTitle() {
        return toyTitle;
    }

    public void setToyTitle(String toyTitle) {
        this.toyTitle = toyTitle;
    }

    public String getCoverPic() {
        return coverPic;
    }

    public void setCoverPic(String coverPic) {
        this.coverPic = coverPic;
    }

    public String getLotteryTime() {
        return lotteryTime;
    }

    public void setLotteryTime(String lotteryTime) {
        this.lotteryTime = lotteryTime;
    }

    public String getDescriptions() {
        return descriptions;
    }

    public void setDescriptions(String descriptions) {
        this.descriptions = descriptions;
    }

    public int getCommentStatus() {
        return commentStatus;
    }

    public void setCommentStatus(int commentStatus) {
        this.commentStatus = commentStatus;
    }

    public String getWinnerNickName() {
        return winnerNickName;
    }

    public void setWinnerNickName(String winnerNickName) {
        this.winnerNickName = winnerNickName;
    }

    public String getWinnerPortrait() {
        return winnerPortrait;
    }

    public void setWinnerPortrait(String winnerPortrait) {
        this.winnerPortrait = winnerPortrait;
    }

    public int getGrandPrixStatus() {
        return grandPrixStatus;
    }

    public void setGrandPrixStatus(int grandPrixStatus) {
        this.grandPrixStatus = grandPrixStatus;
    }

    public String getLotteryCountdownTime() {
        return lotteryCountdownTime;
    }

    public void setLotteryCountdownTime(String lotteryCountdownTime) {
        this.lotteryCountdownTime = lotteryCountdownTime;
    }

    public String getToyPrice() {
        return toyPrice;
    }

    public void setToyPrice(String toyPrice) {
        this.toyPrice = toyPrice;
    }

    /**
     * Leaves every int at 0, showType false and every String null, for code that fills the bean
     * through setters.
     */
    public APennyLuckyBean() {

    }

    /**
     * Returns 0 because no field holds a file descriptor, the only special content this method can
     * report.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all 21 fields in declaration order and ignores flags; the Parcel stores no field
     * names, so order and type are the only link to the reader.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.toyId);
        dest.writeString(this.toyTitle);
        dest.writeString(this.coverPic);
        dest.writeString(this.lotteryTime);
        dest.writeString(this.descriptions);
        dest.writeInt(this.commentStatus);
        dest.writeString(this.winnerNickName);
        dest.writeString(this.winnerPortrait);
        dest.writeInt(this.grandPrixStatus);
        dest.writeString(this.lotteryCountdownTime);
        dest.writeString(this.toyPrice);
        dest.writeString(this.luckyAmountTen);
        dest.writeString(this.luckyAmountOne);
        dest.writeString(this.oneRechargeInfoId);
        dest.writeString(this.tenRechargeInfoId);
        dest.writeInt(this.grandPrixId);
        dest.writeInt(this.toyPriceRechargeInfoId);
        dest.writeInt(this.looterType);
        dest.writeInt(this.attendType);
        // Encodes showType as 1 for true and 0 for false; the constructor turns any nonzero byte
        // back into true.
        dest.writeByte(this.showType ? (byte) 1 : (byte) 0);
        // toyType is written last, so the reader must take it after the showType byte and not
        // before.
        dest.writeString(this.toyType);
    }

    /**
     * Reads values in exactly the sequence writeToParcel wrote them; one read out of step, say
     * readString where writeInt was used, shifts every later field.
     */
    protected APennyLuckyBean(Parcel in) {
        this.toyId = in.readInt();
        this.toyTitle = in.readString();
        this.coverPic = in.readString();
        this.lotteryTime = in.readString();
        this.descriptions = in.readString();
        this.commentStatus = in.readInt();
        this.winnerNickName = in.readString();
        this.winnerPortrait = in.readString();
        this.grandPrixStatus = in.readInt();
        this.lotteryCountdownTime = in.readString();
        this.toyPrice = in.readString();
        this.luckyAmountTen = in.readString();
        this.luckyAmountOne = in.readString();
        this.oneRechargeInfoId = in.readString();
        this.tenRechargeInfoId = in.readString();
        this.grandPrixId = in.readInt();
        this.toyPriceRechargeInfoId = in.readInt();
        this.looterType = in.readInt();
        this.attendType = in.readInt();
        // Any nonzero byte reads as true, so only 0 gives false.
        this.showType = in.readByte() != 0;
        this.toyType = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild the bean from a Parcel, so it must
     * stay public, static and named CREATOR.
     */
    public static final Parcelable.Creator<APennyLuckyBean> CREATOR = new Parcelable.Creator<APennyLuckyBean>() {
        @Override
        public APennyLuckyBean createFromParcel(Parcel source) {
            return new APennyLuckyBean(source);
        }

        @Override
        public APennyLuckyBean[] newArray(int size) {
            // Returns an array of nulls for the caller to fill.
            return new APennyLuckyBean[size];
        }
    };

    @Override
    public String toString() {
        // A null String field prints inside quotes as the text null, for example toyTitle='null',
        // so an unset value and a literal "null" look alike here.
        return "APennyLuckyBean{" +
                "toyId=" + toyId +
                ", toyTitle='" + toyTitle + '\'' +
                ", coverPic='" + coverPic + '\'' +
                ", lotteryTime='" + lotteryTime + '\'' +
                ", descriptions='" + descriptions + '\'' +
                ", commentStatus=" + commentStatus +
                ", winnerNickName='" + winnerNickName + '\'' +
                ", winnerPortrait='" + winnerPortrait + '\'' +
                ", grandPrixStatus=" + grandPrixStatus +
                ", lotteryCountdownTime='" + lotteryCountdownTime + '\'' +
                ", toyPrice='" + toyPrice + '\'' +
                ", luckyAmountTen='" + luckyAmountTen + '\'' +
                ", luckyAmountOne='" + luckyAmountOne + '\'' +
                ", oneRechargeInfoId='" + oneRechargeInfoId + '\'' +
                ", tenRechargeInfoId='" + tenRechargeInfoId + '\'' +
                ", grandPrixId=" + grandPrixId +
                ", toyPriceRechargeInfoId=" + toyPriceRechargeInfoId +
                ", looterType=" + looterType +
                ", attendType=" + attendType +
                ", showType=" + showType +
                ", toyType='" + toyType + '\'' +
                '}';
    }
}
