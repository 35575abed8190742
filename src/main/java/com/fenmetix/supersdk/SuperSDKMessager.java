package com.fenmetix.supersdk;

import com.fenmetix.libsupersdk.util.LogUtil;
import com.unity3d.player.UnityPlayer;

/**
 * Hands SDK results to the game through Unity's messaging.
 */
public class SuperSDKMessager {

    /**
     * @param tag     1 for user results, 2 for pay results; only logged
     * @param object  the game object that receives the message
     * @param method  its method
     * @param message the JSON result
     */
    public static void sendMessage(int tag, String object, String method, String message) {
        LogUtil.d("SuperSDKMessager", "[" + tag + "] " + object + "." + method + ": " + message);
        UnityPlayer.UnitySendMessage(object, method, message);
    }
}
