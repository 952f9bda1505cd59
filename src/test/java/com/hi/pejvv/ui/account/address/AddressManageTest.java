/*
 * Tests MyAddressManageActivity, opened the way the mail screen opens it. openManager has
 * GoActivity start the activity for a result from a plain Activity, builds it from the captured
 * intent, and waits until the grid shows the user's one existing address. addAddress drives the
 * whole add flow (the edit dialog, the province picker and save) and then waits for the grid to
 * grow by one row. Dialogs are found through ShadowDialog.getLatestDialog, so each one must be
 * read right after the click that opens it. Views inside dialogs are reached by id, or by
 * searching the window's view tree with withText and firstWheel.
 */
package com.hi.pejvv.ui.account.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.hi.game.R;
import com.hi.pejvv.config.GoActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import backend.AppBackend;

/**
 * The address manager as the mail screen opens it (GoActivity.goAddressManager, enterType 4) for a
 * signed-in user with one address: adding through the edit dialog and the city picker, editing a
 * row, deleting a row.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddressManageTest {
    /**
     * Each test starts with a count of 1, which openManager awaits, so row 0 is the existing
     * address and added rows follow it.
     */
    @Rule
    public final AppBackend.Running backend = new AppBackend.Running("13800000001");
    private MyAddressManageActivity manager;
    private GridView rows;

    @Before
    public void openManager() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        GoActivity.newInstance().goAddressManager(caller, 4, 7001, 1);
        // Robolectric only records the start-for-result, so the intent is taken here and replayed
        // into the manager below.
        Intent started = shadowOf(caller).getNextStartedActivityForResult().intent;
        manager = Robolectric.buildActivity(MyAddressManageActivity.class, started).setup().get();
        rows = manager.findViewById(R.id.my_address_manage_list_view);
        // Polls until the adapter exists and the address list has loaded its one row.
        AppBackend.await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
    }

    private static void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    /**
     * A depth-first search for the first TextView whose text equals text exactly; buttons match
     * too, since Button extends TextView.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        // The instanceof test in the loop condition ends the loop at once for a leaf view.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        // A null result makes the caller's performClick throw, so a missing label fails the test
        // there.
        return null;
    }

    /**
     * The same depth-first walk, returning the first NumberPicker found, which is taken to be the
     * province wheel.
     */
    private static NumberPicker firstWheel(View view) {
        if (view instanceof NumberPicker) {
            return (NumberPicker) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            NumberPicker found = firstWheel(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Fills the add dialog: name, phone, the picker's first province, city and district, the street. */
    private void addAddress(String name) throws Exception {
        manager.findViewById(R.id.my_address_manage_add_new_but).performClick();
        // This must come right after the click, or a later dialog would be returned instead.
        Dialog edit = ShadowDialog.getLatestDialog();
        type(edit, R.id.add_or_modify_address_constacts, name);
        type(edit, R.id.add_or_modify_address_constacts_phone, "13900000009");
        // the picker opens from the shown province
        View provinceView = edit.findViewById(R.id.addressProvinceView);
        TextView province = provinceView.findViewById(R.id.addressProvinceTextView);
        // Before anything is picked, the province field shows its placeholder.
        assertEquals("省", province.getText().toString());
        provinceView.performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        NumberPicker provinces = firstWheel(picker.getWindow().getDecorView());
        // The wheel must already hold the province names before the picker is confirmed.
        assertTrue(Arrays.asList(provinces.getDisplayedValues()).contains("广东省"));
        AppBackend.save(picker.getWindow().getDecorView(), "address-picker");
        // Confirming without turning any wheel keeps each one at its first entry.
        withText(picker.getWindow().getDecorView(), "确定").performClick();
        // Idling the looper lets the picker's result reach the edit dialog before the field is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("北京市", province.getText().toString());
        type(edit, R.id.add_or_modify_address_constacts_address, "科技园二路2号");
        AppBackend.save(edit.getWindow().getDecorView(), "address-edit");
        edit.findViewById(R.id.add_or_modify_address_save).performClick();
        // before is read after the save click, so this relies on the new row arriving later, once
        // the save is answered.
        final int before = rows.getAdapter().getCount();
        AppBackend.await(() -> rows.getAdapter().getCount() == before + 1);
    }

    @Test
    public void addingAndEditingAnAddress() throws Exception {
        manager.findViewById(R.id.my_address_manage_add_new_but).performClick();
        Dialog empty = ShadowDialog.getLatestDialog();
        // An empty form is refused with the name toast; cancel then closes the dialog without
        // adding a row.
        empty.findViewById(R.id.add_or_modify_address_save).performClick();
        assertEquals("请填写姓名，且不能含特殊字符", ShadowToast.getTextOfLatestToast());
        empty.findViewById(R.id.add_or_modify_address_cancel).performClick();

        addAddress("小李");
        AppBackend.save(manager.getWindow().getDecorView(), "addresses");
        // opened to pick the mailing address: the postage group stays hidden
        assertFalse(manager.findViewById(R.id.my_address_manage_no_free_mail_view).isShown());
        assertTrue(rowText(1).contains("小李"));
        // Row 1 is the new row after the existing row 0; its address joins province, city,
        // district and street, here the first entry of each wheel.
        assertTrue(rowText(1).contains("北京市北京市东城区科技园二路2号"));

        // getView builds a new row view that carries the adapter's listeners, so its button can be
        // clicked without laying out the grid.
        rows.getAdapter().getView(1, null, rows).findViewById(R.id.my_address_manage_modify_but).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        type(edit, R.id.add_or_modify_address_constacts, "李四");
        edit.findViewById(R.id.add_or_modify_address_save).performClick();
        // Waits until the renamed row has been saved and shown.
        AppBackend.await(() -> rowText(1).contains("李四"));
    }

    @Test
    public void deletingARowNamesAndDeletesThatRow() throws Exception {
        addAddress("小李");
        rows.getAdapter().getView(1, null, rows).findViewById(R.id.my_address_manage_delete_layout).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirm dialog names the row it will delete, so a wrong index shows up as a wrong
        // name.
        assertEquals("小李", ((TextView) confirm.findViewById(R.id.addressPickName)).getText().toString());
        confirm.findViewById(R.id.addressPickConfirm).performClick();
        AppBackend.await(() -> rows.getAdapter().getCount() == 1);
        // One row is left and it is the original, so the added row was the one removed.
        assertTrue(rowText(0).contains("小明"));
    }

    @Test
    public void deletingAnotherRowKeepsThePickedAddress() throws Exception {
        addAddress("小李");
        addAddress("小王");
        // Tapping row 1's content picks it as the address to send; row 2 is deleted after that.
        rows.getAdapter().getView(1, null, rows).findViewById(R.id.my_address_manage_content_layout).performClick();
        rows.getAdapter().getView(2, null, rows).findViewById(R.id.my_address_manage_delete_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.addressPickConfirm).performClick();
        AppBackend.await(() -> rows.getAdapter().getCount() == 2);
        manager.findViewById(R.id.my_address_manage_send_but).performClick();
        // The send button returns the picked address in selectAddressData, and it must still be
        // row 1's address after another row was deleted.
        assertTrue(shadowOf(manager).getResultIntent().getStringExtra("selectAddressData").contains("小李"));
    }

    private String rowText(int row) {
        // The text joins the name and the address with a space, so a contains check can match
        // either part.
        View view = rows.getAdapter().getView(row, null, rows);
        return ((TextView) view.findViewById(R.id.my_address_manage_contacts_name)).getText() + " "
                + ((TextView) view.findViewById(R.id.my_address_manage_contacts_address)).getText();
    }
}
