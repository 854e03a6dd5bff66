/*
 * Stand-in for Rangers AppLog (com.bytedance.applog), which is not served by any public registry.
 * It sends nothing: it keeps what it is told (the init config, the events in order, the user id)
 * and prints each event.
 */
package com.bytedance.applog;

import android.app.Activity;
import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class AppLog {
    /** One event as AppLog received it. */
    public static final class Event {
        public final String name;
        public final JSONObject params;

        Event(String name, JSONObject params) {
            this.name = name;
            this.params = params;
        }
    }

    private static InitConfig config;
    private static boolean encryptAndCompress;
    private static String userUniqueId;
    private static final List<Event> events = new ArrayList<>();

    private AppLog() {
    }

    public static synchronized void init(Context context, InitConfig initConfig, Activity activity) {
        config = initConfig;
        System.out.println("AppLog init aid=" + initConfig.getAid() + " channel=" + initConfig.getChannel());
    }

    public static synchronized InitConfig getInitConfig() {
        return config;
    }

    public static synchronized void setEncryptAndCompress(boolean enable) {
        encryptAndCompress = enable;
    }

    public static synchronized void setUserUniqueID(String id) {
        userUniqueId = id;
    }

    public static synchronized String getUserUniqueID() {
        return userUniqueId;
    }

    public static synchronized void onEventV3(String event, JSONObject params) {
        events.add(new Event(event, params));
        System.out.println("AppLog event " + event + " " + params);
    }

    public static synchronized List<Event> getEvents() {
        return new ArrayList<>(events);
    }
}
