/*
 * Downloads a URL into the app's download directory under a file name the caller gives.
 * startDownload packs type, URL and name into an Intent. onStartCommand unpacks them and runs a
 * DownloadTask, whose downloadFile receives them as a string array in the order type, URL, name.
 * The target path must lie inside the download directory before any old file is deleted or
 * written. The service stops itself only after a full copy.
 */
package com.hi.pejvv.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.hi.pejvv.logging.LogUtils;
import com.hi.pejvv.config.PEGlobalPath;
import com.hi.pejvv.util.FileUtil;
import com.hi.pejvv.util.UIUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class DownloadAiZhuaService extends Service {
    /**
     * The value passed as key is the address that gets fetched, and name is a file name relative
     * to the download directory.
     */
    public static void startDownload(Context context, int type, String key, String name) {
        Intent intent = new Intent(context, DownloadAiZhuaService.class);
        intent.putExtra("type", type);
        intent.putExtra("key", key);
        intent.putExtra("name", name);
        context.startService(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null Intent carries no download details, so nothing runs and the service asks not to
        // be restarted.
        if (intent == null) {
            return START_NOT_STICKY;
        }
        String key = intent.getStringExtra("key");
        String name = intent.getStringExtra("name");
        int type = intent.getIntExtra("type", 0);
        LogUtils.log("downLoad", "下载:" + key);
        // The type becomes a string so all three values travel in one String array; downloadFile
        // reads index 0 as type, 1 as URL and 2 as name.
        new DownloadTask().execute(new String[]{type + "", key, name});
        return super.onStartCommand(intent, flags, startId);
    }

    private class DownloadTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] params) {
            return downloadFile((String[]) params);
        }

        /**
         * Copies the response in 1 MB chunks; every path returns false, and any exception is only
         * logged, so stopSelf is not reached on failure.
         */
        protected Boolean downloadFile(String... params) {
            if (params != null && params.length > 0) {
                String url = params[1];
                String name = params[2];
                String type = params[0];
                try {
                    URL murl = new URL(url);
                    URLConnection conn = murl.openConnection();
                    conn.setDoInput(true);
                    InputStream is = conn.getInputStream();
                    // 取得文件大小
                    int length = conn.getContentLength();
                    // 缓存
                    byte[] buffer = new byte[1024 * 1024];
                    int offset = 0;
                    String mPath = PEGlobalPath.shareInstance(UIUtils.getContext()).getDownloadDir();
                    File localFile = new File(mPath, name);
                    File patch = new File(mPath);
                    // Canonical paths resolve ".." and links, so a name such as "../x" is refused
                    // before anything is deleted or created; the open stream is closed first.
                    if (!isInsideFolder(patch, localFile)) {
                        is.close();
                        return false;
                    }

                    FileUtil.deleteFile(localFile);

                    // The directory is created only after the containment check and delete, just
                    // before the output stream opens the file.
                    if (!patch.exists()) {
                        patch.mkdirs();
                    }
                    Log.e("downLoad", "loca->:" + localFile + "\npatch->:" + mPath + "\nleng:->" + length);
                    OutputStream os = new FileOutputStream(localFile);

                    int sumLength = 0;
                    // 读取并写入到本地
                    while ((offset = is.read(buffer)) != -1) {
                        os.write(buffer, 0, offset);
                        sumLength += offset;
                        // The float cast keeps the division from truncating to 0 until the end;
                        // for example, 524288 bytes of 2097152 gives 0.25 * 100 = 25. The value is
                        // only logged.
                        int progress = (int) (((float) sumLength / length) * 100);// 更新进度
                        LogUtils.log("downLoad", "length:" + progress + "\tcount:" + length);

                    }

                    is.close();
                    os.flush();
                    os.close();

                    // Only type "101" sends a media scanner broadcast for the finished file's
                    // absolute path.
                    if (type.equals("101")) {
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        Uri contentUri = Uri.fromFile(new File(localFile.getAbsolutePath()));
                        mediaScanIntent.setData(contentUri);
                        UIUtils.getContext().sendBroadcast(mediaScanIntent);
                    }
                    stopSelf();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("downLoad", "异常报错->:");

                }

            }
            return false;
        }
    }

    private void handleResult(String path, String name) {
    }

    /**
     * Appending the separator stops a sibling directory from matching by prefix; with base
     * "/data/dl" made "/data/dl/", "/data/dl2/a" fails while "/data/dl/a" passes.
     */
    private static boolean isInsideFolder(File folder, File file) throws java.io.IOException {
        String basePath = folder.getCanonicalPath();
        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        return file.getCanonicalPath().startsWith(basePath);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
