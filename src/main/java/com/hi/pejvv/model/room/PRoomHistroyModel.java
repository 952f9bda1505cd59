/*
 * Plain holder for one recent play in a room: the player id as an int, and the name, portrait and
 * start time as strings.
 */
package com.hi.pejvv.model.room;

/**
 * One recent game of a room: who played and when.
 */
public class PRoomHistroyModel {
    private int customerId;
    private String nickName;
    private String portrait;
    /**
     * Text, not a timestamp; nothing here parses it.
     */
    private String startTime;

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

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
