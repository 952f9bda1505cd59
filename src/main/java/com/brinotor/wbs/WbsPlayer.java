/*
 * Plays a stream through a native library: init builds the native handle and a frame timer, start
 * hands over the URL, and frames and audio are delivered to onVideoInfo and onAudioData. The
 * newest frame array sits in frameBuffer, which a Timer task draws to the SurfaceView every 40 ms
 * once the first frame has fixed the scale; audio goes to a mono 16-bit AudioTrack made on the
 * first chunk. Call setConfig, setSurfaceView, init, then start; stop releases everything, and
 * since a cancelled Timer cannot be reused, init must run again before restarting.
 */
package com.brinotor.wbs;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 播放
 */
public class WbsPlayer implements SurfaceHolder.Callback {
    static {
        System.loadLibrary("wbs");
    }

    /**
     * 动态库原始宽度
     */
    private int videoWidth = 0;
    /**
     * 动态库原始高度
     */
    private int videoHeight = 0;
    private float scaleX = 1F;
    private float scaleY = 1F;
    private float zoom = 1F;
    private long playerHandle;
    private SurfaceHolder surfaceHolder;
    private Canvas canvas;
    private int[] frameBuffer;
    private PlayerConfig config;
    private boolean playing = false;
    private Timer timer;
    private TimerTask frameTask;
    private Thread playThread;
    private ProgressListener listener;
    private AudioTrack audioTrack;
    private byte[] audioData;
    private int frameWidth = 0;
    private int sampleRate;
    private SurfaceView surfaceView;
    /**
     * Keeps start from running the native player twice and tells stop whether destroy is needed.
     */
    public boolean started = false;

    public static WbsPlayer create() {
        return new WbsPlayer();
    }

    public void setConfig(PlayerConfig config) {
        this.config = config;
    }

    public void setSurfaceView(SurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }

    public void init() {
        if (surfaceView == null) {
            throw new RuntimeException("请先调用setRender");
        }
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        // config must be set before init; its type selects the native player, and a zero handle
        // later makes start throw.
        playerHandle = createPlayer(config.type);
        timer = new Timer();
        // The task draws whatever frameBuffer holds at each tick, so frames arriving faster than
        // the timer are skipped and slower ones are drawn again.
        frameTask = new TimerTask() {
            @Override
            public void run() {
                drawFrame(frameBuffer);
            }
        };
    }

    public void start() {
        if (playerHandle == 0) {
            throw new RuntimeException("请先调用init函数");
        }
        if (started) {
            return;
        }
        playerRun(playerHandle, config.url);
        started = true;
        playThread = new Thread(new Runnable() {
            @Override
            public void run() {
            }
        });
        playThread.start();
        playing = true;
    }

