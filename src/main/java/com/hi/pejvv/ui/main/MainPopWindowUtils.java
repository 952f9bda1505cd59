/*
 * Helpers the home screen uses for its search bar, history icon and patch download dialog. Closing
 * the search bar undoes what opening it set up. It clears the text, hides the keyboard, resets
 * historyVisible, and re-enables pull refresh and load more through setRefreshEnabled.
 */
package com.hi.pejvv.ui.main;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.widget.dialog.PatchUpdateDialog;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * 首页的搜索栏、历史图标、补丁下载进度
 */
public class MainPopWindowUtils {
    /**
     * 正在显示搜索结果，取消时要恢复全部房间
     */
    public boolean historyVisible;
    private Context context;
    /**
     * Created on the first progress update and reused for every later one; this class never
     * dismisses it.
     */
    private PatchUpdateDialog patchDialog;

    public MainPopWindowUtils(Context context) {
        this.context = context;
    }

    /**
     * type 1 打开搜索栏，其他收起：清空输入、收起键盘、恢复下拉刷新
     */
    public void toggleSearchBar(RefreshLayout refreshLayout, View searchView, EditText searchEdit, int type) {
        if (type == 1) {
            searchView.setVisibility(View.VISIBLE);
            UIUtils.showForcedInputFromWindow(context, searchEdit);
        } else {
            searchView.setVisibility(View.GONE);
            searchEdit.setText("");
            UIUtils.hideForcedInputFromWindow(context, searchEdit);
            historyVisible = false;
            setRefreshEnabled(refreshLayout, 0);
        }
    }

    /**
     * state 1 表示正在看浏览历史
     */
    public void setHistoryIcon(View historyIcon, int state) {
        // Any state other than 1 clears the selection.
        historyIcon.setSelected(state == 1);
    }

    public void updateDialogProgress(int progress) {
        if (patchDialog == null) {
            patchDialog = new PatchUpdateDialog(context);
            patchDialog.show();
        }
        patchDialog.setProgress(progress);
    }

    /**
     * searchFlag 1 是搜索结果，不能下拉刷新和加载更多
     */
    public void setRefreshEnabled(RefreshLayout refreshLayout, int searchFlag) {
        // Any flag other than 1, including the 0 passed when the search bar closes, turns both
        // refresh and load more back on.
        refreshLayout.setEnableRefresh(searchFlag != 1);
        refreshLayout.setEnableLoadMore(searchFlag != 1);
    }
}
