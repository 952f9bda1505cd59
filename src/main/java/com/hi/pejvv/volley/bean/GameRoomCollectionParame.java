/*
 * Request parameters pairing a toyId string with an int roomId, whose timestamp comes from
 * DateUtil rather than the base default.
 */
package com.hi.pejvv.volley.bean;

import com.hi.pejvv.util.DateUtil;

public class GameRoomCollectionParame extends BaseParame {
    private String toyId;
    private int roomId;

    /**
     * Runs after BaseParame's field initializer, so this value replaces the one set there.
     */
    public GameRoomCollectionParame() {
        setTimeStamp(DateUtil.getCurrentTimeMillis());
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

    @Override
    public String toString() {
        return "GameRoomCollectionParame{" +
                "toyId='" + toyId + '\'' +
                '}';
    }
}
