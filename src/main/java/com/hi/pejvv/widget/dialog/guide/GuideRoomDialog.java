/*
 * Full-screen room guide dialog that shows an image for an integer room step, with a skip button,
 * and reports taps to a GuideRoomListener. onCreate inflates the layout, applies the step's
 * background and the bold typeface, fills the display, then binds the handlers. Tapping the image
 * advances the guide, or finishes it on step 306, while skip always finishes it. Both finishing
 * paths notify the listener before dismissing.
 */
package com.hi.pejvv.widget.dialog.guide;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.hi.game.AppConfig2;
import com.hi.game.R;

public class GuideRoomDialog extends Dialog {
    /**
     * These are room step codes; here only 302 and 306 change the image, and only 306 ends the
     * guide from an image tap.
     */
    public static final int ROOM_301 = 301;
    public static final int ROOM_302 = 302;
    public static final int ROOM_303 = 303;
    public static final int ROOM_304 = 304;
    public static final int ROOM_305 = 305;
    public static final int ROOM_306 = 306;
    public static final int ROOM_401 = 401;
    public static final int ROOM_402 = 402;
    public static final int ROOM_601 = 601;
    public static final int ROOM_701 = 701;

    private Context context;
    private ImageView roomImage;
    private Button skipButton;
    private int roomType;
    private GuideRoomListener listener;

    public GuideRoomDialog(Context context, int roomType) {
        super(context, R.style.GuideDialogStyle);
        this.context = context;
        this.roomType = roomType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        bindListeners();
    }

    public void initView(){
        View parent = LayoutInflater.from(context).inflate(R.layout.guide_dialog_room_view, null);
        setContentView(parent);
        roomImage = parent.findViewById(R.id.guide_dialog_room_view_image);
        skipButton = parent.findViewById(R.id.guide_dialog_room_skip_view);
        skipButton.setTypeface(AppConfig2.typefaceBold);

        updateBackground(roomType);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕解析度
        lp.width = d.widthPixels; // 宽度
        lp.height = d.heightPixels; // 高度
        dialogWindow.setAttributes(lp);
    }

    /**
     * Needs roomImage from initView, so call it only after onCreate has run.
     */
    public void setRoomType(int roomType) {
        this.roomType = roomType;
        updateBackground(roomType);
    }

    public void updateBackground(int roomType){
        // The two ifs are independent; types other than 302 and 306 leave the current background
        // unchanged.
        if (roomType == ROOM_302){
            roomImage.setBackgroundResource(R.mipmap.guide_room_32);
        }
        if (roomType == ROOM_306){
            roomImage.setBackgroundResource(R.mipmap.guide_room_34);
        }
    }

    public void bindListeners(){
        roomImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An image tap on any step other than 306, e.g. 301, only reports onRoomNext and
                // keeps the dialog open; the listener must already be set.
                if (roomType == ROOM_306){
                    listener.onRoomFinish(roomType);
                    dismiss();
                }else {
                    listener.onRoomNext(roomType);
                }
            }
        });

        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Skip ends the guide from any step and passes the current roomType, so the
                // listener knows where the user left.
                listener.onRoomFinish(roomType);
                dismiss();
            }
        });
    }

    public void setListener(GuideRoomListener listener) {
        this.listener = listener;
    }

    public interface GuideRoomListener{
        void onRoomNext(int roomType);
        void onRoomFinish(int roomType);
    }
}
