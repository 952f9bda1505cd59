/*
 * Holds the parts of one main reply: categories, rooms, account, share info, banners, a playing
 * entry and paging data. Each part has a plain getter and setter, and any part the reply lacks
 * stays null, or 0/false for the two primitives. toString covers the nested models but leaves out
 * the paging fields.
 */
package com.hi.pejvv.model.home;

import java.util.List;

public class PMainOutModel {


    /**
     * List fields default to null, not to an empty list, so callers must check before iterating.
     */
    private List<PCategoryModel> category;

    private List<PRoomModel> roomList;

    private PAccountModel account;

    private PShareModel shareInfo;

    private List<PBannerModel> banner;

    private PPlayingModel playing;

    /**
     * With haspages, this carries the paging data; neither appears in toString.
     */
    private int pageSize;

    private boolean haspages;

    public List<PCategoryModel> getCategory() {
        return category;
    }

    public void setCategory(List<PCategoryModel> category) {
        this.category = category;
    }

    public List<PRoomModel> getRoomList() {
        return roomList;
    }

    public void setRoomList(List<PRoomModel> roomList) {
        this.roomList = roomList;
    }

    public PAccountModel getAccount() {
        return account;
    }

    public void setAccount(PAccountModel account) {
        this.account = account;
    }

    public PShareModel getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(PShareModel shareInfo) {
        this.shareInfo = shareInfo;
    }

    public List<PBannerModel> getBanner() {
        return banner;
    }

    public void setBanner(List<PBannerModel> banner) {
        this.banner = banner;
    }

    /**
     * The getter name comes from the boolean field spelling, so bean tools see a property called
     * haspages.
     */
    public boolean isHaspages() {
        return haspages;
    }

    public void setHaspages(boolean haspages) {
        this.haspages = haspages;
    }

    public PPlayingModel getPlaying() {
        return playing;
    }

    public void setPlaying(PPlayingModel playing) {
        this.playing = playing;
    }


    @Override
    public String toString() {
        // Nested models and lists print through their own toString, so long room lists make long
        // output.
        return "PMainOutModel{" +
                "category=" + category +
                ", roomList=" + roomList +
                ", account=" + account +
                ", shareInfo=" + shareInfo +
                ", banner=" + banner +
                ", playing=" + playing +
                '}';
    }

    /**
     * Placed after toString, but it reads the same pageSize field declared above.
     */
    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
