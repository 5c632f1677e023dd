/*
 * Tells whether a downloaded APK can be opened. It reads the package name from the archive with
 * getPackageName, then asks PackageManager whether that package is installed.
 */
package com.welnonia.box.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;

/**
 * 已下载 APK 的工具方法
 */
public class ApkUtils {

    /**
     * 下载好的 APK 是否"可打开"：文件存在、能解析出包名，并且这个包已经安装在本机。
     * 调用方据此显示"打开"（true）或"安装"（false）。
     */
    public static boolean isAvailable(Context context, File file) {
        // A null path, a missing file or a directory all give false.
        if (file == null || !file.isFile()) return false;
        String packageName = getPackageName(context, file.getAbsolutePath());
        // An archive that cannot be parsed gives "" here, and so false.
        if (packageName.isEmpty()) return false;
        try {
            // Throws NameNotFoundException when the package is not installed, which becomes false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 解析 APK 文件得到包名，解析不了时返回 ""。
     */
    public static String getPackageName(Context context, String apkPath) {
        if (apkPath == null) return "";
        // getPackageArchiveInfo returns null for a file it cannot parse; both nulls become "".
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
        return info == null || info.packageName == null ? "" : info.packageName;
    }
}
