/*
 * Numeric codes for floating window states, with fromCode mapping an int back to its constant.
 */
package com.hi.pejvv.ui.home.floatwindow;

public enum FloatState {

    HIND(0),
    SHOW(1),
    CREATE(2),
    DESTROY(3),
    UPDATE(4);

    int code;

    FloatState(int i) {
        code = i;
    }

    public static FloatState fromCode(int code) {
        switch (code) {
            case 0:
                return FloatState.HIND;
            case 1:
                return FloatState.SHOW;
            case 2:
                return FloatState.CREATE;
            case 3:
                return FloatState.DESTROY;
            case 4:
                return FloatState.UPDATE;
        }
        // Any code outside 0 to 4, such as -1 or 7, falls back to HIND instead of failing.
        return FloatState.HIND;
    }

    public int getCode() {
        return code;
    }
}
