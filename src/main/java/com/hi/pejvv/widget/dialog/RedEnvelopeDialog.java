/*
 * Shows a red envelope image with a close button; tapping the image calls
 * ThreeUtils.sendWechatType with W_NEW_PACKAGE and then dismisses.
 */
package com.hi.pejvv.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.hi.game.model.MenuItem;
import com.hi.game.R;
import com.hi.pejvv.util.ThreeUtils;
import com.hi.pejvv.widget.dialog.base.LayoutBaseDialog;

/**
 * 红包弹窗
 */
public class RedEnvelopeDialog extends LayoutBaseDialog {
    ImageView closeButton,envelopeImage;
    public RedEnvelopeDialog(Context context) {
        super(context);
    }

    /**
     * The two view fields are assigned only here, so they stay null until loadData has run.
     */
    @Override
    public void loadData() {

        closeButton = findViewById(R.id.redEnvelopeClose);
        envelopeImage = findViewById(R.id.redEnvelope);


        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        envelopeImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The call runs before dismiss, while mContextBase is still in use by this dialog.
                ThreeUtils.sendWechatType(mContextBase, MenuItem.W_NEW_PACKAGE,"");
                dismiss();
            }
        });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_red_envelope;
    }
}
