// Stand-in for JPush's JPushMessage (not served; the real push client needs its native library and JPush's servers).
package cn.jpush.android.api;

public class JPushMessage {
    public boolean getCheckTag() {
        return false;
    }
}
