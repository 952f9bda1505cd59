/*
 * Plain mutable holder for display strings of one mail-confirmation item; every field starts null
 * until its setter runs.
 */
package com.hi.pejvv.ui.luckyBox.mail;

public class MailConfirmBean2 {

    private String pic;
    private String title;
    private String timeString;
    private String number;
    private String subtitle;
    private String icon;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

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

    public String getTimeString() {
        return timeString;
    }

    public void setTimeString(String timeString) {
        this.timeString = timeString;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    @Override
    public String toString() {
        return "MainConfirmBean{" +
                "pic='" + pic + '\'' +
                ", title='" + title + '\'' +
                ", timeString='" + timeString + '\'' +
                ", number='" + number + '\'' +
                '}';
    }
}
