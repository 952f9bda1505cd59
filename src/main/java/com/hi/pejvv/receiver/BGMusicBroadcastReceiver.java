/*
 * Plays, stops, pauses and resumes looping background music in response to app-specific broadcast
 * actions, and mutes or restores the music stream when the phone's ringer mode changes. onReceive
 * sends each action to playMusic or stopMusic, which share a single MediaPlayer field. That field
 * and playToggle carry over between broadcasts only while the same registered instance keeps
 * receiving them. Ringer-mode handling does nothing until setAudioManager has supplied an
 * AudioManager.
 */
package com.hi.pejvv.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.util.Log;

import com.hi.game.R;
import com.hi.pejvv.logging.LogUtils;
import com.hi.pejvv.util.PreFile;
import com.hi.pejvv.util.UIUtils;

public class BGMusicBroadcastReceiver extends BroadcastReceiver {


    private Context context;
    private MediaPlayer mediaPlayer;
    /**
     * Built from the package name when the class is first loaded, so UIUtils.getContext() must
     * already return a context by then. Senders have to use these same strings for the actions to
     * match.
     */
    public static String openAction = UIUtils.getContext().getPackageName() + ".music.open.Action";
    public static String closeAction = UIUtils.getContext().getPackageName() + ".music.close.Action";
    public static String pauseAction = UIUtils.getContext().getPackageName() + ".music.pause.Action";
    public static String resumeAction = UIUtils.getContext().getPackageName() + ".music.resume.Action";
    private int musicType;
    public static final int RANDOM_MUSIC_TYPE = 1001;
    public static final int EMPTY_MUSIC_TYPE = 1002;
    /**
     * Alternates between 0 and 1 so that consecutive RANDOM_MUSIC_TYPE plays switch between the
     * two in-game tracks.
     */
    private int playToggle;
    private AudioManager audioManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        String action = intent.getAction();

        Log.d("musicBroadCast action ", action);

        if (openAction.equals(action)) {
            // A missing extra yields -1, which matches neither music type constant.
            musicType = intent.getIntExtra("bgMusicType", -1);
            playMusic(musicType);

        } else if (closeAction.equals(action)) {
            Log.d("musicBroadCast action ", "BGMusic mediaPlayer stop 01");
            if (mediaPlayer != null) {
                Log.d("musicBroadCast action ", "BGMusic mediaPlayer stop 02");
                stopMusic();
            }
        } else if (pauseAction.equals(action)) {
            Log.d("musicBroadCast action ", "BGMusic mediaPlayer pause 01");
            if (mediaPlayer != null) {
                Log.d("musicBroadCast action ", "BGMusic mediaPlayer pause 02");
                // Pausing keeps the prepared player, so a later resume continues from the same
                // position. Close instead releases it, and resume then does nothing.
                mediaPlayer.pause();
            }
        } else if (resumeAction.equals(action)) {
            Log.d("musicBroadCast action ", "BGMusic mediaPlayer resume 01");
            if (mediaPlayer != null) {
                Log.d("musicBroadCast action ", "BGMusic mediaPlayer resume 02");
                mediaPlayer.start();
            }
        }


        // Checked after, and independently of, the chain above for every received action. The
        // ringer mode is read from a freshly fetched AudioManager, but all volume changes go
        // through the one given to setAudioManager.
        if (intent.getAction().equals(AudioManager.RINGER_MODE_CHANGED_ACTION)) {
            Log.d("musicBroadCast action ", "BGMusic RINGER_MODE_CHANGED_ACTION ");
            AudioManager aManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            int action11 = aManager.getRingerMode();
            if (null == audioManager) return;
            switch (action11) {
                case AudioManager.RINGER_MODE_VIBRATE:
                    if (audioManager != null)
                        if (Build.VERSION.SDK_INT >= 23){
                            // API 23 and later mute with ADJUST_MUTE, while older versions use
                            // setStreamMute. In both cases the stream volume is also forced to 0
                            // just below.
                            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                                    AudioManager.ADJUST_MUTE,
                                    AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                        }else{
                            audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true); //静音
                        }
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                    LogUtils.d("musicBroadCast", "main musicReceiver 媒体音乐 震动模式");
                    break;
                case AudioManager.RINGER_MODE_SILENT:
                    if (audioManager != null)
                        if (Build.VERSION.SDK_INT >= 23){
                            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                                    AudioManager.ADJUST_MUTE,
                                    AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                        }else{
                            audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true); //静音
                        }
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0,AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                    LogUtils.d("musicBroadCast", "main musicReceiver 媒体音乐 静音模式");
                    break;
                case AudioManager.RINGER_MODE_NORMAL:
                    if (audioManager != null)
                        if (Build.VERSION.SDK_INT >= 23){
                            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                                    AudioManager.ADJUST_UNMUTE,
                                    AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                        }else{
                            audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false); //解除静音
                        }
                    // Normal mode restores the music volume saved in the preference temp data
                    // rather than a fixed level.
                    int volumeSize = PreFile.readTempNoChage(context).getVolumeSize();
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volumeSize,AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                    LogUtils.d("musicBroadCast", "main musicReceiver 媒体音乐 普通模式:" + volumeSize);
                    break;
            }

        }

    }

    protected void playMusic(int type) {
        try {
            // 根据类型播放游戏背景音乐
            int musicId = 0;
            System.gc();
            if (type == RANDOM_MUSIC_TYPE) {
                // Worked through: the first call with playToggle 0 plays in_game_music and sets
                // the toggle to 1. The next call plays in_game_music2 and sets it back to 0.
                int random = playToggle;
                LogUtils.d("musicBroadCast", "BGMusic random==" + random + "\ttype:" + type);
                if (random == 0) {
                    playToggle = 1;
                    musicId = R.raw.in_game_music;
                } else {
                    playToggle = 0;
                    musicId = R.raw.in_game_music2;
                }
            } else if (type == EMPTY_MUSIC_TYPE) {
                musicId = R.raw.empty_game_music;
            }

            // Reached with musicId still 0 for any type other than the two constants. Any
            // exception from here on is printed by the catch, and no music starts.
            LogUtils.d("musicBroadCast", "BGMusic random== 01");
            // The previous player is stopped and released before a new one is created, so only one
            // track plays at a time.
            if (mediaPlayer != null) {
                LogUtils.d("musicBroadCast", "BGMusic random== 02");
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
            mediaPlayer = MediaPlayer.create(this.context, musicId);
            LogUtils.d("musicBroadCast", "BGMusic random== 03:" + mediaPlayer.isLooping() + "\t:" + mediaPlayer.isPlaying());
            mediaPlayer.start();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    Log.i("musicBroadCast", "musicCompletion:");
                }
            });
            // On a playback error the player is released through stopMusic. After that, pause and
            // resume do nothing until the next open action.
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    Log.i("musicBroadCast", "musicError:");
                    stopMusic();
                    return false;
                }
            });
            // Looping is switched on after start. setVolume halves the player's own left and right
            // volume, which is separate from the stream volume changed for ringer modes.
            mediaPlayer.setLooping(true);
            mediaPlayer.setVolume(0.5f, 0.5f);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    // 停止播放游戏背景音乐
    protected void stopMusic() {
        // Releasing the player and nulling the field is what the null checks in onReceive rely on
        // to treat the music as stopped.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Must be called before ringer-mode broadcasts arrive; while this field is null, those
     * broadcasts are ignored.
     */
    public void setAudioManager(AudioManager audioManager) {
        this.audioManager = audioManager;
    }
}
