/*
 * Gives the adapter library's load-more footer the gift layout and the ids of its loading, failed
 * and ended views, which the library shows according to the load state.
 */
package com.hi.pejvv.ui.account.gift.news;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.hi.game.R;

public class GiftLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.load_more_gift;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.loadProgress;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.loadWrong;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.loadEnd;
    }
}
