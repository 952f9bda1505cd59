/*
 * Shows one of four small dialogs chosen by type: close, not enough currency, sign out or clear
 * cache. updateContent sets the text and which buttons are visible. The layout is inflated in
 * onCreate, which Dialog runs on the first show, so the view fields and updateContent exist only
 * after that. Each button reports the dialog's type to the ActionListener and then dismisses.
 * setOnDialogClickListener adapts a listener with other method names onto the same three
 * callbacks.
 */
package com.hi.game.widget;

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
import com.hi.game.R;
import com.hi.pejvv.widget.toast.AdaptiveToast;

/**
 * 退出游戏弹出框
 */
@SuppressLint("InflateParams")
public class CloseOrWatchDialog extends Dialog {
	
	/**
	 * updateContent tests each of these values with its own if, so at most one branch runs, and
	 * any other value leaves the layout's defaults.
	 */
	public static final int TYPE_CLOSE = 1;
	public static final int TYPE_NO_GOLD = 0;
	
	public static final int TYPE_EXIT = 2;//退出账号
	public static final int TYPE_CLEAR_CACHE = 3;//清除游戏缓存

	/**
	 * 退出游戏跟没有元宝对话框共用!!!
	 */
	private int type;
	
	private ActionListener listener;
	private LinearLayout chargeButton,confirmButton,line, finishButton;
	private Button closeButton;
	private TextView chargeView,confirmView, finishView;
	private TextView titleView, content1View,content2View;
	
		/**
		 * Used to inflate the layout and to show toasts.
		 */
		private Context context;
		
	    public CloseOrWatchDialog(Context context,int type) {
	        super(context, R.style.MainTransparentStyle);
	        this.context = context;
	        this.type = type;
	    }
	    
	    @Override
	    protected void onCreate(Bundle savedInstanceState) {
	    	super.onCreate(savedInstanceState);
	    	initDialogViews();
	    }

	    public void initDialogViews() {  		
	    	View contentView = LayoutInflater.from(context).inflate(R.layout.close_or_watch_dialog_view_new, null);
	    	
	    	setContentView(contentView);
	    	
	    	chargeButton = (LinearLayout) contentView.findViewById(R.id.close_or_watch_dialog_new_charge_but);
	    	confirmButton = (LinearLayout) contentView.findViewById(R.id.close_or_watch_dialog_new_confirm_but);
	    	chargeView = (TextView) contentView.findViewById(R.id.close_or_watch_dialog_new_charge_view);
	    	confirmView = (TextView) contentView.findViewById(R.id.close_or_watch_dialog_new_confirm_view);
	    	closeButton = (Button) contentView.findViewById(R.id.close_or_watch_dialog_new_close_but);
	    	titleView = (TextView) contentView.findViewById(R.id.close_or_watch_dialog_new_title);
	    	content1View = (TextView) contentView.findViewById(R.id.close_or_watch_dialog_new_content_1);
	    	content2View = (TextView) contentView.findViewById(R.id.close_or_watch_dialog_new_content_2);
	    	line = (LinearLayout) contentView.findViewById(R.id.close_or_watch_dialog_line);
	    	finishButton = (LinearLayout) contentView.findViewById(R.id.close_or_watch_dialog_new_finish_but);
	    	finishView = (TextView) contentView.findViewById(R.id.close_or_watch_dialog_new_finish_view);
	    	
	    	// Runs before the listeners are set and depends only on type, which does not change
	    	// after construction.
	    	updateContent();
	    	
	    	chargeView.setTypeface(AppConfig2.typefaceBold);
			confirmView.setTypeface(AppConfig2.typefaceBold);
			titleView.setTypeface(AppConfig2.typefaceBold);
			content1View.setTypeface(AppConfig2.typefaceBold);
			content2View.setTypeface(AppConfig2.typefaceBold);
			finishView.setTypeface(AppConfig2.typefaceBold);
	    	
			chargeButton.setOnClickListener(new View.OnClickListener() {
		        @Override
		        public void onClick(View v) {
		        	// In types 2 and 3 this button is labelled cancel but still reports onCharge,
		        	// so a listener must check type to tell cancel from recharge.
		        	if (listener != null){
		        		listener.onCharge(type);
		        	}
		        	dismiss();
		        }
		    });
			
			closeButton.setOnClickListener(new View.OnClickListener() {
		        @Override
		        public void onClick(View v) {
		        	if (listener != null){
		        		listener.onClose(type);
		        	}
		        	dismiss();
		        }
		    });
			
			confirmButton.setOnClickListener(new View.OnClickListener() {
		        @Override
		        public void onClick(View v) {
		        	if (listener != null){
		        		listener.onConfirm(type);
		        	}
		        	dismiss();
		        }
		    });
			
			// Reports onConfirm just as confirmButton does; type 1 shows only this button, and
			// types 2 and 3 show only confirmButton.
			finishButton.setOnClickListener(new View.OnClickListener() {
		        @Override
		        public void onClick(View v) {
		        	if (listener != null){
		        		listener.onConfirm(type);
		        	}
		        	dismiss();
		        }
		    });
	    }

