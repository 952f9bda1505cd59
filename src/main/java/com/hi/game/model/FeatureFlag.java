/*
 * Two keys, compared by identity, with no data or behavior of their own.
 */
package com.hi.game.model;

public enum FeatureFlag {
    IS_LUCKY_BOX, IS_PROCESS_PATCH
}
