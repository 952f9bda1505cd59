/*
 * Request parameters naming a scenesType and a roomId, both kept as strings and null until set.
 */
package com.hi.pejvv.volley.bean;

public class FlopLuckyParame extends BaseParame {
    private String scenesType;
    private String roomId;

    public String getScenesType() {
        return scenesType;
    }

    public void setScenesType(String scenesType) {
        this.scenesType = scenesType;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}
