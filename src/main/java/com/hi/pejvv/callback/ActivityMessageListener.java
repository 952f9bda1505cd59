/*
 * Receives a handler's first-entry, resume and other codes, with arg1 and obj for the others.
 */
package com.hi.pejvv.callback;

public interface ActivityMessageListener {
     void onFirstListener(int what);

     void onResumeListener(int what);

     void onDefaultListener(int what, int arg1, Object obj);

}
