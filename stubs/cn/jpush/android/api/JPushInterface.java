// Stand-in for the JPush push service: no server; init makes this install's registration id.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public class JPushInterface {
    /** The broadcast the push service sends for a custom message, with the app's package as category. */
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    private static final String TAG = "JPushInterface";
    private static final String REGISTRATION_ID = "registration_id";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("jpush", Context.MODE_PRIVATE);
    }

    public static void setDebugMode(boolean debug) {
        Log.i(TAG, "setDebugMode " + debug);
    }

    public static void init(Context context) {
        SharedPreferences prefs = prefs(context);
        if (!prefs.contains(REGISTRATION_ID)) {
            prefs.edit().putString(REGISTRATION_ID, UUID.randomUUID().toString()).apply();
        }
        Log.i(TAG, "init " + getRegistrationID(context));
    }

    public static String getRegistrationID(Context context) {
        return prefs(context).getString(REGISTRATION_ID, "");
    }

    public static void onResume(Context context) {
        Log.i(TAG, "onResume");
    }

    public static void onPause(Context context) {
        Log.i(TAG, "onPause");
    }
}
