/*
 * Holds the category id, page number and page size of a home index request, all as strings. Page
 * values therefore go out in whatever text form the caller set, unlike the int pageNum of
 * PageParame.
 */
package com.hi.pejvv.volley.bean;

/**
 * Home index request: one category, one page of its rooms.
 */
public class MainParame extends BaseParame {
    private String categoryId;
    private String pageNum;
    private String pageSize;

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getPageNum() {
        return pageNum;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }
}
