/*
 * No-op StartEndListener with an extra onLoading hook; subclasses override only what they need.
 */
package com.hi.pejvv.model.abs;

import com.hi.pejvv.listener.StartEndListener;

public  class OnClickDetaileAnimationAdapter implements StartEndListener{

    @Override
    public void onStart() {

    }

    @Override
    public void onEnd() {

    }

    /**
     * Empty by default; callers may pass any loading time and nothing happens unless a subclass
     * overrides it.
     */
    public  void onLoading(long loadingTime){}
}
