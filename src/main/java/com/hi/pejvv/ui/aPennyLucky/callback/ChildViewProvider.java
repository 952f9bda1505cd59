/*
 * Contract for supplying a child view looked up by integer id.
 */
package com.hi.pejvv.ui.aPennyLucky.callback;

import android.view.View;

public interface ChildViewProvider {

    /**
     * 获取控件
     */
    View getViewAt(int id);
}
