/*
 * Sends background music commands as broadcasts to BGMusicBroadcastReceiver, and saves the current
 * media volume into the first stored record.
 */
package com.hi.pejvv.util;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.hi.pejvv.db.TempNoChangeDao;
import com.hi.pejvv.model.TempNoChageModel;
import com.hi.pejvv.receiver.BGMusicBroadcastReceiver;

/**
 * 游戏背景音乐：control为0停止、1播放type的音乐、2暂停、3继续
 */
public class MediaUtils {

    public void controlGameBGMusic(Context context, int type, int control) {
        Intent intent;
        // Only play carries the type extra. Any control other than 1, 2 or 3, not only 0, sends
        // stop.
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
     * 记下当前的媒体音量，铃声模式回到正常时按它恢复
     */
    public void setVolume(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        TempNoChangeDao dao = new TempNoChangeDao(context);
        // queryFirst must return a record, since the record is updated without a null check; the
        // music stream volume is what gets stored.
        TempNoChageModel model = dao.queryFirst();
        model.setVolumeSize(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        dao.save(model);
    }
}