    public void stop() {
        playing = false;
        if (timer != null) {
            timer.cancel();
        }
        if (surfaceHolder != null) {
            surfaceHolder.removeCallback(this);
        }
        if (audioTrack != null) {
            audioTrack.stop();
            audioTrack.release();
            audioTrack = null;
        }
        if (started) {
            destroy(playerHandle);
        }
        started = false;
        playerHandle = 0;
        // Zero widths make the next first video frame recompute the scale and the next audio chunk
        // build a new AudioTrack.
        videoWidth = 0;
        frameWidth = 0;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    public void setListener(ProgressListener listener) {
        this.listener = listener;
    }

    public void notifyProgress(int progress) {
        if (listener != null) {
            listener.onProgress(progress);
        }
    }

    public native long createPlayer(int type);

    public native void playerRun(long handle, String url);

    public native long destroy(long handle);



    /**
     * 视频帧回调，data 为 videoWidth x videoHeight 的像素数组
     */
    public void onVideoInfo(long index, long videoWidth, long videoHeight, int[] data) {
        this.frameBuffer = data;
        // Only the first frame sets size and scale and starts the timer; later frames just replace
        // frameBuffer.
        if (this.videoWidth == 0) {
            this.videoWidth = (int) videoWidth;
            this.videoHeight = (int) videoHeight;
            float sw = (float) surfaceView.getWidth(); //SurfaceView 宽度
            float sh = (float) surfaceView.getHeight(); //SurfaceView 高度
            float zoomX = scaleX, zoomY = scaleY;
            switch (config.fitMode) {
                case PlayerConfig.MODE_FIT:
                    // Example: surface 1080x1920 with video 1280x720 gives 2.667 against 0.844, so
                    // both axes use 0.844 and the width fills. At 90 or 270 the turned video is
                    // 720 wide and 1280 tall, giving min(1080/720, 1920/1280) = 1.5.
                    float sss1 = sh / (float) this.videoHeight;
                    float sss2 = sw / (float) this.videoWidth;
                    if (sss1 > sss2) {
                        zoomX = sw / (float) this.videoWidth;
                        zoomY = zoomX;
                    } else {
                        zoomX = sh / (float) this.videoHeight;
                        zoomY = zoomX;
                    }
                    if (config.getRotation() == 90 || config.getRotation() == 270) {
                        zoomX = Math.min(sw / (float) this.videoHeight, sh / (float) this.videoWidth);
                        zoomY = zoomX;
                    }
                    break;
                case PlayerConfig.MODE_STRETCH:
                    // Each axis is scaled separately to fill the surface; when turned, the video's
                    // height maps to the surface width.
                    zoomX = sw / (float) this.videoWidth;
                    zoomY = sh / (float) this.videoHeight;
                    if (config.getRotation() == 90 || config.getRotation() == 270) {
                        zoomX = sw / (float) this.videoHeight;
                        zoomY = sh / (float) this.videoWidth;
                    }
                    break;
            }
            this.scaleX = zoomX;
            this.scaleY = zoomY;
            // Fixed-delay schedule starting at once, one draw about every 40 ms.
            timer.schedule(frameTask, 0L, 40);
        }
    }


    public void onAudioData(long index, int frameWidth, int sampleRate, byte[] data) {
        this.audioData = data;
        if (this.frameWidth == 0) {
            this.frameWidth = frameWidth;
            this.sampleRate = sampleRate;
            createAudioTrack(frameWidth, sampleRate);
        }
        // Null or empty chunks are dropped, and nothing is written while the track is stopped or
        // absent, as after stop.
        if (audioData != null && audioData.length != 0) {
            if (audioTrack != null) {
                if (audioTrack.getPlayState() == AudioTrack.PLAYSTATE_STOPPED) {
                    return;
                }
                audioTrack.write(audioData, 0, audioData.length);
            }
        }
    }

    /**
     * 画屏
     */
    public void drawFrame(int[] data) {
        if (data == null) {
            return;
        }
        // lockCanvas can return null while the surface is not ready; a locked canvas is posted
        // back even when not playing so the surface is not left locked.
        canvas = surfaceHolder.lockCanvas();
        if (canvas == null || surfaceHolder == null || !playing) {
            if (canvas != null) {
                surfaceHolder.unlockCanvasAndPost(canvas);
            }
            return;
        }
        Bitmap bitmap = RgbDecoder.createBitmap(data, videoWidth, videoHeight);
        Matrix drawMatrix = new Matrix();
        // Rotating about the origin moves the image off-canvas: 90 degrees maps (x, y) to (-y, x),
        // so x spans -height to 0, and the shift by videoHeight brings it back.
        drawMatrix.postRotate(config.getRotation(), 0f, 0f); //先旋转
        //旋转之后，根据不同旋转方式，复位
        switch (config.getRotation()) {
            case PlayerConfig.ROTATE_90:
                drawMatrix.postTranslate(videoHeight, 0f);
                break;
            case PlayerConfig.ROTATE_270:
                drawMatrix.postTranslate(0f, videoWidth);
                break;
            case PlayerConfig.ROTATE_180:
                drawMatrix.postTranslate(videoWidth, videoHeight);
                break;
        }
        // Scaling after the turn works on the turned sizes, which is why onVideoInfo swaps width
        // and height for 90 and 270.
        drawMatrix.postScale(scaleX, scaleY); // 后缩放
        canvas.drawBitmap(bitmap, drawMatrix, null);
        if (surfaceHolder == null) {
            return;
        }
        surfaceHolder.unlockCanvasAndPost(canvas);
    }

    //用于创建音频播放器
    private void createAudioTrack(int frameWidth, int sampleRate) {
        // The track uses the smallest buffer allowed for this rate in mono 16-bit PCM and starts
        // playing at once, so streamed writes are heard as they arrive.
        int miniBufferSize = AudioTrack.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, miniBufferSize, AudioTrack.MODE_STREAM);
        audioTrack.play();
    }
}
