/*
 * Confirmation dialog with four modes chosen by the type passed to the constructor: out of coins
 * (0), exit (1), logout (2) and clear cache (3). Views are found in onCreate, which Dialog runs
 * when the dialog is first created or shown, so the view fields are null before then.
 * changeViewShow then sets the texts and which buttons appear for the mode. Every button reports
 * the type to the OnClickCloseOrWatchListener, if one is set, and then dismisses.
 */
package com.hi.pejvv.ui.game.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hi.game.AppConfig2;
import com.hi.pejvv.AppGlobals;
import com.hi.pejvv.R;
import com.hi.pejvv.widget.toast.ToastUtils;

/**
 * 确认提示对话框
 */
@SuppressLint("InflateParams") public class ConfirmWatchDialogNew extends Dialog
{
	private Context _context;
	private LinearLayout _rechargeBut;
	private LinearLayout _confirmBut;
	private LinearLayout _finishLayout;
	private TextView _rechargeView;
	private TextView _confirmView;
	private TextView _titleView;
	private TextView _contentViewOne;
	private TextView _contentViewTwo;
	private TextView _finishView;
	private Button _closeBut;
	private LinearLayout _lineLayout;
	private OnClickCloseOrWatchListener _listener;
	/**
	 * Decides the layout and is passed unchanged to every listener callback.
	 */
	private int _type;

	// 0 没钱了 1 退出 2 退出登录 3 清除缓存
	public static final int NoMoreMoney = 0;
	public static final int OutType = 1;
	public static final int Logout = 2;
	public static final int ClearCahce = 3;

	public ConfirmWatchDialogNew(Context context, int type)
	{
		super(context, R.style.MainTransparentStyle);
		_context = context;
		_type = type;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Views are bound only here, after super.onCreate, so changeViewShow must not be called
		// earlier.
		initView();
	}

