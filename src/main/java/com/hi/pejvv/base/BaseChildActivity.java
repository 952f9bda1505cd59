/*
 * Base for child screens that supply their own layout id and share a title bar whose back control
 * finishes the activity and then notifies an optional listener.
 */
package com.hi.pejvv.base;

import android.view.View;
import android.widget.TextView;

import com.hi.pejvv.R;
import com.hi.pejvv.listener.OnFinishListener;

public abstract class BaseChildActivity extends BaseActivity {

	@Override
	protected void initLayout() {
		setContentView(getLayoutId());
	}

	public abstract int getLayoutId();

	/**
	 * 设置标题
	 * 
	 * @param title
	 *            标题名称
	 */
	public void setTitle(String title) {
		initTitleBar(title, null);
	}

	/**
	 * 设置标题
	 * 初始化头部标题
	 * 
	 * @param title
	 */
	public void initTitleBar(String title, final OnFinishListener listener) {
		// The listener runs after finish(), so it is told while the activity is already finishing;
		// passing null just closes the screen.
		findViewById(R.id.common_title_go_back_layout).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
						if (listener != null) {
							listener.onFinish(v);
						}
					}
				});
		((TextView) findViewById(R.id.common_title_view)).setText(title);
	}
}
