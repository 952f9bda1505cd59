/*
 * Downloads an image from a URL to a given path through FileDownLoadUtils. startDownload packs
 * url, path and type into an Intent. onStartCommand acts only on type 1 and stops the service when
 * the bitmap callback fires.
 */
package com.hi.pejvv.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.hi.pejvv.callback.BitmapCallback;
import com.hi.pejvv.util.FileDownLoadUtils;

public class DownloadImageService extends Service {
    /**
     * type picks the branch in onStartCommand; any value other than 1 starts no download and
     * leaves the service running.
     */
    public static void startDownload(Context context, String url, String path, int type) {
        Intent intent = new Intent(context, DownloadImageService.class);
        intent.putExtra("url", url);
        intent.putExtra("path", path);
        intent.putExtra("type", type);
        context.startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // With no Intent there are no extras to read, so the default start mode is returned
        // without downloading.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        String url = intent.getStringExtra("url");
        String path = intent.getStringExtra("path");
        int type = intent.getIntExtra("type", 0);
        FileDownLoadUtils downLoadUtils;
        switch (type) {
            case 1:
                downLoadUtils = new FileDownLoadUtils();
                downLoadUtils.downLoadImage(url, path, new BitmapCallback() {
                    @Override
                    public void onBitmap(Bitmap callback) {
                        // The service stops only here; onStrings does nothing, so a result
                        // delivered that way leaves it running.
                        stopSelf();
                    }

                    @Override
                    public void onStrings(String... callback) {

                    }
                });
                break;
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("service", "销毁service");
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
