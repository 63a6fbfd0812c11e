package com.prilavo.manyi.library.utils;

import android.content.Context;

import java.util.UUID;

/**
 * A random id made on first use and kept in SharedPreferences, so it stays the same per install.
 */
public class DeviceUuidFactory {

    private static final String KEY = "device_uuid";

    private final UUID uuid;

    public DeviceUuidFactory(Context context) {
        synchronized (DeviceUuidFactory.class) {
            String id = SharedPreferencedUtils.getString(context, KEY);
            if (id.isEmpty()) {
                id = UUID.randomUUID().toString();
                SharedPreferencedUtils.setString(context, KEY, id);
            }
            uuid = UUID.fromString(id);
        }
    }

    public UUID getDeviceUuid() {
        return uuid;
    }
}
