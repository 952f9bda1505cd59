/*
 * Plain holder for one announcement; createDate stays a string, so ordering by date needs parsing
 * by the caller.
 */
package com.hi.pejvv.model.home;

/**
 * One announcement of the announcement list.
 */
public class PushListModel {
    private String title;
    private String content;
    private String createDate;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
}
