/*
 * Two tags, MyGift and LuckyBoxGift, that carry no data.
 */
package com.hi.game.model;

public enum GiftType {
    MyGift, LuckyBoxGift
}
