/*
 * Keeps one process-wide queue of message strings and sends them to the UI one at a time. start
 * launches a HorseRaceLoopThread that wakes every delayMs milliseconds. On each pass, if the queue
 * is not empty and animating is false, it starts a MessageShowThread when none is alive. That
 * thread broadcasts the head of messages through BaseActReceiver and then waits on the list until
 * notify is called on it; HorseRaceView.cancelAll does this and removes the head. stop only clears
 * running, so the loop ends after its current sleep.
 */
package com.hi.pejvv.ui.game.horserace;

import com.hi.pejvv.logging.LogUtils;
import com.hi.pejvv.receiver.BaseActReceiver;
import com.hi.pejvv.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 赛马管理类
 */
public class HorseRaceManager {

    private boolean paused;

    /**
     * Built eagerly, so getInstance always returns this same object.
     */
    private static final HorseRaceManager instance = new HorseRaceManager();

    /**
     * The head is the message currently being sent. The list object is also the monitor that the
     * show thread waits on.
     */
    private List<String> messages = new ArrayList<>();
    private List<String> backlog = new ArrayList<>();

    private HorseRaceManager() {
    }

    public static HorseRaceManager getInstance() {
        return instance;
    }

    public int size() {
        return messages.size();
    }

    public void removeMessage(int position) {
        messages.remove(position);
    }

    /**
     * Returns the live list rather than a copy, so callers can lock and notify on the same object
     * the show thread waits on.
     */
    public List<String> getMessages() {
        return messages;
    }

    private boolean animating;

    public void setAnimating(boolean animating) {
        this.animating = animating;
    }

    /**
     * Appends to the tail; the loop thread only sees it on its next pass, up to delayMs later.
     */
    public synchronized void addMessage(String message) {
        messages.add(message);
        LogUtils.log("HorseRaceView", "size:" + messages.size());
    }

    public void stop() {
        running = false;
    }

    /**
     * A loop thread is created when none is alive. Otherwise calls only reset the running and
     * animating flags.
     */
    public void start() {
        running = true;
        animating = false;
        if (thread == null || !thread.isAlive()) {
            thread = new HorseRaceLoopThread();
            thread.start();
        }
    }

    public boolean isRunning() {
        return running;
    }


    private boolean running = true;
    /**
     * Pause between loop passes, 5000 ms by default. setDelay only affects sleeps that begin after
     * the call.
     */
    private int delayMs = 5000;

    public void setDelay(int delayMs) {
        this.delayMs = delayMs;
    }

    public class HorseRaceLoopThread extends Thread {

        @Override
        public void run() {
            super.run();
            while (running) {
                LogUtils.log("HorseRaceView", "111111.mPosition:" + messages.size() + "\t" + running + "\t" + animating);
                if (messages.size() > 0 && !animating) {
                    // A MessageShowThread is created and started only when none is alive, and
                    // kept in showThread.
                    if (showThread == null || !showThread.isAlive()) {
                        showThread = new MessageShowThread();
                        showThread.start();
                    }
                }
                try {
                    sleep(delayMs);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    private HorseRaceLoopThread thread;
    private MessageShowThread showThread;


    private class MessageShowThread extends Thread {

        @Override
        public void run() {
            while (true) {
                if (messages.size() == 0) {
                    // Ends this thread when the queue is empty; the loop thread starts a new one
                    // on a later pass.
                    return;
                }
                synchronized (messages) {
                    if (messages.size() > 0) {
                        LogUtils.log("HorseRaceView", "222222.mPosition:" + messages.size() + "\t" + running + "\t" + animating);

                        // Broadcasts the head without removing it; the view removes it after the
                        // banner has been shown.
                        BaseActReceiver.sendHorseRaceLamp(UIUtils.getContext(), messages.get(0));
                        if (messages.size() > 0) try {
                            // Releases the lock on messages and blocks until notify is called on
                            // the list, then loops to send the new head.
                            messages.wait();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } else {
                        return;
                    }
                }
            }
        }
    }
}
