package com.hi.pejvv.util;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.hi.pejvv.AppConfig;
import com.hi.pejvv.receiver.BGMusicBroadcastReceiver;

/**
 * 游戏背景音乐：control为0停止、1播放type的音乐、2暂停、3继续
 */
public class MediaUtils {

    public void controlGameBGMusic(Context context, int type, int control) {
        Intent intent;
        if (control == 1) {
            intent = new Intent(BGMusicBroadcastReceiver.openAction).putExtra("bgMusicType", type);
        } else if (control == 2) {
            intent = new Intent(BGMusicBroadcastReceiver.pauseAction);
        } else if (control == 3) {
            intent = new Intent(BGMusicBroadcastReceiver.resumeAction);
        } else {
            intent = new Intent(BGMusicBroadcastReceiver.closeAction);
        }
        context.sendBroadcast(intent);
    }

    /**
     * 按设置里的音量(百分比)设置媒体音量
     */
    public void setVolume(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int volume = AppConfig.globalPath == null ? AppConfig.defaultMusicVolume : AppConfig.globalPath.getMusicVolume();
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, max * volume / 100, 0);
    }
}
