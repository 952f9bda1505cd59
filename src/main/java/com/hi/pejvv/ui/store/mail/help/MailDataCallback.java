/*
 * Delivers mail request results: the parsed address list, or the raw order and identity-check
 * reply with state.
 */
package com.hi.pejvv.ui.store.mail.help;

import com.hi.pejvv.model.address.PMyAddressModel;

import java.util.List;

import org.json.JSONObject;

public interface MailDataCallback {
    void successAddressList(int requestCode, List<PMyAddressModel> addressList);

    void checkOrderAndIndentity(int requestCode, int state, JSONObject data);
}
