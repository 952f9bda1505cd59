// Stand-in for Umeng share's UMShareConfig (share and sign-in; not served).
package com.umeng.socialize;

public class UMShareConfig {
    public UMShareConfig isNeedAuthOnGetUserInfo(boolean need) {
        return this;
    }
}
