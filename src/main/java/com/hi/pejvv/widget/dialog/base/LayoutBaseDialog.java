/*
 * Adapts BaseDialog for subclasses that supply getLayoutRes and loadData, and fills the screen by
 * calling setLayoutMatchParent. Because initViews delegates to loadData, loadData runs inside
 * BaseDialog's constructor, before the subclass's own fields are initialised.
 */
package com.hi.pejvv.widget.dialog.base;

import android.content.Context;
import android.content.DialogInterface;

public abstract class LayoutBaseDialog extends BaseDialog {
    public abstract int getLayoutRes();

    public abstract void loadData();

    public LayoutBaseDialog(Context context) {
        super(context);
    }

    public LayoutBaseDialog(Context context, int theme, String analysePage) {
        super(context, theme, analysePage);
    }

    @Override
    public int layoutId() {
        return getLayoutRes();
    }

    @Override
    public void initViews() {
        loadData();
    }

    /**
     * Adds nothing to the base behaviour. An override here must keep the super call, or the
     * status-bar release and context clearing stop happening.
     */
    @Override
    public void onDismissDialog(DialogInterface dialog) {
        super.onDismissDialog(dialog);
    }

    @Override
    protected void setWindowParam() {
        setLayoutMatchParent();
    }
}
