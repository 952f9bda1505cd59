/*
 * Popup for editing a nickname: an input prefilled with the current name and capped at ten
 * characters, and a confirm button that closes the popup and hands back the trimmed text through
 * OnEditNikeName. Layout, dimming and show behaviour come from FatherPop through initPopWindow.
 */
package com.hi.pejvv.widget.popupwindow;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.hi.game.R;
import com.hi.pejvv.logging.LogUtils;
import com.hi.pejvv.util.UIUtils;

public class EditNikeNmaePop extends FatherPop {
    private Context mContext;
    private EditText mNmaeEdit;
    public EditNikeNmaePop(String nikeName, @NonNull final Context context, final OnEditNikeName onSwitchClick) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_edit_nike_name, null);
        initPopWindow(view);
        mNmaeEdit = (EditText) view.findViewById(R.id.editNikeNmae);
        View view1 = view.findViewById(R.id.editOk);
        if(!TextUtils.isEmpty(nikeName)) {
            mNmaeEdit.setText(nikeName);
            LogUtils.log("EditNikeName", "0.name:" + nikeName + "\tname.lengt:" + nikeName.length());
            // Puts the cursor at the end of the prefilled name.
            mNmaeEdit.setSelection(nikeName.length());
        }
        mNmaeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Editable editable = mNmaeEdit.getText();
                LogUtils.log("EditNikeName", "2.s.lengt:" + editable.length());
                int len = editable.length();
                // Length is counted in Java chars. Over ten, the text is cut to its first ten and
                // rewritten; that setText fires this watcher again, but the new length is at most
                // ten, so it goes no deeper.
                if(len > 10) {
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String str = editable.toString();
                    //截取新字符串
                    String newStr = str.substring(0, 10);
                    mNmaeEdit.setText(newStr);
                    editable = mNmaeEdit.getText();

                    //新字符串的长度
                    int newLen = editable.length();
                    //旧光标位置超过字符串长度
                    if (selEndIndex > newLen) {
                        selEndIndex = editable.length();
                    }
                    //设置新光标所在的位置
                    Selection.setSelection(editable, selEndIndex);
                    UIUtils.showToast(UIUtils.getString(R.string.edit_nike_max_10));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed before the callback runs; an empty or all-space entry
                // reaches the listener as an empty string.
                dismiss();
                onSwitchClick.onFinish(v, mNmaeEdit.getText().toString().trim());
            }
        });
    }

    public interface OnEditNikeName {
        void onFinish(View view, String nike);
    }
}
