/*
 * Builds a configurable popup dialog. Callers chain the setters for text, button labels, type, tag
 * and listener, then call showView, which inflates the layout, fills it from those fields and
 * hands it to the FatherPop base. The type picks which of the close icon, bottom bar, ok and
 * cancel views are visible. Ok, cancel and close each dismiss first and then report the tag to the
 * listener, with close also going to onCancel. The fields are read only while showView builds the
 * view, so every setter must be called before it.
 */
package com.hi.pejvv.widget.popupwindow;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hi.pejvv.R;
import com.hi.pejvv.logging.LogUtils;
import com.hi.pejvv.listener.DialogClickListener;
import com.hi.pejvv.util.DisplayUtil;
import com.hi.pejvv.util.StringUtils;
import com.hi.pejvv.util.UIUtils;

/**
 * dialog多类型，自定义控制dialog
 */
public class CommenBackgroundPopup extends FatherPop {

    private Context mContext;
    private String cancel, ok, tag;
    private boolean touch;
    private String text;
    private SpannableStringBuilder ssb;
    private DialogClickListener onSwitchTypeClick;

    /**
     * Written by the layout listener from setMaxHeight with the text view's measured height, then
     * used to size text of six lines or fewer.
     */
    private int textHeight;

    /**
     * type  1.左确定 右关闭  2.中间确定（底）， 3.中间确定， 4.底（确定，取消）
     */
    private int type = 2;

    /**
     * The tag passed here goes only to FatherPop; the tag reported to the listener is the field
     * set by setTag, and it stays null unless setTag is called.
     */
    public CommenBackgroundPopup(Context context, String tag) {
        super(context, 1f, tag);
        this.mContext = context;
    }

    public CommenBackgroundPopup showView() {
        // The view is built at this point from the current field values, so later setter calls do
        // not change an open popup.
        initPopWindow(getView(mContext), R.style.take_dialog_anim, true);
        return this;
    }

    public CommenBackgroundPopup setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public CommenBackgroundPopup setTouch(boolean touch) {
        this.touch = touch;
        return this;
    }

    public CommenBackgroundPopup setType(int type) {
        this.type = type;
        return this;
    }

    public CommenBackgroundPopup setText(String text) {
        this.text = text;
        return this;
    }

    public CommenBackgroundPopup setText(SpannableStringBuilder text) {
        this.ssb = text;
        return this;
    }

    public CommenBackgroundPopup setOk(String ok) {
        this.ok = ok;
        return this;
    }

    public CommenBackgroundPopup setCancel(String cancel) {
        this.cancel = cancel;
        return this;
    }

    public CommenBackgroundPopup setOnSwitchTypeClick(DialogClickListener switchTypeClick) {
        this.onSwitchTypeClick = switchTypeClick;
        return this;
    }

    private View getView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.include_dialog, null);
        TextView dialogOk = (TextView) view.findViewById(R.id.dialogOk);
        TextView dialogCancel = (TextView) view.findViewById(R.id.dialogCancel);
        View dialogClose = view.findViewById(R.id.dialogClose);
        TextView dialogContent = (TextView) view.findViewById(R.id.dialogContent);
        View dialogBottomView = view.findViewById(R.id.dialogBottomView);
        // A non-empty plain string wins over the spannable text from the other setText overload,
        // which is shown only when the string is null or empty.
        dialogContent.setText(TextUtils.isEmpty(text) ? ssb : text);
        dialogOk.setText(StringUtils.isEmpty(ok, UIUtils.getString(R.string.ok)));
        dialogCancel.setText(StringUtils.isEmpty(cancel, UIUtils.getString(R.string.cancel)));

        // Visibility is applied before the listeners are attached; hidden views keep their
        // listeners but cannot be tapped.
        setViewVisible(type, dialogOk, dialogCancel, dialogClose, dialogBottomView);
        setClick(dialogOk, dialogCancel, dialogClose, onSwitchTypeClick);

        DisplayUtil.getViewHeight(dialogBottomView);
        // On dismiss, the tag, listener, text, ok label and spannable text are cleared, so the
        // same instance needs its setters called again before another showView.
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                tag = null;
                onSwitchTypeClick = null;
                text = null;
                ok = null;
                text = null;
                ssb = null;
            }
        });
        return view;
    }

    /**
     * 设置最大高度
     */
    public void setMaxHeight(final int needHeight, final TextView text, final int addHeight) {
        text.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int height = v.getHeight();
                int lineCount = text.getLineCount();
                textHeight = DisplayUtil.getViewHeight(text);
                text.getLayoutParams();
                LogUtils.debug("faterPopup", "高度" + height + "\tlineCount:" + lineCount + "\ttextHeight:" + textHeight + "\t" + addHeight);
                if (lineCount > 6) {
                    if (height > needHeight) {
                        text.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, needHeight));
                    }
                } else {
                    text.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, textHeight + addHeight));
                }
            }
        });
    }

    /**
     * Each handler dismisses before calling back, so the listener runs with the popup already
     * closed; the tag is read at click time from the field.
     */
    private void setClick(View ok, View cancel, View close, final DialogClickListener switchTypeClick) {
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (switchTypeClick != null) {
                    switchTypeClick.onOk(tag, v);
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (switchTypeClick != null) {
                    switchTypeClick.onCancel(tag, v);
                }
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (switchTypeClick != null) {
                    switchTypeClick.onCancel(tag, v);
                }
            }
        });
    }

    /**
     * Type 1 makes the bottom bar INVISIBLE, which keeps its space, and shows the close icon. Type
     * 2 shows the bar, hides close, and leaves ok and cancel as inflated. Type 3 shows only ok,
     * and type 4 shows both buttons. Any other value changes nothing.
     */
    private void setViewVisible(int type, View ok, View cancel, View close, View bottom) {
        if (type == 1) {
            bottom.setVisibility(View.INVISIBLE);
            close.setVisibility(View.VISIBLE);
        } else if (type == 2) {
            close.setVisibility(View.GONE);
            bottom.setVisibility(View.VISIBLE);
        } else if (type == 3) {
            close.setVisibility(View.GONE);
            bottom.setVisibility(View.VISIBLE);
            ok.setVisibility(View.VISIBLE);
            cancel.setVisibility(View.GONE);
        } else if (type == 4) {
            close.setVisibility(View.GONE);
            bottom.setVisibility(View.VISIBLE);
            ok.setVisibility(View.VISIBLE);
            cancel.setVisibility(View.VISIBLE);
        }
    }

}
