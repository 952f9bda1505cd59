/*
 * Small file helpers over java.io: existence checks, directory creation, UTF-8 text read and
 * write, recursive delete and size formatting. Most methods print errors and return a fallback
 * value, "" or false, instead of throwing.
 */
package com.hi.pejvv.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;

/**
 * 文件和目录的读写
 */
public class FileUtil {

    public static boolean existsDir(String path) {
        return new File(path).isDirectory();
    }

    public static void makeDir(String path) {
        new File(path).mkdirs();
    }

    /**
     * A null path counts as not existing instead of throwing.
     */
    public static boolean existsFile(String path) {
        return path != null && new File(path).isFile();
    }

    public static void createFile(String path) {
        File file = new File(path);
        try {
            // Parent directories are made first because createNewFile fails when they are missing;
            // an existing file is left unchanged.
            file.getParentFile().mkdirs();
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 应用目录下的子目录，不存在时创建
     */
    public static File create(String dirName) {
        // mkdirs on an existing directory does nothing, so repeated calls return the same folder.
        File dir = new File(UIUtils.getContext().getFilesDir(), dirName);
        dir.mkdirs();
        return dir;
    }

    public static String readFile(String path) {
        try {
            // The stream opened here is closed by readBytes.
            return new String(readBytes(new FileInputStream(path)), "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static boolean writeFile(String path, String content) {
        try (OutputStream out = new FileOutputStream(path)) {
            out.write(content.getBytes("UTF-8"));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 删除文件，或连同内容删除目录
     */
    public static boolean deleteFile(String path) {
        return deleteFile(new File(path));
    }

    public static boolean deleteFile(File file) {
        // listFiles is null for a plain file, so a file goes straight to delete. A directory
        // empties its children first, because a non-empty directory can't be deleted. The result
        // reflects only the top-level delete.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }

    /**
     * 文件大小，如"1.50KB"
     */
    public static String formatFileSizeToString(String path) {
        // A missing file has length 0 and shows as "0B".
        long size = new File(path).length();
        DecimalFormat df = new DecimalFormat("#.00");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            // Example: 1536 bytes is 1.5 KB, shown as "1.50KB"; 1048576 bytes reaches the MB
            // branch and shows "1.00MB".
            return df.format(size / 1024.0) + "KB";
        }
        return df.format(size / 1048576.0) + "MB";
    }

    static byte[] readBytes(InputStream in) throws IOException {
        try {
            // The array is sized from available(). The loop stops when the array is full or read
            // returns 0 or less, and the stream is closed either way.
            byte[] data = new byte[in.available()];
            int offset = 0;
            int read;
            while (offset < data.length && (read = in.read(data, offset, data.length - offset)) > 0) {
                offset += read;
            }
            return data;
        } finally {
            in.close();
        }
    }
}
