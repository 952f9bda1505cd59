/*
 * Drives the in-app update flow: checkUpdate asks the server for the latest versions, compares
 * them with the installed one and shows an optional or forced UpdateDialog. Confirming either
 * sends the user to an app market, logging out on a forced update, or, once storage permission is
 * present, shows a progress dialog and enqueues a DownloadManager job. A ContentObserver on the
 * downloads table and a completion BroadcastReceiver both post to the main handler, which updates
 * progress and hands the file to ApkInstaller once per download. downloadUrl, fileName,
 * downloadDir and downloadId are shared state, so checkUpdate or checkUpdateWithUrl must set the
 * URL before a download starts.
 */
package com.hi.pejvv.update;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;

import com.hi.game.AppConfig2;
import com.hi.game.R;
import com.hi.pejvv.logging.LogUtils;
import com.hi.pejvv.longsocket.LongSocketCommands;
import com.hi.pejvv.model.update.PUpdateModel;
import com.hi.pejvv.ui.login.InviteCodeActivity;
import com.hi.pejvv.config.PEGlobalPath;
import com.hi.pejvv.util.DateUtil;
import com.hi.pejvv.util.FileUtil;
import com.hi.pejvv.util.HandlerUtil;
import com.hi.pejvv.util.ManifestUtil;
import com.hi.pejvv.util.PermissionUtils;
import com.hi.pejvv.util.PreTemp;
import com.hi.pejvv.util.SystemUtils;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.volley.WawaApi;
import com.hi.pejvv.volley.bean.BaseParame;
import com.hi.pejvv.volley.bean.UpdateAppParame;
import com.hi.pejvv.volley.request.HttpSender;
import com.hi.pejvv.volley.request.ResponseCallback;
import com.hi.pejvv.volley.util.FaseJsonUtils;

