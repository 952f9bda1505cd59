/*
 * Shows the user's boxes in a two-column pull-to-refresh list and lets each box be opened, shared
 * for, or recharged for. Requests go through HttpRequester with this activity as the listener, and
 * onResponse routes replies by URL. List replies go to updateAdapter using the loadMode saved when
 * the request was sent. Open and recharge replies go to handleOpenResult, which stores the reward,
 * refreshes the list and shows BoxOpenDialog. A partial wake lock is held from initLayout until
 * onDestroy.
 */
package com.hi.pejvv.ui.account.box;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.hi.pejvv.R;
import com.hi.pejvv.adapter.BoxListAdapter;
import com.hi.pejvv.base.BaseActivity;
import com.hi.pejvv.AppConfig;
import com.hi.pejvv.config.UserSession;
import com.hi.pejvv.model.ShareTypeModel;
import com.hi.pejvv.model.home.PBoxBonusModel;
import com.hi.pejvv.model.home.PMyBoxOpenModel;
import com.hi.pejvv.ui.recharge.CommonRechargeActivity;
import com.hi.pejvv.ui.recharge.RechargeDialog;
import com.hi.pejvv.ui.share.SharePopupWindowActivity;
import com.hi.pejvv.logging.LogUtils;
import com.hi.pejvv.util.NetworkUtil;
import com.hi.pejvv.volley.HttpRequester;
import com.hi.pejvv.volley.listener.MainResponseListener;
import com.hi.pejvv.volley.util.FaseJsonUtils;
import com.hi.pejvv.volley.bean.BoxParame;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.umeng.analytics.game.UMGameAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MyBoxActivity extends BaseActivity implements MainResponseListener {

	private static final String TAG = "MyBoxActivity";
	//唤醒锁
	private PowerManager.WakeLock wakeLock;

	//上下文
	private Context context;
	//返回布局
	private LinearLayout backLayout;
	private TextView titleView;

	//宝箱列表
	private XRecyclerView recyclerView;
	private BoxListAdapter adapter;
	//数据
	private List<PMyBoxOpenModel> boxList;
	//操作类型
	private int openType;
	/**
	 * Reward parsed from the latest open reply. When non-null, exitPage returns result 1011, and
	 * the value is handed to each BoxOpenDialog created afterwards.
	 */
	private PBoxBonusModel bonusModel;
	/**
	 * Reset to 1 on refresh and raised before a load-more request. It is lowered again, never
	 * below 1, when a list reply yields no boxes or fails.
	 */
	private int page=1;
	/**
	 * How the pending list reply is applied: 0 builds the adapter, 1 replaces the data, 2 appends.
	 */
	private int loadMode;
	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_my_box);
		//获取上下文
		context = this;
		AppConfig.hasNewBox = false;
		//申请设备电源锁
		wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "myboxactivity");
		// Held for the activity's whole life; the release in onDestroy must stay paired with this
		// acquire.
		wakeLock.acquire();
	}

	@Override
	protected void bindViews() {
		backLayout = (LinearLayout) findView(R.id.common_title_go_back_layout);
		titleView = (TextView) findView(R.id.common_title_view);

		recyclerView = (XRecyclerView) findView(R.id.my_box_list_view);
		titleView.setText(R.string.me_box_title);
		titleView.setTypeface(AppConfig.titleTypeface);
		setupRecyclerView();
	}

	@Override
	protected void setListeners() {
		backLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				exitPage();
			}
		});
		recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
			@Override
			public void onRefresh() {
				// Both loading callbacks wait 1000 ms on a Handler before requesting, so the
				// spinner shows at least that long.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						refreshList(1);
					}
				}, 1000);
			}

			@Override
			public void onLoadMore() {
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						page++;
						// Mode 1 hides the progress dialog, and loadMode 2 makes the reply append
						// instead of replace.
						requestBoxList(1, 2);
					}
				}, 1000);
			}
		});
	}

	@Override
	protected void loadData(Bundle savedInstanceState) {
		// The first load shows the progress dialog (mode 0) and builds the adapter (loadMode 0).
		requestBoxList(0, 0);
	}

	public void setupRecyclerView(){
		StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
		layoutManager.setOrientation(1);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setRefreshProgressStyle(22);
		recyclerView.setLoadingMoreProgressStyle(7);
	}

	/**
	 * The caller's mode only decides the progress dialog, shown only for 0; loadMode is always 1,
	 * so the reply replaces the list and page restarts at 1.
	 */
	public void refreshList(int mode){
		page =1;
		requestBoxList(mode, 1);
	}
	/**
	 * 初始化当前页面adapter
	 */
	public void updateAdapter(int mode) {
		Log.e(TAG,"initAdapter   :"+mode);
		// The adapter is created in mode 0, or in mode 1 when none exists yet, and only when the
		// reply holds at least one box; mode 2 appends only to an existing adapter.
		if(mode ==0 || (mode ==1 && adapter ==null)){
			if (boxList != null && boxList.size() > 0) {
				adapter = new BoxListAdapter(context, boxList);
				recyclerView.setAdapter(adapter);
				adapter.setOnBoxClickListener(new BoxListAdapter.OnBoxClickListener() {
					@Override
					public void onBoxAction(int position, int type, int boxNum) {
						PMyBoxOpenModel model = boxList.get(position);
						// Types 234001 and 1 request an open directly. Type 234002 with boxNum 0
						// opens the share screen (request 17010) instead, and types 234003 or 2
						// with boxNum 2 open recharge (request 14125) instead.
						if(type == 234001||type == 1){
							requestOpenBox(model,type,true);
						}else if (type == 234002){
							if(boxNum ==0){
								Bundle bundle = new Bundle();
								bundle.putString("shareType",ShareTypeModel.SHARE_GBOX);
								bundle.putString("shareImageUrl","");
								startForResultWithExtras(17010,SharePopupWindowActivity.class,bundle);
								overridePendingTransition(R.anim.pop_enter_anim, R.anim.pop_exit_anim);
							}else{
								requestOpenBox(model,type,true);
							}
						}else if(type == 234003||type == 2){
							if(boxNum ==2){
								startForResult(14125,CommonRechargeActivity.class);
							}else{
								requestOpenBox(model,type,true);
							}
						}
					}

					@Override
					public void onReload() {
						refreshList(1);
					}

					@Override
					public void onWarn(int value) {
						String conten = getResources().getString(R.string.custom_toast_content_box);
						showToast(conten);
					}
				});
			}
			// Runs even when no adapter was built, so an empty first reply still stops the refresh
			// spinner.
			recyclerView.refreshComplete();
		}else if(mode ==1){
			// The adapter exists here, because mode 1 with no adapter takes the first branch. A
			// failed reply leaves boxList null, so an empty list is substituted before setData.
			if(boxList ==null){
				boxList = new ArrayList<>();
			}
			adapter.setData(boxList);
			if (recyclerView != null) {
				recyclerView.refreshComplete();
			}
		}else if(mode ==2){
			// Appends only when the page brought boxes; loadMoreComplete runs either way.
			if(boxList !=null && adapter !=null){
				adapter.addData(boxList);
			}
			recyclerView.loadMoreComplete();
		}
		if(adapter !=null){
			adapter.notifyDataSetChanged();
		}
	}
	protected void requestBoxList(int mode,int loadMode){
		if (!NetworkUtil.isConnected(context)) {
			showToast("网络连接有误");
		}else{
			// Saved before sending so the asynchronous reply is applied with this request's mode;
			// a second request sent before the first reply overwrites it.
			this.loadMode =loadMode;
			//调用列表查询请求函数
			boolean isProgress;
			if(mode ==0){
				isProgress =true;
			}else{
				isProgress =false;
			}
			BoxParame boxParame = new BoxParame();
			boxParame.setType(1);
			HttpRequester.queryUserBox(context, isProgress, boxParame, this);
		}
	}

	protected void requestOpenBox(PMyBoxOpenModel model,int type,boolean isProgress){
		Log.e(TAG, "openMyBoxRequest   " + type);
		if (!NetworkUtil.isConnected(context)) {
			showToast("网络连接有误");
		}else {
			// The reply does not say which action was taken, so handleOpenResult reads the type
			// back from this field.
			openType =type;
			BoxParame boxParame = new BoxParame();
			boxParame.setType(1);
			// Only the pairs 1/234001 and 2/234003 send a request; any other type returns without
			// one.
			if(type == 1||type ==234001){
				HttpRequester.openUserBox(context, isProgress, boxParame, this);
			}else if(type ==2||type ==234003){
				HttpRequester.rechargeUserBox(context, isProgress, boxParame, this);
			}
		}
	}
	public void showOpenBoxDialog(String titleStr,PMyBoxOpenModel model){
		// The dialog receives bonusModel as it stands now, which is the reward set just before
		// handleOpenResult calls this.
		final BoxOpenDialog openBoxDialog = new BoxOpenDialog(context,titleStr,model,bonusModel);
		openBoxDialog.show();
		openBoxDialog.setCancelable(false);
		openBoxDialog.setCanceledOnTouchOutside(false);
		openBoxDialog.setOnOpenListener(new BoxOpenDialog.OnOpenListener() {
			@Override
			public void onOpen() {
				LogUtils.d("开启宝箱  box");
			}
		});
	}
	/*
	 * 退出界面
	 */
	public void exitPage(){
		if(bonusModel !=null){
			setResult(1011,new Intent());
		}
		finish();
	}
	/**
	 * 按下android 退出按键
	 */
	@Override
	public boolean onKeyDown(int keyCode,KeyEvent event){
		boolean flag = false;
		if(keyCode ==KeyEvent.KEYCODE_BACK){
			exitPage();
			// The page is finished first and the default back handling still runs; other keys
			// return false.
			flag =super.onKeyDown(keyCode, event);
		}
		return flag;
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		wakeLock.release();
		if(adapter!=null){
			adapter.release();
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogUtils.d("onActivityResult");
		// Returning from the share screen with result 17011 reloads the list without a progress
		// dialog.
		if(requestCode == 17010&&resultCode ==17011){
			LogUtils.d("分享后刷新宝箱列表");
			refreshList(2);
		}
		if(requestCode == 14125&&resultCode ==14022){
			LogUtils.d("充值"+requestCode);
			// A remainGold of 0, which is also the default when the extra is missing, leaves the
			// cached balance unchanged.
			long remainGold = data.getLongExtra("remainGold",0);
			String payType = data.getStringExtra("payType");
			LogUtils.d("充值"+remainGold);
			if(remainGold !=0){
				UserSession.balance = remainGold;
			}
			// Mode 3 only hides the progress dialog; the list is replaced as in any refresh.
			refreshList(3);
			showRechargeDialog();
		}
	}
	public void showRechargeDialog(){
		final RechargeDialog rechargeDialog = new RechargeDialog(context);
		rechargeDialog.show();
		rechargeDialog.setCancelable(false);
		rechargeDialog.setCanceledOnTouchOutside(true);
		rechargeDialog.setOnRechargeListener(new RechargeDialog.OnRechargeListener() {
			@Override
			public void onRecharge() {

			}
		});
	}
	@Override
	public void onResponse(int type, String url, String code, JSONObject response) {
		// Replies are matched by exact URL string. Open and recharge replies both go to
		// handleOpenResult with the openType saved when their request was sent.
		if(url.equals("http://api.example/mobile/box/user/open")){//开启宝箱
			String userBox = response.optString("userBox");
			PMyBoxOpenModel openModel = (PMyBoxOpenModel)FaseJsonUtils.toJSONBean(userBox,PMyBoxOpenModel.class);
			Log.e(TAG,"success:"+openModel);
			handleOpenResult(openType,(PMyBoxOpenModel)FaseJsonUtils.toJSONBean(response.optString("userBox"), PMyBoxOpenModel.class));
		}else if(url.equals("http://api.example/mobile/box/user/recharge")){
			handleOpenResult(openType,(PMyBoxOpenModel)FaseJsonUtils.toJSONBean(response.optString("userBox"), PMyBoxOpenModel.class));
		}else if(url.equals("http://api.example/mobile/box/user/query ")){//查询宝箱列表
			// Only type 1 is treated as success. Any other value clears boxList and rolls page
			// back, so updateAdapter has nothing to add.
			if(type ==1){
				boxList = JSON.parseArray(response.optString("userBox"),PMyBoxOpenModel.class);
				// When parsing yields null, page is rolled back but kept at least 1; for example,
				// 3 becomes 2 and 1 stays 1.
				if(boxList ==null){
					page--;
					if(page<1){
						page =1;
					}
				}
				Log.e(TAG,"请求返回数据："+loadMode);
				updateAdapter(loadMode);
			}else{
				page--;
				if(page<1){
					page =1;
				}
				boxList =null;
				updateAdapter(loadMode);
			}
		}
	}

	@Override
	public void onError(int type, String url, String error) {
	}
	private void handleOpenResult(int type,PMyBoxOpenModel boxModel){
		Log.e(TAG, "openMyBoxRequest===" + boxModel);
		// A reply with no parsable box changes nothing: no reward, refresh or dialog.
		if(boxModel == null){
			return;
		}
		// bonusModel is overwritten here, so a reward that parses to null also clears the 1011
		// exit result.
		bonusModel = JSON.parseObject(boxModel.getRewardJson(), PBoxBonusModel.class);
		// The list refresh runs whether or not the reward parsed.
		refreshList(1);
		if (bonusModel != null) {
			// Only a coupon total of exactly 1 goes through setBalanceAndCouponTotal with this
			// activity; any other total updates only the cached balance.
			if(bonusModel.getCouponCodeTotal() == 1){
				UserSession.setBalanceAndCouponTotal(this, bonusModel.getBalance(),bonusModel.getCouponCodeTotal());
			}else{
				UserSession.balance = bonusModel.getBalance();
			}
			// Maps the open type to the analytics source; for example, 234002 gives 6, and types
			// not listed send 0.
			int formType =0;
			if(type == 234001||type == 1){
				formType =5;
			}else if (type == 234002){
				formType = 6;
			}else if (type == 234003||type == 2){
				formType = 7;
			}else if (type ==234004){
				formType =4;
			}
			UMGameAgent.bonus(bonusModel.getCouponCode(), formType);
			// Type 1 takes the first list item and type 2 the second when the list holds it;
			// otherwise the dialog is given a null model.
			PMyBoxOpenModel model = null;
			if(type == 1 && boxList != null && boxList.size() > 0){
				model =boxList.get(0);
			}else if(type ==2 && boxList != null && boxList.size() > 1){
				model = boxList.get(1);
			}
			// The same title string is passed for every open type.
			showOpenBoxDialog("234001",model);
		}
	}
}
