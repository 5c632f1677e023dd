/*
 * Supplies EventBus with a precomputed table of subscriber methods, so each listed class's
 * handlers can be found by name instead of by scanning its annotations. The static block fills one
 * map from subscriber class to its handler list, and getSubscriberInfo only reads that map
 * afterward. Each entry gives a handler's method name, the event type it takes and the thread it
 * runs on. Classes that are not in the map get a null answer.
 */
package com.welnonia.box;

import com.welnonia.box.fragment.GameFragment;
import com.welnonia.box.fragment.MineFragment;
import com.welnonia.box.model.RemoveDownLoadItemEventBus;
import com.welnonia.box.model.WeiXinInfoEventBus;
import com.welnonia.box.model.event.CollectionCancelEvent;
import com.welnonia.box.model.event.LoadRightDataEvent;
import com.welnonia.box.model.event.LoginSuccessEvent;
import com.welnonia.box.model.event.OkDownloadSizeEvent;
import com.welnonia.box.model.event.RegisterSuccessAndGoLoginEvent;
import com.welnonia.box.model.event.UpdateUserAvatarEvent;
import com.welnonia.box.ui.LoginByCodeActivity;
import com.welnonia.box.ui.LoginByPasswordActivity;
import com.welnonia.box.ui.MyCollectionActivity;
import com.welnonia.box.ui.MyDownLoadActivity;
import com.welnonia.box.utils.EventBusHelper;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class MyEventBusIndex implements SubscriberInfoIndex {
    /**
     * Keyed by subscriber class, with one entry per class. It is written only while the class
     * initializes and is read-only after that.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // The true flag tells EventBus to check superclasses of the subscriber as well. The method
        // name strings are resolved by reflection against the subscriber class, so renaming a
        // handler or changing its parameter type without updating this table breaks the lookup.
        putIndex(new SimpleSubscriberInfo(MyCollectionActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("cancelCollection", CollectionCancelEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(MyDownLoadActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("okDownSizeEvent", OkDownloadSizeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("deleteItem", RemoveDownLoadItemEventBus.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(LoginByPasswordActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("weiXinInfoEvent", WeiXinInfoEventBus.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("loginSuccessEvent", RegisterSuccessAndGoLoginEvent.class, ThreadMode.MAIN),
        }));

        // Both login activities listen for the same event class, so one post reaches whichever of
        // them is registered at the time. ThreadMode.MAIN delivers every handler here on the
        // Android main thread.
        putIndex(new SimpleSubscriberInfo(LoginByCodeActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("loginSuccessEvent", RegisterSuccessAndGoLoginEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(GameFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("loadRightDataEvent", LoadRightDataEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(MineFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("loginSuccessEvent", LoginSuccessEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("updateUserAvatarEvent", UpdateUserAvatarEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(EventBusHelper.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventBus", EventBusHelper.class, ThreadMode.MAIN),
        }));

    }

    /**
     * HashMap.put replaces any earlier entry for the same class, so registering a class twice
     * keeps only its last handler list.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // This is a plain map lookup. A class that was never put in the map yields null, and both
        // branches below return the value found.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
