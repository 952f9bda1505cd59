package com.hi.pejvv.volley.bean;

/**
 * Paged list request: the page to load.
 */
public class PageParame extends BaseParame {
    /**
     * The page to load. Left unset, the int stays 0.
     */
    private int pageNum;

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }
}
