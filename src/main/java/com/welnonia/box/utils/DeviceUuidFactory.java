/*
 * Gives each install a stable UUID. The first constructor call loads it from SharedPreferences,
 * or, when none is stored, derives it from ANDROID_ID and saves it. Later instances reuse the
 * cached static value, so getDeviceUuid works after any one instance has been built.
 */
package com.welnonia.box.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.nio.charset.Charset;
import java.util.UUID;

/**
 * 设备唯一标识：第一次由 ANDROID_ID 生成（取不到或是已知的错误值时随机生成），之后保存在 SharedPreferences 里
 */
public class DeviceUuidFactory {
    private static final String PREFS_FILE = "device_id";
    private static final String PREFS_DEVICE_ID = "device_id";
    /** 部分设备共用的错误 ANDROID_ID */
    private static final String BAD_ANDROID_ID = "9774d56d682e549c";
    /**
     * Static and volatile, so every instance and thread sees the value once it has been set.
     */
    private static volatile UUID uuid;

    public DeviceUuidFactory(Context context) {
        // Checked again inside the lock, so only one thread reads or creates the id.
        if (uuid != null) return;
        synchronized (DeviceUuidFactory.class) {
            if (uuid != null) return;
            SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
            String id = prefs.getString(PREFS_DEVICE_ID, null);
            if (id != null) {
                // A stored id always wins, so the UUID stays the same even if ANDROID_ID changes
                // later.
                uuid = UUID.fromString(id);
                return;
            }
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // nameUUIDFromBytes gives the same UUID for the same ANDROID_ID; a missing, empty or
            // listed value gives a random UUID instead.
            uuid = androidId == null || androidId.isEmpty() || BAD_ANDROID_ID.equals(androidId)
                    ? UUID.randomUUID()
                    : UUID.nameUUIDFromBytes(androidId.getBytes(Charset.forName("UTF-8")));
            // apply writes in the background; the cached uuid is already set, so this process does
            // not wait for the write.
            prefs.edit().putString(PREFS_DEVICE_ID, uuid.toString()).apply();
        }
    }

    public UUID getDeviceUuid() {
        return uuid;
    }
}
