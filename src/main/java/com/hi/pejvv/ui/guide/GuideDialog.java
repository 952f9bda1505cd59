/*
 * Home guide dialog that adapts GuideMainDialog to a smaller API. setStep forwards the step to
 * setGuideType. setGuideListener converts the parent's next and finish events into onStep and
 * onClose calls on a GuideListener.
 */
package com.hi.pejvv.ui.guide;

import android.app.Activity;

import com.hi.pejvv.widget.dialog.guide.GuideMainDialog;

/**
 * 首页引导，即 GuideMainDialog：setStep 换到第几步，回调 onStep 下一步、onClose 结束
 */
public class GuideDialog extends GuideMainDialog {

    public GuideDialog(Activity activity, int serialNum) {
        super(activity, serialNum);
    }

    public void setStep(int step) {
        setGuideType(step);
    }

    /**
     * Wraps the caller's listener in a GuideMainListener adapter. onGuideNext maps to onStep and
     * onGuideFinish maps to onClose, and the guide type is passed through unchanged.
     */
    public void setGuideListener(final GuideListener listener) {
        setListener(new GuideMainListener() {
            @Override
            public void onGuideNext(int guideType) {
                listener.onStep(guideType);
            }

            @Override
            public void onGuideFinish(int guideType) {
                listener.onClose(guideType);
            }
        });
    }

    public interface GuideListener {
        void onStep(int type);

        void onClose(int type);
    }
}
