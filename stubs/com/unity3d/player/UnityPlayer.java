/*
 * Stand-in for Unity's com.unity3d.player.UnityPlayer (the engine that loads this SDK): it holds
 * the engine's current activity and keeps and prints every message sent to the script.
 */
package com.unity3d.player;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public final class UnityPlayer {
    public static Activity currentActivity;

    /** One message as the script would receive it. */
    public static final class Message {
        public final String gameObject;
        public final String method;
        public final String param;

        Message(String gameObject, String method, String param) {
            this.gameObject = gameObject;
            this.method = method;
            this.param = param;
        }
    }

    private static final List<Message> messages = new ArrayList<>();

    public static synchronized void UnitySendMessage(String gameObject, String method, String param) {
        messages.add(new Message(gameObject, method, param));
        System.out.println("UnitySendMessage " + gameObject + "." + method + " " + param);
    }

    public static synchronized List<Message> getMessages() {
        return new ArrayList<>(messages);
    }

    public static synchronized void clearMessages() {
        messages.clear();
    }
}
