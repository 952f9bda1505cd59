/*
 * Handles a custom completion broadcast carrying the APK path in the "apkFile" extra: it makes
 * that file world-readable, then opens the system installer for it. The download id from the
 * intent and the one saved under UpdateApkUtil.DOWNLOAD_ID_KEY are read and only logged, so they
 * do not decide whether installation starts. installDownloadedApk checks the file exists and uses
 * a FileProvider content URI from API 24 on, or a file URI below that.
 */
package com.hi.pejvv.update;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.support.v4.content.FileProvider;

import com.hi.pejvv.logging.LogUtils;
import com.hi.pejvv.util.FileUtil;
import com.hi.pejvv.util.PreTemp;

import java.io.File;
import java.io.IOException;

/**
 * 更新广播接收器
 */
public class UpdateBroadcastReceiver extends BroadcastReceiver {

    /**
     * 日志对象
     */
    private String TAG = "UpdateBroadcastReceiver";

    private Context context;

    @Override
    public void onReceive(Context mContext, Intent intent) {
        context = mContext;
        // Only this custom action is handled, not DownloadManager's own completion action.
        if (intent.getAction().equals("com.hi.pejvv.update.DOWNLOAD_COMPLETE")) {

            String saveFileName = intent.getStringExtra("apkFile");
            LogUtils.debug(TAG, "update apk load complete receiver");
            // -1 and 0 are the defaults when the extra or preference is missing.
            long downLoadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            long cacheDownLoadId = PreTemp.getLong(context, UpdateApkUtil.DOWNLOAD_ID_KEY, 0);

            LogUtils.debug(TAG, "update downLoadId " + downLoadId);
            LogUtils.debug(TAG, "update cacheDownLoadId " + cacheDownLoadId);
            LogUtils.debug(TAG, "update saveFileName " + saveFileName);
            try {
                if (saveFileName != null) {
                    // Runs chmod 644 through Runtime.exec without waiting for it to finish.
                    String[] command = {"chmod", "644", new File(saveFileName).getAbsolutePath()};
                    Runtime runtime = Runtime.getRuntime();
                    runtime.exec(command);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            installDownloadedApk(context, saveFileName);
        }
    }

    /**
     * 安装Apk
     *
     * @param context
     * @param saveFileName sd卡文件路径
     */
    private void installDownloadedApk(Context context, String saveFileName) {
        // Every failure, including a null path, is caught and only logged, so no installer opens.
        try {
            File file = new File(saveFileName);
            boolean isFileExit = FileUtil.existsFile(saveFileName);
            LogUtils.debug(TAG, "file is exit " + isFileExit);
            if (isFileExit) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                LogUtils.error(TAG,"SDK_INT is "+Build.VERSION.SDK_INT);
                // 由于没有在Activity环境下启动Activity,设置下面的标签
                if (Build.VERSION.SDK_INT >= 24) { // 7.0及以上使用此方法
                    // The authority is the package name plus ".provider" and must match a declared
                    // FileProvider.
                    Uri contentUri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                } else {
                    intent.setDataAndType(Uri.parse("file://" + file.toString()), "application/vnd.android.package-archive");
                    context.startActivity(intent);
                    // Below API 24 the installer is started and then the app's own process is
                    // killed.
                    Process.killProcess(Process.myPid());
                }

                context.startActivity(intent);
            }
        } catch (Exception e) {
            LogUtils.debug(TAG, e.toString());
        }
    }


}
