package com.hi.pejvv.model.home;

import java.io.Serializable;

/**
 * The game the player is in: its room and unique code.
 */
public class PPlayingModel implements Serializable {
    /**
     * roomId defaults to 0 when unset, so 0 and a missing value look the same.
     */
    private int roomId;
    private String gameUniqueCode;

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public String getGameUniqueCode() {
        return gameUniqueCode;
    }

    public void setGameUniqueCode(String gameUniqueCode) {
        this.gameUniqueCode = gameUniqueCode;
    }
}
