/*
 * Application entry that passes startup to the Tinker loader, which then delegates to
 * SampleApplicationLike.
 */
package com.hi.pejvv;

import com.tencent.tinker.loader.app.TinkerApplication;

public class SampleApplication extends TinkerApplication {
    public SampleApplication() {
        super(7, "com.hi.pejvv.SampleApplicationLike",
                "com.tencent.tinker.loader.TinkerLoader", false);
    }
}
