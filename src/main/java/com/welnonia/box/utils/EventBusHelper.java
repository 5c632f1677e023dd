/*
 * Wraps register and unregister on the default EventBus. Both calls check isRegistered, so
 * repeated or unmatched calls are ignored. A class with no @Subscribe methods is logged rather
 * than allowed to throw.
 */
package com.welnonia.box.utils;

import android.util.Log;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * EventBus 注册/注销的帮助类，使用和 post 相同的默认总线 EventBus.getDefault()。
 * BaseActivity 对每个页面都调用 register，但大多数页面没有 @Subscribe 方法，这种页面不注册。
 */
public class EventBusHelper {
    private static final String TAG = "EventBusHelper";

    /**
     * 注册订阅者；已经注册过的不重复注册，没有订阅方法的类不注册
     */
    public static void register(Object subscriber) {
        EventBus eventBus = EventBus.getDefault();
        // Registering twice would throw, so an already-registered subscriber is skipped.
        if (eventBus.isRegistered(subscriber)) {
            return;
        }
        try {
            // Throws EventBusException when neither the class nor its parents have a subscriber
            // method; this is caught below.
            eventBus.register(subscriber);
        } catch (EventBusException e) {
            // 该类及其父类没有 @Subscribe 方法
            Log.d(TAG, subscriber.getClass().getName() + " not registered: " + e.getMessage());
        }
    }

    /**
     * 注销订阅者；没有注册过的忽略
     */
    public static void unregister(Object subscriber) {
        // Unregistering an object that was never registered is skipped here.
        EventBus eventBus = EventBus.getDefault();
        if (eventBus.isRegistered(subscriber)) {
            eventBus.unregister(subscriber);
        }
    }

    /**
     * MyEventBusIndex 登记的订阅方法（事件类型就是本类）；收到后不做处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(EventBusHelper event) {
    }
}
