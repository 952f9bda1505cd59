/*
 * Describes one shop item, with its prices, listing state and two flags, and lets Android pass it
 * between components as a Parcelable. writeToParcel and the protected Parcel constructor must
 * agree on field order and types: an int, three strings, an int, two doubles and two booleans sent
 * as bytes. Changing one without the other makes values land in the wrong fields.
 */
package com.hi.pejvv.model.parcela;

import android.os.Parcel;
import android.os.Parcelable;

/***
 * 商店
 */
public class StoreModel implements Parcelable {
    private int toyId;//玩偶id
    private String toyTitle;
    private String descriptions;
    private String coverPic;
    /**
     * Only 1 and 0 are given a meaning; a new object starts at 0.
     */
    private int grounding;//1上架 0下架

    /**
     * Both prices are doubles and cross the parcel through writeDouble and readDouble at full
     * double precision.
     */
    private double sellingPrice;//原价
    private double discountPrice;//现价

    /**
     * A new object starts false, which by the note means it shows as sold out until set.
     */
    private boolean storeStatus;//商品状态，可下单，否则显示“售罄”
    private boolean commentStatus;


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

    public String getDescriptions() {
        return descriptions;
    }

    public void setDescriptions(String descriptions) {
        this.descriptions = descriptions;
    }

    public String getCoverPic() {
        return coverPic;
    }

    public void setCoverPic(String coverPic) {
        this.coverPic = coverPic;
    }

    public int getGrounding() {
        return grounding;
    }

    public void setGrounding(int grounding) {
        this.grounding = grounding;
    }

    public double getSellingPrice() {
        return sellingPrice;
    }

    public void setSellingPrice(double sellingPrice) {
        this.sellingPrice = sellingPrice;
    }

    public double getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(double discountPrice) {
        this.discountPrice = discountPrice;
    }

    public boolean isStoreStatus() {
        return storeStatus;
    }

    public void setStoreStatus(boolean storeStatus) {
        this.storeStatus = storeStatus;
    }

    public boolean isCommentStatus() {
        return commentStatus;
    }

    public void setCommentStatus(boolean commentStatus) {
        this.commentStatus = commentStatus;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in declaration order and ignores flags.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.toyId);
        dest.writeString(this.toyTitle);
        dest.writeString(this.descriptions);
        dest.writeString(this.coverPic);
        dest.writeInt(this.grounding);
        dest.writeDouble(this.sellingPrice);
        dest.writeDouble(this.discountPrice);
        // Each boolean becomes one byte, 1 or 0; storeStatus goes before commentStatus, and the
        // constructor reads them in that order.
        dest.writeByte(this.storeStatus ? (byte) 1 : (byte) 0);
        dest.writeByte(this.commentStatus ? (byte) 1 : (byte) 0);
    }

    public StoreModel() {

    }

    /**
     * Reads back in the exact write order; any nonzero byte becomes true.
     */
    protected StoreModel(Parcel in) {
        this.toyId = in.readInt();
        this.toyTitle = in.readString();
        this.descriptions = in.readString();
        this.coverPic = in.readString();
        this.grounding = in.readInt();
        this.sellingPrice = in.readDouble();
        this.discountPrice = in.readDouble();
        this.storeStatus = in.readByte() != 0;
        this.commentStatus = in.readByte() != 0;
    }

    /**
     * Android finds this field by name to rebuild a StoreModel from a Parcel, so it must stay
     * public, static and named CREATOR.
     */
    public static final Parcelable.Creator<StoreModel> CREATOR = new Parcelable.Creator<StoreModel>() {
        @Override
        public StoreModel createFromParcel(Parcel source) {
            return new StoreModel(source);
        }

        @Override
        public StoreModel[] newArray(int size) {
            return new StoreModel[size];
        }
    };
}
