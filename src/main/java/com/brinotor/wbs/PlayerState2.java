/*
 * Keeps playback values in static fields shared across the process: frame count from 0, speed from
 * 1.
 */
package com.brinotor.wbs;

/**
 * 存放播放相关数据
 */
public class PlayerState2 {
    public static int frameCount = 0;
    public static int playbackSpeed = 1;
}
