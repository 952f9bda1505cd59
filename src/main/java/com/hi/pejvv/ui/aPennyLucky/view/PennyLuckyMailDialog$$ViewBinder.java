/*
 * Connects a PennyLuckyMailDialog's list view and outer container fields to views found in a
 * source layout, and later clears them. bind must run before the dialog touches either field, and
 * unbind sets both back to null.
 */
package com.hi.pejvv.ui.aPennyLucky.view;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.hi.pejvv.R;

public class PennyLuckyMailDialog$$ViewBinder<T extends PennyLuckyMailDialog> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails instead of returning null when the id is missing, and the quoted
        // text names the field in that error.
        view = finder.findRequiredView(source, R.id.pennyListView, "field 'pennyListView'");
        target.pennyListView = finder.castView(view, R.id.pennyListView, "field 'pennyListView'");
        view = finder.findRequiredView(source, R.id.dialogPennyView, "field 'dialogPennyView'");
        target.dialogPennyView = finder.castView(view, R.id.dialogPennyView, "field 'dialogPennyView'");
    }

    @Override
    public void unbind(T target) {
        target.pennyListView = null;
        target.dialogPennyView = null;
    }
}
