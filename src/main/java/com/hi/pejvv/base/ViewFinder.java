/*
 * Finds views by id under UIUtils' root view for the held Context; release clears the context, so
 * call findView before it.
 */
package com.hi.pejvv.base;

import android.content.Context;
import android.view.View;

import com.hi.pejvv.util.UIUtils;

/**
 * 简化 findViewById
 */
public class ViewFinder {

	private Context context;

	public ViewFinder(Context context) {
		this.context = context;
	}

	public View findView(int id) {
		return UIUtils.getRootView(context).findViewById(id);
	}

	public void release() {
		context = null;
	}
}
