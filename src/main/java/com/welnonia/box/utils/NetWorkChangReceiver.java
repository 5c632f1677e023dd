/*
 * Shows a short toast whenever a network-change broadcast arrives and the device then has no
 * connection.
 */
package com.welnonia.box.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;

/**
 * 网络变化广播接收器（BaseActivity 注册）：网络状态变化后没有可用网络时提示
 */
public class NetWorkChangReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The current connectivity is checked when the broadcast arrives; the intent's extras are
        // never read.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort("网络不可用");
        }
    }
}
