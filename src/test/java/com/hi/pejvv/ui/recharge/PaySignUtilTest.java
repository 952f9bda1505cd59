/*
 * Tests how PaySignUtil builds the string to sign and checks its signature. The string keeps only
 * non-empty values, leaves out sign, and joins the pairs as k=v with & in key order;
 * HuaweiSignUtils must build the same string. checkSign must accept only an SHA256WithRSA
 * signature made with the key held in the static payPublicKey field.
 */
package com.hi.pejvv.ui.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import org.junit.After;
import org.junit.Test;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.HashMap;
import java.util.Map;

/**
 * The Huawei pay result is checked against the pay key: sorted k=v pairs, SHA256WithRSA.
 */
public class PaySignUtilTest {

    @After
    public void clearKey() {
        // payPublicKey is static, so it is emptied after each test to keep the next one starting
        // without a key.
        PaySignUtil.payPublicKey = "";
    }

    @Test
    public void signStringIsSortedWithoutEmptyValuesOrTheSign() {
        Map<String, String> params = new HashMap<>();
        params.put("time", "20240101");
        params.put("amount", "6.00");
        params.put("errMsg", "");
        params.put("sign", "xyz");
        params.put("orderID", "A1");
        // Trace: errMsg is empty and sign is dropped, leaving amount, orderID and time, which sort
        // in that order.
        assertEquals("amount=6.00&orderID=A1&time=20240101", PaySignUtil.toSignString(params));
        assertEquals(PaySignUtil.getSignData(params), HuaweiSignUtils.buildSignString(params));
    }

    @Test
    public void onlyASignatureOfTheConfiguredKeyPasses() throws Exception {
        String content = "amount=6.00&orderID=A1";
        // A fresh RSA key pair is made for each run, so only this run's private key can produce a
        // passing signature.
        KeyPair pair = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        Signature signer = Signature.getInstance("SHA256WithRSA");
        signer.initSign(pair.getPrivate());
        signer.update(content.getBytes("UTF-8"));
        String sign = Base64.encodeToString(signer.sign(), Base64.NO_WRAP);

        // without the pay key nothing verifies
        assertFalse(PaySignUtil.verify(content, sign));

        // The public key's X.509 encoding, Base64 without line wraps, becomes the pay key.
        PaySignUtil.payPublicKey = Base64.encodeToString(pair.getPublic().getEncoded(), Base64.NO_WRAP);
        assertTrue(PaySignUtil.checkSign(content, sign));
        // Changing 6.00 to 600.00 in the content must fail, and so must an empty signature.
        assertFalse(PaySignUtil.checkSign("amount=600.00&orderID=A1", sign));
        assertFalse(PaySignUtil.checkSign(content, ""));
    }
}
