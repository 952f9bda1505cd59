/*
 * Fills the seven view fields of InPutPhoneDialog from its layout and clears them again. bind
 * finds each id under source, fails with the quoted field description when one is missing, and
 * casts the view to the type its field declares; unbind resets every field to null.
 */
package com.hi.pejvv.widget.dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.hi.pejvv.R;

public class InPutPhoneDialog$$ViewBinder<T extends InPutPhoneDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * No lookup depends on another, but a missing id stops binding at that point, and the fields
   * after it are left unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dialogPhone, "field 'dialogPhone'");
    target.dialogPhone = finder.castView(view, R.id.dialogPhone, "field 'dialogPhone'");
    view = finder.findRequiredView(source, R.id.dialogSendCode, "field 'dialogSendCode'");
    target.dialogSendCode = finder.castView(view, R.id.dialogSendCode, "field 'dialogSendCode'");
    view = finder.findRequiredView(source, R.id.dialogEditCode, "field 'dialogEditCode'");
    target.dialogEditCode = finder.castView(view, R.id.dialogEditCode, "field 'dialogEditCode'");
    view = finder.findRequiredView(source, R.id.dialogNextTime, "field 'dialogNextTime'");
    target.dialogNextTime = finder.castView(view, R.id.dialogNextTime, "field 'dialogNextTime'");
    view = finder.findRequiredView(source, R.id.commenGold, "field 'commenGold'");
    target.commenGold = finder.castView(view, R.id.commenGold, "field 'commenGold'");
    view = finder.findRequiredView(source, R.id.dialogGold, "field 'dialogGold'");
    target.dialogGold = finder.castView(view, R.id.dialogGold, "field 'dialogGold'");
    view = finder.findRequiredView(source, R.id.dialogRequestBtn, "field 'dialogRequestBtn'");
    target.dialogRequestBtn = finder.castView(view, R.id.dialogRequestBtn, "field 'dialogRequestBtn'");
  }

  /**
   * Sets to null exactly the seven fields that bind filled.
   */
  @Override public void unbind(T target) {
    target.dialogPhone = null;
    target.dialogSendCode = null;
    target.dialogEditCode = null;
    target.dialogNextTime = null;
    target.commenGold = null;
    target.dialogGold = null;
    target.dialogRequestBtn = null;
  }
}
