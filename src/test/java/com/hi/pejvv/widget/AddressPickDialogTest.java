/*
 * Shows AddressPickDialog for a delete confirm (action -1) and a first mail step (show type 1),
 * checking the joined address text, when the tip line shows and which button reaches the callback.
 */
package com.hi.pejvv.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.hi.game.R;
import com.hi.pejvv.model.address.PMyAddressModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The address confirm hands its action back on confirm only; the extra text shows as a tip
 * except on the delete confirm and the first mail step.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressPickDialogTest {

    @Test
    public void confirmHandsBackTheActionAndCancelDoesNot() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The address line joins province, city and detail with no separator; receiver and mobile
        // are not part of it.
        PMyAddressModel address = new PMyAddressModel();
        address.setReceiver("张三");
        address.setMobile("13800000000");
        address.setProvince("广东");
        address.setCity("深圳");
        address.setAddressDetail("科技园1号");
        final List<String> calls = new ArrayList<>();
        AddressPickDialog.AddressPickCallback callback = new AddressPickDialog.AddressPickCallback() {
            @Override
            public void confirmCallBackListener(boolean confirmed, int action) {
                calls.add(confirmed + ":" + action);
            }
        };

        AddressPickDialog delete = new AddressPickDialog(activity, -1, address, "需要10钻");
        delete.setCallback(callback);
        delete.show();
        assertEquals("广东深圳科技园1号", ((TextView) delete.findViewById(R.id.addressPickAddress)).getText().toString());
        assertEquals(View.GONE, delete.findViewById(R.id.addressPickTip).getVisibility());
        // A dialog with action 1 that was never shown already has its tip text, so the text is set
        // before show.
        assertEquals("需要10钻", ((TextView) new AddressPickDialog(activity, 1, address, "需要10钻").findViewById(R.id.addressPickTip)).getText().toString());
        delete.findViewById(R.id.addressPickConfirm).performClick();
        assertFalse(delete.isShowing());

        AddressPickDialog firstStep = new AddressPickDialog(activity, 2, address, "reward-7");
        // Show type 1 hides the tip even though its text is not empty.
        firstStep.setShowType(1);
        // Here the callback goes in through setClickListener; pressing cancel adds nothing to the
        // list.
        firstStep.setClickListener(callback);
        firstStep.show();
        assertEquals(View.GONE, firstStep.findViewById(R.id.addressPickTip).getVisibility());
        firstStep.findViewById(R.id.addressPickCancel).performClick();

        assertEquals("[true:-1]", calls.toString());
    }
}
