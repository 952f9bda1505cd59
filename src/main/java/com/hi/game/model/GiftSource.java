/*
 * Five tags with no data, compared by identity.
 */
package com.hi.game.model;

/**
 * 邮寄券礼包请求的来源
 */
public enum GiftSource {
    FROM_MAIN_REQUEST, FROM_MAIN_REQUEST_NOR, FROM_MAIL_TICKET_FLOAT, FROM_MAIL_TICKET_GIFT, FROM_MAIL_TICKET_PAY
}
