/*
 * Declares callbacks for an open result, an open failure code and a refresh request.
 */
package com.hi.pejvv.ui.account.box.callback;

public interface BoxOpenCallback
{
    void onOpenBoxCallBack(int result, int type, int hasOpenRemainnum);

    void onOpenBoxFailure(int error);

    void onRefresh();
}
