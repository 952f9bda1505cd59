// Stand-in for Umeng's IUmengCallback (push; not served here).
package com.umeng.message;

public interface IUmengCallback {
    void onSuccess();

    void onFailure(String s, String s1);
}