import java.io.File;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateApkUtil
{

    /**
     * 日志对象
     */
    private String TAG = "UpdateApkUtil";

    /**
     * Replaced by checkUpdateWithUrl; used for dialogs, the content resolver, receiver
     * registration and starting activities, and cast to Activity when permission is requested
     * after a failure.
     */
    private Context context;
    private UpdateDialog updateDialog;
    /**
     * Progress dialog (type 2), created in showProgressDialog and updated or dismissed from
     * handler.
     */
    private UpdateDialog progressDialog;
    /**
     * Set from the server response or checkUpdateWithUrl; startDownload derives the file name from
     * it.
     */
    private String downloadUrl;

    private  static final int MSG_PROGRESS  = 1;
    private  static final int MSG_COMPLETE = 2;


    /**
     * 当前版本号
     */
    private String versionName;
    /**
     * 更新对象：0 强制更新 1 可选更新
     */
    private int updateType ;
    /**
     * Preference key under which startDownload stores downloadId; UpdateBroadcastReceiver reads it
     * back.
     */
    public final static String DOWNLOAD_ID_KEY = "download_id";
    /**
     * Registered with notifyForDescendants true, so a change to any row under this URI triggers
     * onChange, which then filters by downloadId.
     */
    public final static Uri DOWNLOADS_URI = Uri.parse("content://downloads/my_downloads");
    /**
     * Whole megabytes, truncated, written by DownloadProgressObserver and read by handler to
     * render progress.
     */
    private int totalMb;
    private int downloadedMb;
    private float progressRatio;
    private int progressPercent;
    /**
     * 1 means update through an app market; any other value downloads the APK directly.
     */
    private int isAppStore;

    /**
     * Static, so it is shared by all instances; the observer query and the cancel action both use
     * it.
     */
    public static  long            downloadId;
    private  String          fileName;
    private  String          downloadDir;
    private int pendingCount;
    private DownloadManager downloadManager;
    private BroadcastReceiver completeReceiver;
    private DownloadProgressObserver downloadObserver;
    /**
     * Makes MSG_COMPLETE start installation only once per download, since both the observer and
     * the receiver can signal completion; reset in startDownload.
     */
    private boolean completeHandled;

    public UpdateApkUtil(Context context) {
        this.context = context;
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    }



    /**
     * 开始下载
     */
    @SuppressWarnings("deprecation")
    public void startDownload() {
        // Any exception, including a null downloadUrl, is only printed, leaving no job and no
        // observer registered. The file name is the text after the last slash of downloadUrl, e.g.
        // "a/b/app.apk" gives "app.apk".
        try {
            //通过URL获取到name
            fileName = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1, downloadUrl.length());
            downloadDir = PEGlobalPath.shareInstance(context).getDownLoadApkUrl();
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
            // The destination is downloadDir/fileName, the same path handler later rebuilds to
            // install the file.
            request.setDestinationUri(Uri.fromFile(new File(downloadDir, fileName)));
            request.setTitle(UIUtils.getString(R.string.update_app_name));
            request.setMimeType("application/vnd.android.package-archive");
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            request.allowScanningByMediaScanner();
            request.setVisibleInDownloadsUi(true);
            // 启动下载，返回一个下载ID
            downloadId = downloadManager.enqueue(request);
            // 保存downLoadId，便于安装时使用
            PreTemp.putLong(context, DOWNLOAD_ID_KEY, downloadId);

            // 通过ContentObserver监听文件的下载进度
            completeHandled = false;
            // completeHandled is reset just before so the new download can trigger installation.
            // With a null Handler onChange runs on a binder thread, which is why it only posts
            // messages to handler.
            downloadObserver = new DownloadProgressObserver(null);
            context.getContentResolver().registerContentObserver(DOWNLOADS_URI, true, downloadObserver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server for the current app versions and shows the update dialog when the installed
     * version is older than the newest offered one and the URL is http(s); the update is forced
     * unless the installed version has reached mustVersion.
     */
    public void checkUpdate(Activity activity)
    {

        isHuaweiChannel(activity);
        versionName = getVersionName();
        LogUtils.debug(TAG, "[checkUpdate] versionName=" + versionName);

        // Cleared before the request is sent, so it stays false even if the request fails.
        AppConfig2.needCheckUpdate = false;

        UpdateAppParame updateAppParame = new UpdateAppParame();
        updateAppParame.setTimeStamp(DateUtil.getCurrentTimeMillis());
        updateAppParame.setChannelType(0);
        WawaApi.checkAppUpdate(context, updateAppParame, new ResponseCallback() {
            @Override
            public void onSuccess(int code, boolean success, String tag, String message, JSONObject data) {
                // Only code 1 is handled; errors and other codes show nothing and leave
                // hasNewVersion unchanged.
                if (code == 1) {
                    if (data == null) {
                        return;
                    }
                    try {
                        if (data.has("appVersions")) {
                            JSONArray appVersions = data.getJSONArray("appVersions");
                            if(appVersions !=null &&appVersions.length() >0){
                                // Only the first entry of appVersions is considered.
                                JSONObject appVersion = appVersions.getJSONObject(0);
                                if(appVersion ==null){
                                    return;
                                }
                                PUpdateModel params = (PUpdateModel) FaseJsonUtils.toJSONBean(appVersion.toString(), PUpdateModel.class);
                                downloadUrl = params.getDownloadSrc();
                                isAppStore = params.getIsAppStore();

                                LogUtils.info(TAG, "更新数据:"+params.toString());


                                String mayVersion = formatVersion(params.getMayVersion());
                                String mustVersion = formatVersion(params.getMustVersion());
                                // Gives up when neither version contains a dot, e.g. both missing,
                                // since formatVersion turns null into "".
                                if (!mayVersion.contains(".")&&!mustVersion.contains(".")) {
                                    return;
                                }
                                // newVersionName is the larger of the two, e.g. may "1.2.0" and
                                // must "1.3" gives "1.3".
                                String newVersionName = mayVersion;
                                if (compareVersion(mayVersion, mustVersion) < 0) {
                                    newVersionName = mustVersion;
                                }
                                //判断当前版本是否低于最新版本
                                if (compareVersion(versionName, newVersionName) < 0 && !TextUtils.isEmpty(downloadUrl)) {
                                    //如果当前版本小于可用版本也小于强一版本，则需要更新
                                    boolean isForceUpdate = true;
                                    // Example: installed 1.2, must 1.3, may 1.4 gives a forced
                                    // update; installed 1.3 with the same offer gives an optional
                                    // one.
                                    if(compareVersion(versionName, mustVersion) >= 0){
                                        isForceUpdate = false;
                                    }

                                    // Only URLs starting with "http" or "HTTP" show the dialog;
                                    // other values leave hasNewVersion unchanged.
                                    if(downloadUrl.startsWith("http")||downloadUrl.startsWith("HTTP")){
                                        AppConfig2.hasNewVersion = true;
                                        showUpdateDialog(isForceUpdate);
                                    }

                                }else{
                                    // Also reached when a newer version exists but the URL is
                                    // empty.
                                    AppConfig2.hasNewVersion = false;
                                }
                            }


                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onError(int code, boolean success, String tag, String message) {

            }


        });


    }
    /**
     * Skips the server query and version comparison: replaces context, stores the given URL and
     * store flag, and always shows the dialog with the caller's force flag.
     */
    public void checkUpdateWithUrl(Context context, String downloadUrl, int isAppStore, boolean bForceUpdate)
    {
        this.context = context;
        versionName = getVersionName();
        LogUtils.debug(TAG, "[checkUpdate] versionName=" + versionName);
        AppConfig2.needCheckUpdate = false;
        this.downloadUrl = downloadUrl;
        this.isAppStore = isAppStore;
        AppConfig2.hasNewVersion = true;
        showUpdateDialog(bForceUpdate);
    }

    /**
     * Nulling the field lets both the cancel path and the completion path call this without
     * unregistering twice.
     */
    private void unregisterDownloadObserver() {
        if (downloadObserver != null) {
            context.getContentResolver().unregisterContentObserver(downloadObserver);
            downloadObserver = null;
        }
    }

    /**
     * Compares dot-separated versions segment by segment, padding the shorter one with "0", so
     * "1.2" equals "1.2.0". Numeric segments compare as longs, so "1.10" is greater than "1.9"; if
     * either segment is not a number the two strings compare lexicographically, e.g. "1.a" against
     * "1.b" is negative. Returns negative, zero or positive like compareTo.
     */
    private int compareVersion(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            String sa = i < pa.length ? pa[i].trim() : "0";
            String sb = i < pb.length ? pb[i].trim() : "0";
            int cmp;
            try {
                long x = Long.parseLong(sa);
                long y = Long.parseLong(sb);
                cmp = Long.compare(x, y);
            } catch (NumberFormatException e) {
                cmp = sa.compareTo(sb);
            }
            if (cmp != 0) {
                return cmp;
            }
        }
        return 0;
    }

    /**
     * Strips one leading "V" and then one leading "S", so "VS1.2" becomes "1.2" while "SV1.2"
     * becomes "V1.2"; null becomes "".
     */
    private String formatVersion(String appVersion){
        if(appVersion ==null){
            return "";
        }
        if (appVersion.startsWith("V")) {
            appVersion = appVersion.substring(appVersion.indexOf("V") + 1);
        }

        if (appVersion.startsWith("S")) {
            appVersion = appVersion.substring(appVersion.indexOf("S") + 1);
        }

        LogUtils.debug(TAG,"getVersionNameFormat is " + appVersion);
        return appVersion;
    }

    private void showUpdateDialog(final boolean isForceUpdate) {

        LogUtils.info(TAG, "[checkUpdate] 是否提示强制更新 " + (isForceUpdate ? "true" : "false"));
        // Type 0 is the forced dialog and 1 the optional one; 2 is used for the progress dialog.
        final int dialogType = isForceUpdate ? 0 : 1;


        updateDialog = new UpdateDialog(context, dialogType);
        updateDialog.show();
        // Neither the back key nor an outside touch closes it, so only the dialog's buttons end
        // it.
        updateDialog.setCancelable(false);
        updateDialog.setCanceledOnTouchOutside(false);//点击屏幕外部，不关闭弹出框
        updateDialog.setButtonListener(new UpdateDialog.ButtonListener() {
            @Override
            public void onPositiveClick(Dialog dialog, int which) {
                // Store updates open the markets; a forced one also logs out, which after server
                // success returns to the login screen.
                if(isAppStore ==1){
                    SystemUtils.getInstallAppMarkets(context);
                    if(isForceUpdate){
                        requestLogout();
                    }
                }else {
                    // The button index becomes updateType, which the cancel action and
                    // permissionListener read later: 0 reopens the forced dialog or repeats the
                    // permission request.
                    updateType = which;
                    try {
                        registerCompleteReceiver();
                        //显示进度条的下载对话框，且弹出下载进度条，点击取消，取消下载任务
                        showProgressDialog(which);
                    } catch (Exception e) {
                        // If receiver registration or the progress dialog throws, permission is
                        // requested instead; this cast needs context to be an Activity.
                        PermissionUtils.requestPermisstion((Activity) context);
                    }
                }
                // Dismissed on every positive click, whichever branch ran.
                updateDialog.dismiss();
            }



            @Override
            public void onNegativeClick(Dialog dialog, int which)
            {

            }
        });

    }

    /**
     * Callback for the permission request made by showProgressDialog. On a grant it deletes the
     * previous download directory before registering the receiver and re-entering
     * showProgressDialog; on a denial during a forced update (updateType 0) it asks again each
     * time.
     */
    private com.yanzhenjie.permission.PermissionListener permissionListener = new com.yanzhenjie.permission.PermissionListener() {
        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
            if (PermissionUtils.isSDPermisstion(context)){
                // The deletion result is only logged; the download proceeds either way.
                boolean bDeleted = FileUtil.deleteFile(PEGlobalPath.shareInstance(context).getDownloadDir());
                //更新的时候，清除以下之前下载的文件内容
                LogUtils.debug(TAG, "[checkUpdate] 清空之前下载的 clear apk " + bDeleted);
                registerCompleteReceiver();
                showProgressDialog(updateType);
            }
        }

        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
            if (!PermissionUtils.isSDPermisstion(context)){
                if(updateType == 0){
                    PermissionUtils.requestPermission(context,permissionListener);
                }
            }
        }
    };

    /**
     * 下载进度对话框，有取消下载按钮
     */
    public void showProgressDialog(final int updateType) {


        // Without storage permission nothing is shown and permission is requested;
        // permissionListener re-enters this method after a grant.
        if (PermissionUtils.isSDPermisstion(context)){
            progressDialog = new UpdateDialog(context, 2);
            progressDialog.show();
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);//点击屏幕外部，不关闭弹出框
            progressDialog.setCancelListener(new UpdateDialog.CancelListener() {
                @Override
                public void onCancelDownload(Dialog dialog, int which) {
                    //取消下载，包括下载进度中，下载完成之后安装过程中
                    downloadManager.remove(downloadId);//将下载任务从系统中移除
                    // Stops progress tracking right after removing the job, so the observer posts
                    // no further progress for it.
                    unregisterDownloadObserver();
                    progressDialog.dismiss();

                    // Only a forced update brings the update prompt back after cancelling; the
                    // completion receiver is unregistered and dropped first so the next attempt
                    // registers a fresh one.
                    if(updateType == 0){
                        if (completeReceiver != null) {
                            //取消广播
                            context.unregisterReceiver(completeReceiver);
                        }

                        //清空下载完成的广播接收器
                        completeReceiver =null;

                        showUpdateDialog(true);

                    }

                }
            });
            // The download starts only after the dialog exists, so progress messages find
            // progressDialog set.
            startDownload();
        }else{
            PermissionUtils.requestPermission(context,permissionListener);
        }


    }

    /**
     * 安装apk
     */
    private void installApk(String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(getApkUri(path), "application/vnd.android.package-archive");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }




    private Uri getApkUri(String downLoadPath) {
        Uri uri = null;
        // The path is joined to fileName without a separator, so downLoadPath must end with one.
        String fileStr = downLoadPath + fileName;
        File file = new File(fileStr);
        if (Build.VERSION.SDK_INT < 24) {
            uri = Uri.fromFile(file);
        } else {
            String authority = context.getApplicationContext().getPackageName() + ".provider";
            uri = FileProvider.getUriForFile(context, authority, file);
        }

        return uri;
    }

    /**
     * Reads the installed versionName and strips the same leading "V" then "S" as formatVersion,
     * so local and server values compare alike; returns "" if the package lookup fails.
     */
    public String getVersionName() {
        PackageManager packageManager = context.getPackageManager();
        String versionName = "";
        try {
            versionName = packageManager.getPackageInfo(context.getPackageName(), 0).versionName;

            if (versionName.startsWith("V")) {
                versionName = versionName.substring(versionName.indexOf("V") + 1);
            }

            if (versionName.startsWith("S")) {
                versionName = versionName.substring(versionName.indexOf("S") + 1);
            }
            LogUtils.debug(TAG, "versionName is " + versionName);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }


    /**
     * Each notification re-queries the row for downloadId, stores sizes and percent in the outer
     * fields and posts them to handler.
     */
    class DownloadProgressObserver extends ContentObserver {

        public DownloadProgressObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadId);
            Cursor c = ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).query(query);
            if (c != null && c.moveToFirst()) {
                int sizeIndex = c.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
                int downloadedIndex = c.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
                long totalBytes = c.getLong(sizeIndex);
                long downloadedBytes = c.getLong(downloadedIndex);
                // Integer division truncates, e.g. 5,500,000 bytes gives 5 MB.
                totalMb = (int) (totalBytes / 1024 / 1024);
                downloadedMb = (int) (downloadedBytes / 1024 / 1024);
                progressRatio = totalBytes > 0 ? (float) downloadedBytes / totalBytes : 0;
                // Computed in long arithmetic before the cast, e.g. 3,000,000 of 12,000,000 bytes
                // gives 25; until the total size is known it is not positive and both values fall
                // back to 0.
                progressPercent = totalBytes > 0 ? (int) (downloadedBytes * 100 / totalBytes) : 0;
                handler.sendEmptyMessage(MSG_PROGRESS);

                // Reaching 100% also signals completion, so installation can start without waiting
                // for the broadcast; completeHandled stops a second start.
                if(progressPercent>=100){
                    handler.sendEmptyMessage(MSG_COMPLETE);
                }
            }
            if (c != null) {
                c.close();
            }

        }
    }
    /**
     * 每次点击更新都需要重新监听新的下载广播
     */
    private void registerCompleteReceiver() {

        // Unregisters any receiver from an earlier attempt so only one is registered at a time.
        if (completeReceiver != null) {
            context.unregisterReceiver(completeReceiver);
        }

        completeReceiver = new DownloadCompleteReceiver();
        context.registerReceiver(completeReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    /**
     * Reacts to every completion broadcast without checking the download id; handler and
     * completeHandled keep repeats from reinstalling.
     */
    public class DownloadCompleteReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                handler.sendEmptyMessage(MSG_COMPLETE);
            }
        }
    }
    /**
     * The no-argument Handler binds to the looper of the thread constructing this object; dialog
     * updates here need that to be the UI thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PROGRESS:
                    try {
                        // Any exception while updating the dialog is printed and that update is
                        // dropped.
                        progressDialog.setProgress(progressPercent, downloadedMb,totalMb);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case MSG_COMPLETE:
                    // The first completion signal wins; later ones are ignored until startDownload
                    // resets the flag.
                    if (completeHandled) {
                        break;
                    }
                    completeHandled = true;
                    unregisterDownloadObserver();
                    // 下载完成，启动安装界面
                    try {
                        // Rebuilt from the downloadDir and fileName set in startDownload, so it
                        // matches the request destination.
                        File file = new File(downloadDir, fileName);
                        Log.e("updateDialog","02:"+file.getAbsolutePath());
                        ApkInstaller.install(context, file);
                        //下载完成后，则需要解掉广播
                        if (completeReceiver != null) {
                            LogUtils.debug(TAG, "下载完成广播监听关闭");
                            context.unregisterReceiver(completeReceiver);
                        }
                        progressDialog.dismiss();
                    } catch (Exception e) {
// ignored
                    }
                    break;


            }
        }
    };


    /**
     * Asks the server to log out; only on success is the token cleared and forceLogout run on the
     * UI thread, while errors are just logged.
     */
    protected void requestLogout() {

        BaseParame baseParame = new BaseParame();
        baseParame.setTimeStamp(DateUtil.getCurrentTimeMillis());
        WawaApi.logout(context, baseParame,true, new ResponseCallback() {
            @Override
            public void onSuccess(int code, boolean success, String tag, String message, JSONObject data) {
                //清空token
                AppConfig2.token = "";
                HandlerUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run()
                    {
                        forceLogout();

                    }
                });
            }

            @Override
            public void onError(int code, boolean success, String tag, String message) {
                LogUtils.debug(TAG, "logoutRequest==" + message);
            }



        });

    }

    //强制退出登录
    public void forceLogout() {

        LogUtils.debug(TAG, "强制退出 logout");
        // Sets the force-logout flag before closing the socket and session, then opens
        // InviteCodeActivity with otherLogin 1 in a new task, since context need not be an
        // Activity.
        AppConfig2.isForceLogout = true;
        //回到登录页
        LongSocketCommands.logout();
        HttpSender.getInstance().clearSession(context);
        Intent intentForce = new Intent(context, InviteCodeActivity.class);
        Bundle bundle1 = new Bundle();
        bundle1.putInt("otherLogin", 1);
        intentForce.putExtras(bundle1);
        intentForce.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intentForce);
    }

    /**
     * Reads the channel meta-data from the manifest and returns true only on an exact match with
     * the literal below; a missing or empty value gives false.
     */
    public boolean isHuaweiChannel(Activity activity){

        String channelId = ManifestUtil.getAppMetaDataChannelName(activity,"UMENG_CHANNEL");

        if(!TextUtils.isEmpty(channelId)){
            if(channelId.equals("huaweiLY")){
                return true;
            }
        }

        return false;
    }
}
