/*
 * Configures Glide for the whole app: manifest module parsing is switched off, and the disk cache
 * sits in internal cache storage with a size cap.
 */
package com.hi.pejvv.config;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.module.AppGlideModule;

public class MyGlideModule extends AppGlideModule {
    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // 500 * 1024 * 1024 = 524,288,000 bytes, well within int range.
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, 500 * 1024 * 1024));
    }
}
