/*
 * A single tag with no fields or methods.
 */
package com.hi.game.model;

public enum RechargeType {
    RECHAGE_LUCKY_BOX
}
