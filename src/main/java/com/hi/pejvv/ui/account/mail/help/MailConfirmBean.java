/*
 * Plain holder for one toy line on the mail confirm page; every field, number included, is kept as
 * a String, so callers parse counts themselves.
 */
package com.hi.pejvv.ui.account.mail.help;

/**
 * A toy on the mail confirm page and how many of it go.
 */
public class MailConfirmBean {
    private String toyId;
    private String title;
    private String pic;
    /**
     * Quantity as text; an empty or non-numeric value is not checked here.
     */
    private String number;
    /**
     * Stored as a string; nothing here parses it as a time.
     */
    private String timeString;

    public String getToyId() {
        return toyId;
    }

    public void setToyId(String toyId) {
        this.toyId = toyId;
    }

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

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getTimeString() {
        return timeString;
    }

    public void setTimeString(String timeString) {
        this.timeString = timeString;
    }
}
