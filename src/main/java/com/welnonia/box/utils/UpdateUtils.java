/*
 * Sends the installed version to the server and shows an update dialog only when the reply reports
 * a newer version code.
 */
package com.welnonia.box.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import com.blankj.utilcode.util.AppUtils;
import com.lzy.okgo.model.Response;
import com.welnonia.box.http.DreamApi;
import com.welnonia.box.http.MyCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 版本检查：服务器公布的版本号比本机新时，弹窗提示更新，更新交给系统打开下载地址
 */
public class UpdateUtils {

    public static void requestUpdateInfo(Activity activity) {
        if (activity == null) return;
        int versionCode = AppUtils.getAppVersionCode();
        // The activity is passed to the request and used later for the dialog, and 1 is the
        // request code given back to the callback.
        DreamApi.appVersion(AppUtils.getAppVersionName(), versionCode, activity, 1, new MyCallBack() {
            @Override
            public void onSuccess(int requestCode, Response<String> response) {
                try {
                    JSONObject json = new JSONObject(response.body());
                    JSONObject data = json.optJSONObject("data");
                    // The dialog is skipped if the server code is not 200, data is missing, the
                    // remote versionCode is not greater than the local one (for example 12 against
                    // 12), or the activity is finishing.
                    if (json.optInt("code") != 200 || data == null || data.optInt("versionCode") <= versionCode
                            || activity.isFinishing()) {
                        return;
                    }
                    String url = data.optString("url");
                    new AlertDialog.Builder(activity)
                            .setTitle("发现新版本 " + data.optString("versionName"))
                            .setMessage(data.optString("description"))
                            .setNegativeButton("以后再说", null)
                            .setPositiveButton("更新", (dialog, which) -> {
                                try {
                                    // Any app that handles the address does the download, and a
                                    // failure such as no matching app is only printed.
                                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            })
                            .show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int requestCode, Response<String> response) {
            }

            @Override
            public void onFinish(int requestCode) {
            }
        });
    }
}
