package com.hi.pejvv.ui.dryingList.model;

import java.util.List;

/**
 * A show-off post with its counts and its replies.
 */
public class DryingListModel {
    private int commentId;
    private int customerId;
    private String nickName;
    private String portrait;
    private String description;
    private String picture;
    private String thumbnail;
    private long createTime;
    private int roomId;
    private int grabType;
    private int browseNumber;
    private int likeNumber;
    private int isLike;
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
}
