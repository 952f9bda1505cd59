package com.hi.pejvv.update;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 下载的安装包放在公共下载目录的 Pejvv 文件夹
 */
public class DownloadPathUtil {

    public static File getApkDir(Context context) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Pejvv");
        dir.mkdirs();
        return dir;
    }
}
