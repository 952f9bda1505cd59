/*
 * Holds one room id as a string, while PlayGameParame keeps its room id as an int.
 */
package com.hi.pejvv.volley.bean;

/**
 * Request naming one game room.
 */
public class GameRoomParame extends BaseParame {
    private String roomId;

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}
