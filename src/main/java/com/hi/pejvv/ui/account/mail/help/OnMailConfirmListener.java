/*
 * Callback contract for mail-related results: each method receives a status code plus its payload,
 * either a raw JSON object, a typed model or an address-model list.
 */
package com.hi.pejvv.ui.account.mail.help;

import com.hi.pejvv.model.address.PCheckNewMailFreeModel;
import com.hi.pejvv.model.address.PMyAddressModel;

import java.util.List;

import org.json.JSONObject;

public interface OnMailConfirmListener {
    public void successMail(int statusCode, JSONObject result);

    public void successIsIdentity(int statusCode, JSONObject result);

    public void successCheckNewMail(int statusCode, PCheckNewMailFreeModel model);

    public void successAddressList(int statusCode, List<PMyAddressModel> model);
}
