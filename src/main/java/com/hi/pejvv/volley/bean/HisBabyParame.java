package com.hi.pejvv.volley.bean;

/**
 * Request of another player's caught toys; it carries only the timestamp.
 */
public class HisBabyParame extends BaseParame {
}
