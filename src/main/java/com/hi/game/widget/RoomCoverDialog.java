/*
 * Full-screen dialog that shows one cover image. The constructor loads the given URL into the
 * converImage view through GlideUtils right after the base dialog is built, and setWindowParam
 * stretches the window to match its parent.
 */
package com.hi.game.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.hi.game.R;
import com.hi.pejvv.config.GlideUtils;
import com.hi.pejvv.widget.dialog.base.BaseDialog;

public class RoomCoverDialog extends BaseDialog {



    public RoomCoverDialog(Context context,String converUrl) {
        super(context);

        loadCover(converUrl);
    }

    private void loadCover(String converUrl) {
        ImageView imageView = (ImageView)findViewById(R.id.converImage);
        GlideUtils.loadDefaultView(this.mContextBase,converUrl,(View) imageView);
    }

    @Override
    public void initViews() {

    }

    @Override
    protected void setWindowParam() {
        setLayoutMatchParent();
    }

    @Override
    public int layoutId() {
        return R.layout.dialog_room_conver;
    }
}
