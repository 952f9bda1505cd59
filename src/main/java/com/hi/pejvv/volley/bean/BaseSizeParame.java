package com.hi.pejvv.volley.bean;

/**
 * Paged request of the announcement list.
 */
public class BaseSizeParame extends PageParame {
}
