package com.hi.pejvv.config;

import android.content.Context;

import com.bumptech.glide.e_2;

public class MyGlideModule extends com.bumptech.glide.d.a_2 {
    @Override
    public boolean c() {
        return false;
    }

    @Override
    public void a(Context context, e_2 builder) {
        // 500 * 1024 * 1024 = 524288000 bytes.
        builder.a(new com.bumptech.glide.load.b.b.h(context, 500 * 1024 * 1024));
    }
}
