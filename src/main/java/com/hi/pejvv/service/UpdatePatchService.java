/*
 * Downloads a patch file from a URL and hands it to Tinker to install. startUpdate passes the URL
 * in the start intent, and onStartCommand reads it and runs an UpdateTask in the background. The
 * task streams the response into AppConstants.patchApkPath and sends an updatePatchProgress
 * broadcast after each chunk. When the download finishes, it calls TinkerInstaller and stops the
 * service.
 */
package com.hi.pejvv.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.hi.pejvv.config.AppConstants;
import com.hi.pejvv.logging.LogUtils;
import com.hi.pejvv.util.FileUtil;
import com.tencent.tinker.lib.tinker.TinkerInstaller;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class UpdatePatchService extends Service {
    public static void startUpdate(Context context, String url) {
        // A null or empty URL starts nothing.
        if(TextUtils.isEmpty(url)){
            return;
        }
        Intent intent = new Intent(context, UpdatePatchService.class);
        intent.putExtra("url", url);
        context.startService(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String url = "";
        try {
            url = intent.getStringExtra("url");
            LogUtils.log("mMainHelp", "下载:" + url);
        } catch (Exception e) {

        }
        // If the intent is null, the caught exception leaves url as "". If the extra is missing,
        // url is null. Either way no task starts.
        if(!TextUtils.isEmpty(url)){
            new UpdateTask().execute(new String[]{url});
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private class UpdateTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] params) {
            // The String[] given to execute arrives as the varargs array itself, so the cast back
            // to String[] succeeds.
            return downloadPatch((String[]) params);
        }

        protected Boolean downloadPatch(String... params) {
            if (params != null && params.length > 0) {
                String url = params[0];
                try {
                    URL murl = new URL(url);
                    URLConnection conn = murl.openConnection();
                    InputStream is = conn.getInputStream();
                    // 取得文件大小
                    int length = conn.getContentLength();
                    // 缓存
                    byte[] buffer = new byte[1024 * 1024];
                    int offset = 0;
                    String mPath = AppConstants.patchApkPath;
                    // Any earlier patch is deleted first, and the new one is written to the same
                    // path.
                    FileUtil.deleteFile(mPath);
                    OutputStream os = new FileOutputStream(mPath);

                    int sumLength = 0;
                    // 读取并写入到本地
                    while ((offset = is.read(buffer)) != -1) {
                        os.write(buffer, 0, offset);
                        sumLength += offset;
                        // Progress is a percentage of Content-Length: 512 KB read of a 2048 KB
                        // length gives 25. When the server sends no length, the value is -1 and
                        // the result is negative.
                        int progress = (int) (((float) sumLength / length) * 100);// 更新进度
                        LogUtils.log("mMainHelp", "length:" + progress + "\tcount:" + length + "updatePatchProgress");

                        Intent intent = new Intent();
                        intent.putExtra("progress", progress);
                        intent.setAction("updatePatchProgress");
                        sendBroadcast(intent);
                    }

                    is.close();
                    os.flush();
                    os.close();
                    // Tinker receives the file only after both streams are closed, so it sees the
                    // complete download. An exception anywhere in the download skips this step and
                    // stopSelf.
                    TinkerInstaller.onReceiveUpgradePatch(getApplicationContext(), mPath);
                    stopSelf();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            // The result is false on every path, including success; the outcome shows only through
            // the progress broadcasts.
            return false;
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
