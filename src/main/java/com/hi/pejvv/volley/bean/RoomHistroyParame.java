/*
 * Holds a page number, an int room id and a string toy id; it extends BaseParame, not PageParame,
 * so it keeps its own pageNum.
 */
package com.hi.pejvv.volley.bean;

/**
 * One page of a room's recent games.
 */
public class RoomHistroyParame extends BaseParame {
    private int pageNum;
    private int roomId;
    private String toyId;

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public String getToyId() {
        return toyId;
    }

    public void setToyId(String toyId) {
        this.toyId = toyId;
    }
}
