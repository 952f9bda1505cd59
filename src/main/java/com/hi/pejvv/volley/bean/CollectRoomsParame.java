package com.hi.pejvv.volley.bean;

/**
 * Request of the collected rooms; it carries only the timestamp.
 */
public class CollectRoomsParame extends BaseParame {
}
