// Working replacement for Android-PickerView 4.x's OptionsPickerBuilder (not served).
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

/** Collects the picker's texts, sizes, colours and behaviour, then builds it. */
public class OptionsPickerBuilder {
    public final Context context;
    public final OnOptionsSelectListener optionsSelectListener;
    public OnOptionsSelectChangeListener optionsSelectChangeListener;
    public String textContentConfirm, textContentCancel, textContentTitle;
    public int textSizeSubmitCancel = 17, textSizeTitle = 18, textSizeContent = 18;
    public int textColorTitle = 0xff000000, textColorConfirm = 0xff057dff, textColorCancel = 0xff057dff;
    public int bgColorTitle = 0xfff5f5f5, bgColorWheel = 0xffffffff;
    public boolean cyclic1, cyclic2, cyclic3;
    public boolean cancelable = true, isDialog, isRestoreItem;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.optionsSelectListener = listener;
    }

    public OptionsPickerBuilder setOptionsSelectChangeListener(OnOptionsSelectChangeListener listener) {
        this.optionsSelectChangeListener = listener;
        return this;
    }

    public OptionsPickerBuilder setSubmitText(String text) {
        this.textContentConfirm = text;
        return this;
    }

    public OptionsPickerBuilder setCancelText(String text) {
        this.textContentCancel = text;
        return this;
    }

    public OptionsPickerBuilder setTitleText(String text) {
        this.textContentTitle = text;
        return this;
    }

    public OptionsPickerBuilder setSubCalSize(int size) {
        this.textSizeSubmitCancel = size;
        return this;
    }

    public OptionsPickerBuilder setTitleSize(int size) {
        this.textSizeTitle = size;
        return this;
    }

    public OptionsPickerBuilder setContentTextSize(int size) {
        this.textSizeContent = size;
        return this;
    }

    public OptionsPickerBuilder setTitleColor(int color) {
        this.textColorTitle = color;
        return this;
    }

    public OptionsPickerBuilder setSubmitColor(int color) {
        this.textColorConfirm = color;
        return this;
    }

    public OptionsPickerBuilder setCancelColor(int color) {
        this.textColorCancel = color;
        return this;
    }

    public OptionsPickerBuilder setTitleBgColor(int color) {
        this.bgColorTitle = color;
        return this;
    }

    public OptionsPickerBuilder setBgColor(int color) {
        this.bgColorWheel = color;
        return this;
    }

    /** The wheels here show each option's full text, so there is no separate centre label. */
    public OptionsPickerBuilder isCenterLabel(boolean isCenterLabel) {
        return this;
    }

    public OptionsPickerBuilder setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        this.cyclic1 = cyclic1;
        this.cyclic2 = cyclic2;
        this.cyclic3 = cyclic3;
        return this;
    }

    public OptionsPickerBuilder setOutSideCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public OptionsPickerBuilder isDialog(boolean isDialog) {
        this.isDialog = isDialog;
        return this;
    }

    public OptionsPickerBuilder isRestoreItem(boolean isRestoreItem) {
        this.isRestoreItem = isRestoreItem;
        return this;
    }

    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<>(this);
    }
}
