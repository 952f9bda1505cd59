/*
 * Pop-up window that displays rule text supplied as HTML. It inflates a layout, renders the HTML
 * into that layout's text view with Html.fromHtml, and passes the finished view to the base
 * class's initPopWindow.
 */
package com.hi.pejvv.ui.luckyBox.detail;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.hi.game.R;
import com.hi.pejvv.widget.popupwindow.FatherPop;

public class LuckyBoxRulePopup extends FatherPop {
    public LuckyBoxRulePopup(Context context, String html) {
        super(context);
        initPopWindow(buildRuleView(context, html));
    }

    private View buildRuleView(Context context, String html) {
        // Inflated with no parent, so the view is attached only later by the pop-up.
        View ruleView = LayoutInflater.from(context).inflate(R.layout.popup_rule_acitivity, null);
        TextView ruleText = ruleView.findViewById(R.id.ruleText);
        ruleText.setText(Html.fromHtml(html));
        return ruleView;
    }
}
