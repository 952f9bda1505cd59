/*
 * Adds no fields and carries only the timestamp inherited from BaseParame.
 */
package com.hi.pejvv.volley.bean;

public class MailLuckyBoxRewardsParams extends BaseParame {
}
