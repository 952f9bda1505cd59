/*
 * Successful results MailConfirmHelp2 passes on: mail sent, identity check, postage check and
 * address list, each with the response code.
 */
package com.hi.pejvv.ui.luckyBox.mail;

import com.hi.pejvv.model.address.PCheckNewMailFreeModel;
import com.hi.pejvv.model.address.PMyAddressModel;

import java.util.List;

import org.json.JSONObject;

public interface MailResultListener {
    void successMail(int request, JSONObject js);

    void successIsIdentity(int request, JSONObject js);

    void successCheckNewMail(int request, PCheckNewMailFreeModel model);

    void successAddressList(int request, List<PMyAddressModel> list);
}
