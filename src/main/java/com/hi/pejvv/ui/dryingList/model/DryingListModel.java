/*
 * Carries one show-off post between screens as a Parcelable. writeToParcel flattens the fields in
 * a fixed order, and the Parcel constructor reads them back in that same order. Android uses
 * CREATOR to rebuild the object and arrays of it. The replies are written as a typed list, so
 * DryingListCommentBean must itself be Parcelable with a CREATOR.
 */
package com.hi.pejvv.ui.dryingList.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A show-off post with its counts and its replies.
 */
public class DryingListModel implements Parcelable {
    private int commentId;
    private int customerId;
    private String nickName;
    private String portrait;
    private String description;
    private String picture;
    private String thumbnail;
    /**
     * A long, written with writeLong and read with readLong; changing its type means changing both
     * sides.
     */
    private long createTime;
    private int roomId;
    private int grabType;
    private int browseNumber;
    private int likeNumber;
    /**
     * Stored as an int, not a boolean; nothing here limits it to 0 or 1.
     */
    private int isLike;
    /**
     * The reply count is text, unlike the int counters above.
     */
    private String commentReplyNumber;
    private List<DryingListCommentBean> commentReplyVos;

    public int getCommentId() {
        return commentId;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public int getGrabType() {
        return grabType;
    }

    public void setGrabType(int grabType) {
        this.grabType = grabType;
    }

    public int getBrowseNumber() {
        return browseNumber;
    }

    public void setBrowseNumber(int browseNumber) {
        this.browseNumber = browseNumber;
    }

    public int getLikeNumber() {
        return likeNumber;
    }

    public void setLikeNumber(int likeNumber) {
        this.likeNumber = likeNumber;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public String getCommentReplyNumber() {
        return commentReplyNumber;
    }

    public void setCommentReplyNumber(String commentReplyNumber) {
        this.commentReplyNumber = commentReplyNumber;
    }

    public List<DryingListCommentBean> getCommentReplyVos() {
        return commentReplyVos;
    }

    public void setCommentReplyVos(List<DryingListCommentBean> commentReplyVos) {
        this.commentReplyVos = commentReplyVos;
    }

    /**
     * Declaring the Parcel constructor removes Java's implicit no-argument one, so this keeps
     * plain construction possible.
     */
    public DryingListModel() {
    }

    @Override
    public int describeContents() {
        // Zero: the object holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order and types here must match the constructor below exactly; a field added on one side
        // only shifts every later read.
        dest.writeInt(this.commentId);
        dest.writeInt(this.customerId);
        dest.writeString(this.nickName);
        dest.writeString(this.portrait);
        dest.writeString(this.description);
        dest.writeString(this.picture);
        dest.writeString(this.thumbnail);
        dest.writeLong(this.createTime);
        dest.writeInt(this.roomId);
        dest.writeInt(this.grabType);
        dest.writeInt(this.browseNumber);
        dest.writeInt(this.likeNumber);
        dest.writeInt(this.isLike);
        dest.writeString(this.commentReplyNumber);
        // A null list is written as a -1 count, which createTypedArrayList reads back as null, so
        // null survives the round trip; an empty list comes back empty.
        dest.writeTypedList(this.commentReplyVos);
    }

    /**
     * Reads each field in the exact order and type that writeToParcel used.
     */
    protected DryingListModel(Parcel in) {
        this.commentId = in.readInt();
        this.customerId = in.readInt();
        this.nickName = in.readString();
        this.portrait = in.readString();
        this.description = in.readString();
        this.picture = in.readString();
        this.thumbnail = in.readString();
        this.createTime = in.readLong();
        this.roomId = in.readInt();
        this.grabType = in.readInt();
        this.browseNumber = in.readInt();
        this.likeNumber = in.readInt();
        this.isLike = in.readInt();
        this.commentReplyNumber = in.readString();
        this.commentReplyVos = in.createTypedArrayList(DryingListCommentBean.CREATOR);
    }

    /**
     * Android calls createFromParcel to rebuild a single post and newArray to size arrays of them.
     */
    public static final Creator<DryingListModel> CREATOR = new Creator<DryingListModel>() {
        @Override
        public DryingListModel createFromParcel(Parcel source) {
            return new DryingListModel(source);
        }

        @Override
        public DryingListModel[] newArray(int size) {
            return new DryingListModel[size];
        }
    };
}
