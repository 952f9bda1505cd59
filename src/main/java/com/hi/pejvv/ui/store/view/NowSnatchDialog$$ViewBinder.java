/*
 * Connects the five view fields of NowSnatchDialog to its layout: bind looks each id up in source
 * with findRequiredView, which fails with the quoted field description if the id is absent, then
 * casts the view to the field's declared type; unbind sets the same five fields back to null.
 */
package com.hi.pejvv.ui.store.view;

import android.view.View;

import butterknife.ButterKnife;

import com.hi.pejvv.R;

public class NowSnatchDialog$$ViewBinder<T extends NowSnatchDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.now_wx_layout, "field 'nowWxLayout'");
    target.nowWxLayout = finder.castView(view, R.id.now_wx_layout, "field 'nowWxLayout'");
    view = finder.findRequiredView(source, R.id.now_zfb_layout, "field 'nowZfbLayout'");
    target.nowZfbLayout = finder.castView(view, R.id.now_zfb_layout, "field 'nowZfbLayout'");
    view = finder.findRequiredView(source, R.id.now_cancel, "field 'nowCancel'");
    target.nowCancel = finder.castView(view, R.id.now_cancel, "field 'nowCancel'");
    view = finder.findRequiredView(source, R.id.nowSnatchBottomView, "field 'nowSnatchBottomView'");
    target.nowSnatchBottomView = finder.castView(view, R.id.nowSnatchBottomView, "field 'nowSnatchBottomView'");
    view = finder.findRequiredView(source, R.id.nowSnatchView, "field 'nowSnatchView'");
    target.nowSnatchView = finder.castView(view, R.id.nowSnatchView, "field 'nowSnatchView'");
  }

  /**
   * Runs through ButterKnife.unbind, which NowSnatchDialog calls on dismiss; after it the fields
   * stay null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.nowWxLayout = null;
    target.nowZfbLayout = null;
    target.nowCancel = null;
    target.nowSnatchBottomView = null;
    target.nowSnatchView = null;
  }
}
