/*
 * Holds the room as an int id and the toy and game unique code as strings; an unset roomId reads 0
 * and the strings read null.
 */
package com.hi.pejvv.volley.bean;

/**
 * Asks whether the player may start a game in the room.
 */
public class PlayGameParame extends BaseParame {
    private int roomId;
    private String toyId;
    private String gameUniqueCode;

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

    public String getGameUniqueCode() {
        return gameUniqueCode;
    }

    public void setGameUniqueCode(String gameUniqueCode) {
        this.gameUniqueCode = gameUniqueCode;
    }
}
