package com.hi.pejvv.callback;

/**
 * T Generic to parsed data's type
 */
public interface ResultCallback<T> {

    /**
     * Called before parsing starts; onFinish follows afterwards.
     */
    public void onStart();

    /**
     * @param t
     *            parsed data
     */
    public void onSuccess(T t);

    public void onFinish();
}
