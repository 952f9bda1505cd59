/*
 * Wires the seven view fields of UpdatePatchDialog02 to its layout ids; for example,
 * patchProgressBar goes to mProgress and patchOk to mOk. bind finds each id in source, fails with
 * the quoted field description if one is missing, and casts the view to the field type; unbind
 * resets all seven fields to null.
 */
package com.hi.pejvv.widget.dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.hi.pejvv.R;

public class UpdatePatchDialog02$$ViewBinder<T extends UpdatePatchDialog02> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.patchMessage, "field 'mContent'");
    target.mContent = finder.castView(view, R.id.patchMessage, "field 'mContent'");
    view = finder.findRequiredView(source, R.id.patchProgressBar, "field 'mProgress'");
    target.mProgress = finder.castView(view, R.id.patchProgressBar, "field 'mProgress'");
    view = finder.findRequiredView(source, R.id.patchProgress, "field 'mProgressText'");
    target.mProgressText = finder.castView(view, R.id.patchProgress, "field 'mProgressText'");
    view = finder.findRequiredView(source, R.id.patchCancel, "field 'mCancel'");
    target.mCancel = finder.castView(view, R.id.patchCancel, "field 'mCancel'");
    view = finder.findRequiredView(source, R.id.patchOk, "field 'mOk'");
    target.mOk = finder.castView(view, R.id.patchOk, "field 'mOk'");
    view = finder.findRequiredView(source, R.id.patchBtnView, "field 'mBtnView'");
    target.mBtnView = finder.castView(view, R.id.patchBtnView, "field 'mBtnView'");
    view = finder.findRequiredView(source, R.id.patchClose, "field 'mClose'");
    target.mClose = finder.castView(view, R.id.patchClose, "field 'mClose'");
  }

  /**
   * UpdatePatchDialog02.setProgress tests mProgress for null, so progress values that arrive after
   * this reset are skipped.
   */
  @Override public void unbind(T target) {
    target.mContent = null;
    target.mProgress = null;
    target.mProgressText = null;
    target.mCancel = null;
    target.mOk = null;
    target.mBtnView = null;
    target.mClose = null;
  }
}
