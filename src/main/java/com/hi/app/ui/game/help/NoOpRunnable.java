/*
 * A Runnable whose run does nothing, for places where a task must be passed but no work is wanted.
 */
package com.hi.app.ui.game.help;

public class NoOpRunnable implements Runnable {
    @Override
    public void run() {
    }
}
