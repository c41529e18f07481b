/*
 * Receives the push service's broadcasts and, for a custom message only, has
 * pinball.AddNotification post a notification from its title and message text; every other action
 * is ignored.
 */
package net.calleto.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import net.calleto.ttzsj.uc.pinball;

/**
 * Shows each custom message of the push service as a notification.
 */
public class MyReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Bundle bundle = intent.getExtras();
            pinball.AddNotification(context, bundle.getString(JPushInterface.EXTRA_TITLE),
                    bundle.getString(JPushInterface.EXTRA_MESSAGE), true);
        }
    }
}
