/*
 * Builds and launches the system intent that opens a downloaded APK for installation, and opens an
 * app-store details page for a package. install hands the file to createInstallIntent, which uses
 * a FileProvider content URI from API 24 on, and below that a file URI from prepareApkUri, which
 * first makes the file world-readable.
 */
package com.hi.pejvv.update;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.util.Log;

import java.io.File;
import java.io.IOException;

/**
 * 安装APP
 */

public class ApkInstaller
{
    public static void install(Context context, File apkFile)
    {
        context.startActivity(createInstallIntent(context, apkFile));
    }

    public static Intent createInstallIntent(Context context, File apkFile)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is needed because callers may pass a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
Log.e("updateDialog","03:"+apkFile.getAbsolutePath());
        if(Build.VERSION.SDK_INT > 23){
            // The authority is the package name plus ".provider" and must match a FileProvider
            // declared for the app, or getUriForFile throws.
            Uri contentUri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(contentUri,"application/vnd.android.package-archive");
        }else {
            intent.setDataAndType(prepareApkUri(apkFile), "application/vnd.android.package-archive");
        }
        return intent;
    }

    private static Uri prepareApkUri(File apkFile)
    {
        try {
            // chmod is started without waiting and its IOException is swallowed, so the URI is
            // returned whatever the outcome.
            new ProcessBuilder("chmod", "644", apkFile.toString()).start();
        }
        catch (IOException ignored) {
        }
        Uri uri = Uri.fromFile(apkFile);
        Log.d("UpdateChecker", uri.toString());
        return uri;
    }

    public static void openMarket(Context context, String pkgName){
        Log.d("apkUtils", "package:"+pkgName);
        Uri uri = Uri.parse("market://details?id="+pkgName);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try{
            // When no app handles market: URIs the exception is only printed and nothing opens.
            context.startActivity(intent);
        }catch (ActivityNotFoundException e){
            e.printStackTrace();
        }
    }
}
