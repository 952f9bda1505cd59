/*
 * Shows a round's result panel, choosing a success or failure layout from type (1 or 0) and asking
 * the server for a lucky draw with scene "4" or "3". On success it also loads the image for clawId
 * into a circular view that scales in. Three buttons play a click sound and pass the tap to a
 * GameStateListener, and the close button does the same. The close path runs from the close button
 * or from any other dismiss. It releases images, may start a limited-time offer, may open a
 * LuckyDrawDialog with the stored draw result, then clears context and the listener before
 * dismissing. The views and the draw request are set up inside the constructor, so setGameListener
 * can only be called afterwards.
 */
package com.hi.game.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hi.game.AppConfig2;
import com.hi.game.R;
import com.hi.pejvv.logging.LogUtils;
import com.hi.pejvv.config.GlideUtils;
import com.hi.pejvv.model.downTime.CountDownModel;
import com.hi.pejvv.model.lucky.LuckyResultModel;
import com.hi.pejvv.receiver.MoreProcessReceiver;
import com.hi.pejvv.ui.game.listener.GameStateListener;
import com.hi.pejvv.util.DisplayUtil;
import com.hi.pejvv.util.TimeUtils;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.volley.WawaApi;
import com.hi.pejvv.volley.bean.BaseParame;
import com.hi.pejvv.volley.request.ResponseCallback;
import com.hi.pejvv.volley.util.CommonRequest;
import com.hi.pejvv.volley.util.FaseJsonUtils;
import com.hi.pejvv.widget.dialog.LuckyDrawDialog;
import com.hi.pejvv.widget.dialog.base.BaseDialog;
import com.hi.pejvv.widget.luckyDraw.LuckyDrawCallback;
import com.hi.pejvv.widget.toast.AdaptiveToast;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONObject;

/**
 * 完成游戏后的状态对话框
 *
 */
@SuppressLint("InflateParams")
public class ClawStatusDialog2 extends BaseDialog {

	/**
	 * Read only in onCloseDialog, where a value of 1 suppresses the LuckyDrawDialog; the
	 * constructor sets 0 and setSource changes it.
	 */
	private int source;
	
	private LinearLayout failureContentLayout,successLayout,failureLayout;
	
	private RelativeLayout successContentLayout,outLayout;
	
	private TextView closeButton;
	private LinearLayout rechargeLayout;
	private Button shareWxButton,toMyBoxButton,callFriendButton;
	private CircleImageView successClawImage;
	/**
	 * Nulled at the end of onCloseDialog; onDismissDialog treats that null as a sign that the
	 * close logic already ran.
	 */
	private Context context;
	
	/**
	 * Holds only the player from the latest playSound call; stopSound releases it and clears the
	 * field.
	 */
	private MediaPlayer mediaPlayer;
	private GameStateListener gameListener;

	/**
	 * 1 为成功; 0 为失败
	 */
	private int type;
	private String clawId;
	/**
	 * Filled by luckyCallback when the server answers; while it is null, onCloseDialog opens no
	 * LuckyDrawDialog.
	 */
	private LuckyResultModel luckyResult;
	
	private ImageView failureImageView,successImageView;
	private LinearLayout successImageLayout, failureImageLayout;
	
	/**
	 * The only code that playSound maps to a sound resource.
	 */
	private static final int CLICK_CODE = 126;
	
	public ClawStatusDialog2(Context context, int type, String clawId) { 
		super(context);
		this.context = context;
		this.type = type;		
		this.clawId = clawId;
		this.source = 0;
		// Field initializers run before this body, so luckyCallback already exists when
		// showResultView sends the draw request from here.
		initDialogViews(); 
	} 
	
