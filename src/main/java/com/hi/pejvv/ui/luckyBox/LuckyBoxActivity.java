/*
 * Shows the detail page of one lucky box, whose id and type come from the launching intent's
 * extras, through a LuckyBoxDetailView bound to the page's scroll view. Each opening bumps the
 * shared static LuckyBoxConstants.boxCount; from 10 upward a temp-data flag is saved, and
 * destroying the page then stops LuckyBoxService and ends the process. The activity listens to its
 * base handler, which shows a LuckyBoxDialog one second after init and rebuilds the presenter on
 * the first-message callback. Payment results for request 100 are parsed into a PayCompleteModel
 * and handed to the presenter.
 */
package com.hi.pejvv.ui.luckyBox;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.util.Log;

import com.hi.game.R;
import com.hi.pejvv.base.BaseWaActivity;
import com.hi.pejvv.callback.ActivityMessageListener;
import com.hi.pejvv.logging.LogUtils;
import com.hi.game.model.FeatureFlag;
import com.hi.pejvv.model.PayCompleteModel;
import com.hi.pejvv.service.LuckyBoxService;
import com.hi.pejvv.ui.luckyBox.detail.LuckyBoxDetailView;
import com.hi.pejvv.util.PreFile;
import com.hi.pejvv.util.StatusBarUtils;
import com.hi.pejvv.volley.util.FaseJsonUtils;
import com.hi.pejvv.widget.dialog.LuckyBoxDialog;

public class LuckyBoxActivity extends BaseWaActivity implements ActivityMessageListener {

    private int type;
    private LuckyBoxDetailView presenter;
    private String boxId;

    @Override
    protected int getContentView() {
        // The id is read when the layout is requested; initView passes it to the presenter, so it
        // must already be set by then.
        boxId = getIntent().getExtras().getString("id");
        return R.layout.activity_lucky_box;
    }

    @Override
    protected void initView() {
        NestedScrollView scrollView = findViewById(R.id.scrollView);
        presenter = new LuckyBoxDetailView(this, boxId);
        presenter.setScrollView(scrollView);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void processLogics(Bundle saveInstanceState) {

    }

    @Override
    protected void onInit() {
        // getExtras() must be non-null here, as in getContentView.
        type = getIntent().getExtras().getInt("type");
        // boxCount is static, so it counts openings across every instance in this process.
        LuckyBoxConstants.boxCount++;
        if (LuckyBoxConstants.boxCount >= 10) {
            PreFile.updateTempDataValue(this, true, FeatureFlag.IS_LUCKY_BOX);
        }
        mBaseWaHandler.setMessageListener(this); //监听这页面界面的消息
        // Marks focus as gained and replays the focus callback now rather than waiting for the
        // window.
        isWindowFocusChanged = true;
        onWindowFocusChanged(true);
        // Message 1 arrives in onDefaultListener after 1000 ms and opens the box dialog.
        mBaseWaHandler.sendEmptyMessageDelayed(1, 1000);
    }

    @Override
    protected int getPageType() {
        return 0;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("LuckyBox", "requestCode:" + requestCode);
        // A null result intent is ignored; a missing "code" extra becomes 0.
        if (requestCode == 100) {
            if (data != null) {
                int code = data.getIntExtra("code", 0);
                // The content is scrolled to the top before the pay result is applied.
                presenter.scrollContentTo(0, 0);
                Log.e("LuckyBox", "requestCode:" + requestCode + "\tcode:" + code);
                String key = data.getStringExtra("key");
                PayCompleteModel model = FaseJsonUtils.toJSONBean(key, PayCompleteModel.class);
                presenter.onPayComplete(model, code);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.release();
            presenter = null;
        }

        // System.exit ends the process, which also drops the static boxCount back to its initial
        // value.
        if (LuckyBoxConstants.boxCount >= 10) {
            LogUtils.log("进程", " 0001 5次了要销毁:" + LuckyBoxConstants.boxCount);
            Intent intentRun = new Intent(this, LuckyBoxService.class);
            this.stopService(intentRun);
            System.exit(0);
        }
        isWindowFocusChanged = false;


    }

    @Override
    public void setStatusBar() {
        super.setStatusBar();
        StatusBarUtils statusBarUtils = StatusBarUtils.newInstance();
        statusBarUtils.setStatubarImage(this);
    }


    @Override
    public void releaseStatusBar() {
        super.releaseStatusBar();
        StatusBarUtils statusBarUtils = StatusBarUtils.newInstance();
        statusBarUtils.release();
    }

    @Override
    public void onFirstListener(int what) {
        // Creates a fresh presenter and rebinds the scroll view, replacing any earlier one.
        initView();
        loadData();
    }

    @Override
    public void onResumeListener(int what) {

    }

    @Override
    public void onDefaultListener(int what, int arg1, Object obj) {
        // Only message 1 is handled; every other message is ignored.
        if (what == 1) {
            LuckyBoxDialog dialog = new LuckyBoxDialog(this, boxId);
            dialog.show();
        }
    }
}