	public void initView()
	{
		View view = LayoutInflater.from(_context).inflate(R.layout.close_or_watch_dialog_view_new, null);
		setContentView(view);
		_rechargeBut = (LinearLayout) view.findViewById(R.id.close_or_watch_dialog_new_charge_but);
		_confirmBut = (LinearLayout) view.findViewById(R.id.close_or_watch_dialog_new_confirm_but);
		_rechargeView = (TextView) view.findViewById(R.id.close_or_watch_dialog_new_charge_view);
		_confirmView = (TextView) view.findViewById(R.id.close_or_watch_dialog_new_confirm_view);
		_closeBut = (Button) view.findViewById(R.id.close_or_watch_dialog_new_close_but);
		_titleView = (TextView) view.findViewById(R.id.close_or_watch_dialog_new_title);
		_contentViewOne = (TextView) view.findViewById(R.id.close_or_watch_dialog_new_content_1);
		_contentViewTwo = (TextView) view.findViewById(R.id.close_or_watch_dialog_new_content_2);
		_lineLayout = (LinearLayout) view.findViewById(R.id.close_or_watch_dialog_line);
		_finishLayout = (LinearLayout) view.findViewById(R.id.close_or_watch_dialog_new_finish_but);
		_finishView = (TextView) view.findViewById(R.id.close_or_watch_dialog_new_finish_view);

		changeViewShow();
		_rechargeView.setTypeface(AppGlobals.typeface);
		_confirmView.setTypeface(AppGlobals.typeface);
		_titleView.setTypeface(AppGlobals.typeface);
		_contentViewOne.setTypeface(AppGlobals.typeface);
		_contentViewTwo.setTypeface(AppGlobals.typeface);
		_finishView.setTypeface(AppGlobals.typeface);
		_rechargeBut.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// 充值
				if (_listener != null)
				{
					// In modes 2 and 3 this button is labelled cancel yet still calls doRecharge,
					// so the listener must check the type to tell recharge from cancel.
					_listener.doRecharge(_type);
				}
				dismiss();
			}
		});

		_closeBut.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// 关闭
				if (_listener != null)
				{
					// changeViewShow never hides the close button, so doClose can arrive in every
					// mode.
					_listener.doClose(_type);
				}
				dismiss();
			}
		});

		_confirmBut.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// 确认
				if (_listener != null)
				{
					_listener.doConfirm(_type);
				}
				dismiss();
			}
		});

		_finishLayout.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// 确认
				if (_listener != null)
				{
					// Reports doConfirm just like the confirm button, so the listener cannot tell
					// the two apart.
					_listener.doConfirm(_type);
				}
				dismiss();
			}
		});
	}

	// 改变显示
	public void changeViewShow()
	{
		// Exit mode shows only the single finish button.
		if (_type == 1)
		{
			_titleView.setText(R.string.new_close_title);
			_contentViewTwo.setVisibility(View.INVISIBLE);
			_contentViewOne.setText(R.string.new_close_content);
			_rechargeBut.setVisibility(View.GONE);
			_confirmBut.setVisibility(View.GONE);
			_finishLayout.setVisibility(View.VISIBLE);
			_lineLayout.setVisibility(View.VISIBLE);
		}
		else if (_type == 0)
		{
			// Out-of-coins mode shows only recharge; when recharge is off it is INVISIBLE, so its
			// space is kept.
			_titleView.setText(R.string.new_no_gold_title);
			_contentViewTwo.setVisibility(View.VISIBLE);
			_contentViewOne.setText(R.string.new_no_gold_content_1);
			_contentViewTwo.setText(R.string.new_no_gold_content_2);
			_confirmBut.setVisibility(View.GONE);
			_rechargeView.setText(R.string.confirm_watch_recharge_diamonds);
			_finishLayout.setVisibility(View.GONE);
			_rechargeBut.setVisibility(AppConfig2.showRecharge ? View.VISIBLE : View.INVISIBLE);
		}
		else if (_type == 2)
		{
			// Logout and clear-cache differ only in the message: the title is hidden and the
			// recharge button becomes cancel with its own background. Any other type keeps the
			// inflated defaults.
			_rechargeBut.setVisibility(View.VISIBLE);
			_confirmBut.setVisibility(View.VISIBLE);
			_rechargeView.setText(R.string.cancel);
			_confirmView.setText(R.string.ok);
			_rechargeBut.setBackgroundResource(R.mipmap.address_but_out_bg);
			_titleView.setVisibility(View.GONE);
			_finishLayout.setVisibility(View.GONE);
			_contentViewTwo.setVisibility(View.INVISIBLE);
			_contentViewOne.setText(R.string.confirm_watch_whether_exit_account);
			_lineLayout.setVisibility(View.VISIBLE);
		}
		else if (_type == 3)
		{
			_rechargeBut.setVisibility(View.VISIBLE);
			_confirmBut.setVisibility(View.VISIBLE);
			_rechargeBut.setBackgroundResource(R.mipmap.address_but_out_bg);
			_rechargeView.setText(R.string.cancel);
			_confirmView.setText(R.string.ok);
			_titleView.setVisibility(View.GONE);
			_finishLayout.setVisibility(View.GONE);
			_contentViewTwo.setVisibility(View.INVISIBLE);
			_contentViewOne.setText(R.string.confirm_watch_clear_cache);
			_lineLayout.setVisibility(View.VISIBLE);
		}
	}

	// 提示
	public void showToast(String content)
	{
		ToastUtils.makeText(_context, content, Toast.LENGTH_LONG).show();
	}

	// 监听
	public void setOnClickWatchListener(OnClickCloseOrWatchListener listener)
	{
		_listener = listener;
	}

	/**
	 * Each callback receives the dialog's type so one listener can serve every mode.
	 */
	public interface OnClickCloseOrWatchListener
	{
		public void doClose(int type);

		public void doRecharge(int type);

		public void doConfirm(int type);
	}
}