	@Override
	protected void setWindowParam() {
		setWindowParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER); 
	}
	
	public void setSource(int source){
		this.source = source;
	}

	public void initDialogViews() { 
		setKeyListener(true);

		outLayout = (RelativeLayout) findViewById(R.id.claw_status_watch_new_out_layout);
		shareWxButton = (Button) findViewById(R.id.claw_status_watch_new_share_wx_but);
		toMyBoxButton = (Button) findViewById(R.id.claw_status_watch_new_to_my_box);
		rechargeLayout = (LinearLayout) findViewById(R.id.claw_status_watch_new_to_recharge_layout);
		callFriendButton = (Button) findViewById(R.id.claw_status_watch_new_call_friend_but);
		
		failureContentLayout = (LinearLayout) findViewById(R.id.claw_status_watch_new_failure_content_layout);
		successContentLayout = (RelativeLayout) findViewById(R.id.claw_status_watch_new_success_content_layout);
		successLayout = (LinearLayout) findViewById(R.id.claw_status_watch_new_success_layout);
		failureLayout = (LinearLayout) findViewById(R.id.claw_status_watch_new_failure_layout);
		closeButton = (TextView) findViewById(R.id.claw_status_watch_new_dialog_close_but);
		successClawImage = (CircleImageView) findViewById(R.id.claw_status_watch_new_success_content_claw_image);
		failureImageView = (ImageView) findViewById(R.id.claw_status_watch_new_failure_image_view);
		successImageView = (ImageView) findViewById(R.id.claw_status_watch_new_success_image_view);
		successImageLayout = (LinearLayout) findViewById(R.id.claw_status_watch_new_success_image_view_layout);
		failureImageLayout = (LinearLayout) findViewById(R.id.claw_status_watch_new_failure_image_view_layout);

		// The recharge entry shows only while AppConfig2.flagG is set.
		rechargeLayout.setVisibility(AppConfig2.flagG ? View.VISIBLE: View.GONE);
		
		int w = DisplayUtil.getMobileWidth(context);
		// Height is 1.85 times the screen width; on a 1080 px wide screen that gives (int) 1998.0
		// = 1998 px.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w,(int)(DisplayUtil.getMobileWidth(context)*1.85));
		outLayout.setLayoutParams(params);

		// This runs before the click listeners are set and before any setGameListener call, so the
		// draw request starts while gameListener is still null.
		showResultView();

		shareWxButton.setTypeface(AppConfig2.typefaceBold);
		toMyBoxButton.setTypeface(AppConfig2.typefaceBold);
		callFriendButton.setTypeface(AppConfig2.typefaceBold);
		
		shareWxButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				playSound(CLICK_CODE);
				if (gameListener != null){
					// A share tap reaches the listener as onError with clawId; the dialog stays
					// open.
					gameListener.onError(clawId);
				}
			}
		});
		
		toMyBoxButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				playSound(CLICK_CODE);
				if (gameListener != null){
					gameListener.onStart();
				}
				// Images are released, but this button does not dismiss the dialog.
				releaseImages();
			}
		});
		
		callFriendButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				playSound(CLICK_CODE);
				if (gameListener != null){
					gameListener.onNotify(clawId);
				}
			}
		});
		
		closeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (gameListener != null){
					gameListener.onReset();
				}
				
				// onReset must come first because onCloseDialog nulls gameListener.
				onCloseDialog();
			}
		});
	}

	public void showResultView(){
		if (type == 1) {
			failureContentLayout.setVisibility(View.GONE);
			successContentLayout.setVisibility(View.VISIBLE);
			failureLayout.setVisibility(View.GONE);
			successLayout.setVisibility(View.VISIBLE);
			// Hidden here; showSuccessImage, a few lines below, shows it again and starts the
			// load.
			successClawImage.setVisibility(View.GONE);
			
			//中奖
			CommonRequest.getInstance().
				requestFlopLucky(context, AppConfig2.lastState, "4", false, luckyCallback);

			showSuccessImage();
		}else if(type == 0){
			successContentLayout.setVisibility(View.GONE);
			failureContentLayout.setVisibility(View.VISIBLE);
			successLayout.setVisibility(View.GONE);
			failureLayout.setVisibility(View.VISIBLE);
			
			//未中奖
			CommonRequest.getInstance().
				requestFlopLucky(context, AppConfig2.lastState, "3", false, luckyCallback);

			onFailureShown();
		}
	}
	
  	public void showSuccessImage(){
  		successClawImage.setVisibility(View.VISIBLE);
  		// playScaleAnimation attaches the animation and returns the same view, which GlideUtils
  		// then loads using clawId and R.mipmap.default_icon.
  		GlideUtils.loadTypedImage(context, clawId, (View) playScaleAnimation(),R.mipmap.default_icon);
	}
 	
	@Override
	public void onDismissDialog(DialogInterface dis) {
		super.onDismissDialog(dis);
		// Every dismiss path also runs the close logic, unless onCloseDialog already ran and
		// cleared context before its own dismiss().
		if (context != null){
			onCloseDialog();
		}
	}
	
     /**
      * Used both by the draw request in showResultView and by the LuckyDrawDialog opened in
      * onCloseDialog, so that dialog's results also land here; by then gameListener is null and
      * onLuckyDraw forwards nothing.
      */
     private LuckyDrawCallback luckyCallback = new LuckyDrawCallback(){

		@Override
		public void onLuckyDraw(Object object){
			if (gameListener != null){
				gameListener.onData(object);
			}
		}

		@Override
		public void onLuckyResult(Object object) {
			super.onLuckyResult(object);
			if (object != null){
				// A null result keeps any earlier one.
				luckyResult = (LuckyResultModel) object;
			}
		}};
     
	/**
	 * Empty hook run after the failure layout is shown; a subclass can override it.
	 */
	public void onFailureShown(){}

	public void onCloseDialog(){
		releaseImages();

		if (type == 1) {
			successImageLayout.removeAllViews();
		}

		//加载限时活动
		final Context requestContext = context;
		// flagAt is set once the offer has started, so later closes skip this request.
		if (!AppConfig2.flagAt){
			WawaApi.getCheapenIsShow(context, false, new BaseParame(), new ResponseCallback() {
				@Override
				public void onSuccess(int code, boolean success, String tag, String message, JSONObject js) {
					if (code == 1){
						boolean isShowClock = js.optBoolean("show");
						LogUtils.debug("limited", "show:"+isShowClock+"\tjs:"+js.toString());
						if (isShowClock){ //展示限时团购界面
							long time = TimeUtils.timeCurrentReduce(js.optLong("endTime"));
							// The offer starts only when the adjusted end time already lies before
							// now; flagR is set even if the page has finished by then.
							if (time < System.currentTimeMillis()){
								AppConfig2.flagR = true;
								if (UIUtils.isFinish(requestContext)){
									return;
								}

								CountDownModel.newInstance().setTime(time);
								MoreProcessReceiver.broadcastMessage(requestContext,"limitedType",""+AppConfig2.flagR,"1",time+"");
								AppConfig2.flagAt = true;
							}
						}
					}
				}
				@Override
				public void onError(int code, boolean success, String tag, String message) {}
			});
		}

		// Any source other than 1 opens the draw dialog, using context before it is cleared below.
		if (source != 1){
			if (luckyResult != null){
				new LuckyDrawDialog(context,luckyResult.getScenesType(),
						FaseJsonUtils.toJSON(luckyResult.getJs()),
						luckyCallback).show();
			}
		}

		// Cleared before dismiss() so the onDismissDialog this triggers does not run this method a
		// second time.
		context = null;
		gameListener = null;
		
		dismiss();
	}
	
	
	/**
	 * Clears only the views that belong to the shown type; exceptions are printed and ignored.
	 */
	public void releaseImages(){
		try {
			if (type == 1) {
				recycleImage(successImageView);
				recycleImage(successClawImage);
			}
			
			if (type == 0) {
				recycleImage(failureImageView);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showToast(String msg){
		AdaptiveToast.make(context, msg, Toast.LENGTH_LONG).show2();
	}
	
	public void setGameListener(GameStateListener gameListener) {
		this.gameListener = gameListener;
	}

	@Override
	public int layoutId() {
		return R.layout.claw_status_watch_new_dialog_view;
	} 
	
	protected void playSound(int code) {
		// Any code other than CLICK_CODE leaves the id at 0.
		int soundId = 0;

		if (code == CLICK_CODE) {
			soundId = R.raw.common_music;
		}

		mediaPlayer = MediaPlayer.create(context, soundId);
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

		// 监听音乐播放完成
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				// Completion releases whichever player the field holds at that moment.
				stopSound();
			}
		});
		mediaPlayer.start();
	}
	
	protected void stopSound() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.reset();
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}	
	
	@Override
	public void initViews() {
		
	}
	
	public CircleImageView playScaleAnimation(){
    	// Scales from nothing to full size around the view's centre over 1200 ms; fillAfter keeps
    	// the final size.
    	ScaleAnimation scale = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(1200);
        scale.setFillAfter(true);
        // The animation is attached rather than started, so it plays when the view is next drawn.
        successClawImage.setAnimation(scale);
        return successClawImage;
	}

	private void recycleImage(ImageView imageView) {
		if (imageView == null){
			return;
		}
		try {
			Drawable curDrawable = imageView.getDrawable();
			// Detaching the drawable and clearing its callback removes the link between view and
			// drawable before a collection is requested.
			imageView.setImageDrawable(null);
			if (curDrawable != null) {
				curDrawable.setCallback(null);
			}
			System.gc();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
