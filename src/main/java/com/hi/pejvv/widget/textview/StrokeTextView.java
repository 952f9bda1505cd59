/*
 * Draws an outline behind its text by painting the same string eight times, shifted by strokeWidth
 * in each direction with its own colored paint, before the normal TextView drawing paints on top.
 * The paint's size and font metrics are taken once at construction and fix the baseline used for
 * those copies. setText keeps a String copy of the text for onDraw, and onMeasure widens the view
 * by strokeWidth so the shifted copies fit.
 */
package com.hi.pejvv.widget.textview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.widget.TextView;

import com.hi.pejvv.R;

public class StrokeTextView extends AppCompatTextView {
    /**
     * Fixed at 1; the outline drawing and extra width apply only while it is between 1 and 3.
     */
    private int strokeWidth = 1;
    private Paint paint;
    private String text;
    private float textHeight;
    private float descent;

    public StrokeTextView(Context context) {
        super(context);
        initPaint();
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    // 初始化画笔
    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);// 抗锯齿
        // The text size is read once here, so a later size change does not reach this paint or the
        // metrics below.
        paint.setTextSize(getTextSize()); // 文本大小

        paint.setColor(getResources().getColor(R.color.account_title_text_color)); // 画笔颜色


        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // With top -30, bottom 8 and top padding 4, textHeight is 38 and onDraw's baseline is 38 +
        // 4 - 8 = 34, the padding plus the ascent.
        descent = fontMetrics.bottom;
        textHeight = fontMetrics.bottom - fontMetrics.top;
    }

    /**
     * 重写 onDraw方法,绘制文字
     */
    protected void onDraw(Canvas canvas) {
        if (strokeWidth > 0 && strokeWidth < 4) {
            float startY = textHeight + getPaddingTop() - descent;
            // Only the first layout line's left edge is used, and each copy draws the whole string
            // on one line.
            float startX = getCompoundPaddingLeft() + getLayout().getLineLeft(0);
            // The eight copies at plus or minus strokeWidth around the baseline form the outline.
            canvas.drawText(text, startX, startY - strokeWidth, paint); // 上边
            canvas.drawText(text, startX, startY + strokeWidth, paint); // 下边
            canvas.drawText(text, startX + strokeWidth, startY, paint); // 右边
            canvas.drawText(text, startX + strokeWidth, startY + strokeWidth, paint); // 右下
            canvas.drawText(text, startX + strokeWidth, startY - strokeWidth, paint); // 右上
            canvas.drawText(text, startX - strokeWidth, startY, paint); // 左边
            canvas.drawText(text, startX - strokeWidth, startY + strokeWidth, paint); // 左下
            canvas.drawText(text, startX - strokeWidth, startY - strokeWidth, paint); // 左上
        }
        // The normal text is drawn last, over the copies.
        super.onDraw(canvas);
    }

    public void setText(CharSequence text, TextView.BufferType type) {
        super.setText(text, type);
        // Null is stored as an empty string so onDraw always has a string to draw.
        this.text = text == null ? "" : text.toString();
        invalidate(); // 重新绘制文本
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (strokeWidth > 0 && strokeWidth < 4) {
            // A measured width of 100 becomes 101 with a stroke of 1; the height is unchanged.
            setMeasuredDimension(getMeasuredWidth() + strokeWidth, getMeasuredHeight());
        }
    }
}
