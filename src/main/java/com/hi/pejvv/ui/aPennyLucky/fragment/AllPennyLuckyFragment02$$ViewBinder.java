/*
 * Binds the view fields of an AllPennyLuckyFragment02 to views found in its inflated layout, and
 * releases them again. bind asks the ButterKnife Finder for each resource id in source, requires
 * that view to exist, casts it to the field's declared type and stores it on the target. unbind
 * sets the same twenty fields back to null. Those fields hold usable views only between the two
 * calls; after unbind the fragment must check them for null before use.
 */
package com.hi.pejvv.ui.aPennyLucky.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hi.pejvv.R;
import com.hi.pejvv.widget.custom.HorseTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * The type bound T lets this binder serve AllPennyLuckyFragment02 or any subclass, because every
 * assignment goes through the target reference.
 */
public class AllPennyLuckyFragment02$$ViewBinder<T extends AllPennyLuckyFragment02> implements ButterKnife.ViewBinder<T> {

	/**
	 * findRequiredView fails with the given field description when the id is missing from source,
	 * and castView fails when the view is not of the requested class. A layout change that renames
	 * or retypes one of these views therefore breaks here, during binding, rather than later in
	 * the fragment.
	 */
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {

		// The fragment later gives recyclerPast its layout manager and the past-list adapter, so
		// this view must be bound before initView runs.
		target.recyclerPast = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recyclerPast, "field 'recyclerPast'"), R.id.recyclerPast, "field 'recyclerPast'");
		target.recyclerRefresh = (SmartRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.recyclerRefresh, "field 'recyclerRefresh'"), R.id.recyclerRefresh, "field 'recyclerRefresh'");
		target.recyclerFooterView = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.recyclerFooterView, "field 'recyclerFooterView'"), R.id.recyclerFooterView, "field 'recyclerFooterView'");
		target.LuckyProductImage = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.LuckyProductImage, "field 'LuckyProductImage'"), R.id.LuckyProductImage, "field 'LuckyProductImage'");
		target.LuckyProductNmae = (HorseTextView) finder.castView((View) finder.findRequiredView(source, R.id.LuckyProductNmae, "field 'LuckyProductNmae'"), R.id.LuckyProductNmae, "field 'LuckyProductNmae'");
		target.LuckyCup = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.LuckyCup, "field 'LuckyCup'"), R.id.LuckyCup, "field 'LuckyCup'");
		target.LuckyCountDown = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.LuckyCountDown, "field 'LuckyCountDown'"), R.id.LuckyCountDown, "field 'LuckyCountDown'");
		target.LuckyCountDownText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.LuckyCountDownText, "field 'LuckyCountDownText'"), R.id.LuckyCountDownText, "field 'LuckyCountDownText'");
		target.LuckyLookDetaile = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.LuckyLookDetaile, "field 'LuckyLookDetaile'"), R.id.LuckyLookDetaile, "field 'LuckyLookDetaile'");
		target.LuckyWorthHow = (HorseTextView) finder.castView((View) finder.findRequiredView(source, R.id.LuckyWorthHow, "field 'LuckyWorthHow'"), R.id.LuckyWorthHow, "field 'LuckyWorthHow'");
		target.LuckyTimeImageView = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.LuckyTimeImageView, "field 'LuckyTimeImageView'"), R.id.LuckyTimeImageView, "field 'LuckyTimeImageView'");
		target.LuckyMark01 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.LuckyMark01, "field 'LuckyMark01'"), R.id.LuckyMark01, "field 'LuckyMark01'");
		target.LuckyAPennyText = (HorseTextView) finder.castView((View) finder.findRequiredView(source, R.id.LuckyAPennyText, "field 'LuckyAPennyText'"), R.id.LuckyAPennyText, "field 'LuckyAPennyText'");
		target.LuckyAPennyView = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.LuckyAPennyView, "field 'LuckyAPennyView'"), R.id.LuckyAPennyView, "field 'LuckyAPennyView'");
		target.LuckyMark02 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.LuckyMark02, "field 'LuckyMark02'"), R.id.LuckyMark02, "field 'LuckyMark02'");
		target.LuckyVeryPennyText = (HorseTextView) finder.castView((View) finder.findRequiredView(source, R.id.LuckyVeryPennyText, "field 'LuckyVeryPennyText'"), R.id.LuckyVeryPennyText, "field 'LuckyVeryPennyText'");
		target.LuckyVeryPennyView = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.LuckyVeryPennyView, "field 'LuckyVeryPennyView'"), R.id.LuckyVeryPennyView, "field 'LuckyVeryPennyView'");
		target.LuckyToJoin = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.LuckyToJoin, "field 'LuckyToJoin'"), R.id.LuckyToJoin, "field 'LuckyToJoin'");
		target.LuckySuspended = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.LuckySuspended, "field 'LuckySuspended'"), R.id.LuckySuspended, "field 'LuckySuspended'");
		// initData measures luckyFloatView, so the binding must finish before that call.
		target.luckyFloatView = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.luckyFloatView, "field 'luckyFloatView'"), R.id.luckyFloatView, "field 'luckyFloatView'");
	}

	/**
	 * Clears exactly the fields that bind sets. A field added to bind needs a matching null here,
	 * or the fragment keeps a reference to a view whose layout is gone.
	 */
	@Override
	public void unbind(T target) {
		target.recyclerPast = null;
		target.recyclerRefresh = null;
		target.recyclerFooterView = null;
		target.LuckyProductImage = null;
		target.LuckyProductNmae = null;
		target.LuckyCup = null;
		target.LuckyCountDown = null;
		target.LuckyCountDownText = null;
		target.LuckyLookDetaile = null;
		target.LuckyWorthHow = null;
		target.LuckyTimeImageView = null;
		target.LuckyMark01 = null;
		target.LuckyAPennyText = null;
		target.LuckyAPennyView = null;
		target.LuckyMark02 = null;
		target.LuckyVeryPennyText = null;
		target.LuckyVeryPennyView = null;
		target.LuckyToJoin = null;
		target.LuckySuspended = null;
		target.luckyFloatView = null;
	}
}
