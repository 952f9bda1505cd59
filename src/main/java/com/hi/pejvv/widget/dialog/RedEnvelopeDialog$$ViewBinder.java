/*
 * Binds two views of RedEnvelopeDialog: redEnvelopeClose goes to closeButton and redEnvelope to
 * envelopeImage. Each is found as a required view in source and cast to its field type, and unbind
 * nulls both fields.
 */
package com.hi.pejvv.widget.dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.hi.pejvv.R;

public class RedEnvelopeDialog$$ViewBinder<T extends RedEnvelopeDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.redEnvelopeClose, "field 'redEnvelopeClose'");
    target.closeButton = finder.castView(view, R.id.redEnvelopeClose, "field 'redEnvelopeClose'");
    view = finder.findRequiredView(source, R.id.redEnvelope, "field 'redEnvelope'");
    target.envelopeImage = finder.castView(view, R.id.redEnvelope, "field 'redEnvelope'");
  }

  @Override public void unbind(T target) {
    target.closeButton = null;
    target.envelopeImage = null;
  }
}
