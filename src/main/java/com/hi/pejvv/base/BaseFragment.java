/*
 * Inflates the layout, binds the views and then runs the optional hooks, once per onCreateView. It
 * keeps the root view for later lookups and for visibility callbacks.
 */
package com.hi.pejvv.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Fragment 基类：载入布局并绑定 @Bind 控件，再依次调用
 * initData()、initViews / initView、initListener、processLogics、initData(Bundle) / loadData(Bundle)
 */
public abstract class BaseFragment extends Fragment {
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getContentLayoutId wins when it is not zero; otherwise getLayoutId is used. For example,
        // 0 and R.layout.x gives x.
        rootView = inflater.inflate(getContentLayoutId() != 0 ? getContentLayoutId() : getLayoutId(), container, false);
        // Binding happens before the hooks so that they can use @Bind fields.
        ButterKnife.bind(this, rootView);
        initData();
        initViews();
        initView();
        initListener();
        processLogics();
        initData(savedInstanceState);
        loadData(savedInstanceState);
        return rootView;
    }

    protected int getContentLayoutId() {
        return 0;
    }

    protected int getLayoutId() {
        return 0;
    }

    protected void initData() {
    }

    protected void initViews() {
    }

    protected void initView() {
    }

    protected void initListener() {
    }

    protected void processLogics() {
    }

    protected void initData(Bundle savedInstanceState) {
    }

    protected void loadData(Bundle savedInstanceState) {
    }

    /**
     * 页面切换到可见或不可见时调用（视图建好之后）
     */
    public void onUserVisible(boolean isVisible) {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A hint that arrives before onCreateView, as a ViewPager can send, is dropped and not
        // replayed later.
        if (rootView != null) {
            onUserVisible(isVisibleToUser);
        }
    }

    public <T extends View> T getViewById(int id) {
        // rootView is null before onCreateView, so calling this earlier throws
        // NullPointerException.
        return (T) rootView.findViewById(id);
    }
}
