/*
 * Defines four modes, each paired with an integer from 0 to 3 that getValue returns.
 */
package com.hi.app.ui.game.help;

public enum WebMode {
    ONE(0),
    ONE_PLAY(1),
    TOW(2),
    TOW_PLAY(3);

    private int value;

    WebMode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
