/*
 * Request parameters holding one pushContent string on top of the inherited timestamp.
 */
package com.hi.pejvv.volley.bean;

public class PushFeedbackParame extends BaseParame {
    private String pushContent;

    public String getPushContent() {
        return pushContent;
    }

    public void setPushContent(String pushContent) {
        this.pushContent = pushContent;
    }
}
