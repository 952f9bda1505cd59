/*
 * Plain holder for a picture, a title, a time value and three integers (rewordId, repertoryType,
 * toyId), with a getter and setter for each field and no parsing of its own.
 */
package com.hi.pejvv.model;

public class LuckyBoxGetPrizeModel {

    private String pic;
    private String title;
    /**
     * Typed as Object, so it can hold any value; callers must check or cast it before treating it
     * as a string.
     */
    private Object timeString;
    private int rewordId;
    private int repertoryType;
    private int toyId;

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Object getTimeString() {
        return timeString;
    }

    public void setTimeString(Object timeString) {
        this.timeString = timeString;
    }

    public int getRewordId() {
        return rewordId;
    }

    public void setRewordId(int rewordId) {
        this.rewordId = rewordId;
    }

    public int getRepertoryType() {
        return repertoryType;
    }

    public void setRepertoryType(int repertoryType) {
        this.repertoryType = repertoryType;
    }

    public int getToyId() {
        return toyId;
    }

    public void setToyId(int toyId) {
        this.toyId = toyId;
    }
}