	    public void updateContent(){
	    	if (type == TYPE_CLOSE){
	    		titleView.setText(R.string.new_close_title);
	    		// INVISIBLE rather than GONE keeps the second line's space in the layout.
	    		content2View.setVisibility(View.INVISIBLE);
		    	content1View.setText(R.string.new_close_content);
		    	chargeButton.setVisibility(View.GONE);
		    	confirmButton.setVisibility(View.GONE);
		    	finishButton.setVisibility(View.VISIBLE);
		    	line.setVisibility(View.VISIBLE);
	    	}
	    	
	    	if (type == TYPE_NO_GOLD){
	    		titleView.setText(R.string.new_no_gold_title);
	    		content2View.setVisibility(View.VISIBLE);
	    		content1View.setText(R.string.new_no_gold_content_1);
	    		content2View.setText(R.string.new_no_gold_content_2);
				confirmButton.setVisibility(View.GONE);
				chargeView.setText(R.string.confirm_watch_recharge_diamonds);
				finishButton.setVisibility(View.GONE);
				// With flagG unset the button stays INVISIBLE, so only the close button can be
				// used, but the layout keeps its shape.
				chargeButton.setVisibility(AppConfig2.flagG ? View.VISIBLE : View.INVISIBLE);
	    	}
	    	
	    	if (type == TYPE_EXIT){
	    		chargeButton.setVisibility(View.VISIBLE);
				confirmButton.setVisibility(View.VISIBLE);
				chargeView.setText(R.string.cancel);
				confirmView.setText(R.string.ok);
				// chargeButton serves as the cancel button here and gets a different background.
				chargeButton.setBackgroundResource(R.mipmap.address_but_out_bg);
				
				// No title text is set for this type; the title is hidden instead.
				titleView.setVisibility(View.GONE);
				finishButton.setVisibility(View.GONE);
				content2View.setVisibility(View.INVISIBLE);
				content1View.setText(R.string.confirm_watch_whether_exit_account);
				line.setVisibility(View.VISIBLE);
	    	}
	    	
	    	// Same setup as TYPE_EXIT except for the content text.
	    	if(type == TYPE_CLEAR_CACHE){
	    		chargeButton.setVisibility(View.VISIBLE);
				confirmButton.setVisibility(View.VISIBLE);				
				chargeButton.setBackgroundResource(R.mipmap.address_but_out_bg);
				chargeView.setText(R.string.cancel);
				confirmView.setText(R.string.ok);
				
				titleView.setVisibility(View.GONE);
				finishButton.setVisibility(View.GONE);
				content2View.setVisibility(View.INVISIBLE);
				content1View.setText(R.string.confirm_watch_clear_cache);
				line.setVisibility(View.VISIBLE);
	    	}
	    }
	    
		public void showToast(String msg){
			AdaptiveToast.make(context, msg, Toast.LENGTH_LONG).show2();
		}
		
		/**
		 * Every callback receives the dialog's type, so one listener can serve several dialogs.
		 */
		public interface ActionListener{
	    	void onCharge(int type);
	    	
	    	void onConfirm(int type);
	    	void onClose(int type);
	    }

	    public void setListener(ActionListener listener) {
	        this.listener = listener;
	    }

	    /**
	     * 同一组回调的另一套名字：onConfirm 去充值（onCharge），onExit 确认退出（onConfirm），onClose 关闭
	     */
	    public interface OnDialogClickListener {
	    	void onConfirm(int which);

	    	void onExit(int which);

	    	void onClose(int which);
	    }

	    /**
	     * Replaces any listener set earlier; the given listener is called without a null check, so
	     * it must not be null.
	     */
	    public void setOnDialogClickListener(final OnDialogClickListener listener) {
	        setListener(new ActionListener() {
	            @Override
	            public void onCharge(int type) {
	                listener.onConfirm(type);
	            }

	            @Override
	            public void onConfirm(int type) {
	                listener.onExit(type);
	            }

	            @Override
	            public void onClose(int type) {
	                listener.onClose(type);
	            }
	        });
	    }
}
