/*
 * Builds a floating window from the float_custom_view layout. When the view is created, it hides
 * the container, sizes the image holder from getSize(), wires the close control to dismiss, keeps
 * the image view for callers and then shows the window. setVisibility acts on the container only
 * while it is held. dismiss drops both the container and the inherited view, so later visibility
 * changes do nothing.
 */
package com.hi.pejvv.ui.home.floatwindow;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.hi.game.R;

public abstract class FloatCustomWindow extends BaseFloatWindow {

    private View floatView;
    private ImageView floatImage;

    public View getFloatView() {
        return floatView;
    }

    public void setFloatView(View floatView) {
        this.floatView = floatView;
    }

    public ImageView getFloatImage() {
        return floatImage;
    }

    public void setFloatImage(ImageView floatImage) {
        this.floatImage = floatImage;
    }

    @Override
    public int getLayoutId() {
        return R.layout.float_custom_view;
    }

    @Override
    public void onAttach(Context context) {

    }

    @Override
    public void onViewCreated(View view) {
        // Setup runs before show() so the container is already hidden and the image holder already
        // sized when the window appears.
        initCustomViews();
        show();
    }

    public View initCustomViews() {
        // Needs the inherited view to be non-null, which holds here but not after dismiss has
        // cleared it.
        floatView = view.findViewById(R.id.floatCustomView);
        floatView.setVisibility(View.GONE);
        View imageView = view.findViewById(R.id.floatCustomImageView);
        //重置图片大小
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // size[0] becomes the width and size[1] the height, so {200, 300} gives a holder 200 wide
        // and 300 tall.
        int[] size = getSize();
        layoutParams.width = size[0];
        layoutParams.height = size[1];
        imageView.setLayoutParams(layoutParams);

        View close = view.findViewById(R.id.floatCustomClose);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        floatImage = view.findViewById(R.id.floatCustomIV);
        return view;
    }

    @Override
    public void setVisibility(int visibility) {
        Log.i("floatLuckyBox", "show showVisible:" + visibility);
        // Covers calls made before setup and after dismiss.
        if (floatView != null) {
            Log.i("floatLuckyBox", "show showVisible 02 :" + visibility);
            floatView.setVisibility(visibility);
        }
    }


    //隐藏弹出框
    @Override
    public void dismiss() {
        super.dismiss();
        try {
            if (view != null) {
                floatView = null;
                view = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
