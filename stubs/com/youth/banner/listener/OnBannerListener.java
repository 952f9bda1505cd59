// Working replacement for Banner 1.4's OnBannerListener (not served for android.support).
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
