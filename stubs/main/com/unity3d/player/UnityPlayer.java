package com.unity3d.player;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Unity's player (Unity itself can't be had here): the view the game draws in, and
 * the message channel to the game's scripts. UnitySendMessage prints one line
 * "UnitySendMessage <object> <method> <message>" and keeps it, so a run can be read.
 */
public class UnityPlayer extends FrameLayout {

    public static final List<String> sentMessages = Collections.synchronizedList(new ArrayList<String>());

    public UnityPlayer(Context context) {
        super(context);
        setFocusable(true);
    }

    public static void UnitySendMessage(String object, String method, String message) {
        String line = "UnitySendMessage " + object + " " + method + " " + message;
        sentMessages.add(line);
        System.out.println(line);
    }
}
