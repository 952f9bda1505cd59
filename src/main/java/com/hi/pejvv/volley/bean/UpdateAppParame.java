package com.hi.pejvv.volley.bean;

/**
 * Asks for the newest app version of a channel type.
 */
public class UpdateAppParame extends BaseParame {
    /**
     * The channel type of the asking build. Left unset, the int stays 0.
     */
    private int channelType;

    public int getChannelType() {
        return channelType;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }
}
