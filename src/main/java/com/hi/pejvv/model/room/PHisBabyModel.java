/*
 * Plain holder for one toy caught by another player, with its room and grab type as ints;
 * timeString is stored as text and never parsed here.
 */
package com.hi.pejvv.model.room;

/**
 * A toy that another player caught.
 */
public class PHisBabyModel {
    private String title;
    private String pic;
    private String timeString;
    private int roomId;
    /**
     * A bare int code; this class defines no values for it.
     */
    private int grabType;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getTimeString() {
        return timeString;
    }

    public void setTimeString(String timeString) {
        this.timeString = timeString;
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
}
