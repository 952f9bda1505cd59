/*
 * Dialog base that fills the screen, centred, and binds annotated views with ButterKnife right
 * after each layout is set. Subclasses can use their bound fields as soon as setContentView
 * returns.
 */
package com.hi.pejvv.widget.dialog.base;

import android.content.Context;
import android.view.Gravity;

import butterknife.ButterKnife;

/**
 * 用 @Bind 绑定控件的 BaseDialog：布局一设好就绑定，initViews 里即可使用
 */
public abstract class BaseViewDialog extends BaseDialog {

    public BaseViewDialog(Context context) {
        super(context);
    }

    @Override
    protected void setWindowParam() {
        setWindowParams(MATCH, MATCH, Gravity.CENTER);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding must come after the super call, because the views exist only once the layout is
        // inflated.
        ButterKnife.bind(this);
    }
}
