package com.prilavo.manyi.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * CallingActivity registers this for ACTION_CLOSE_SYSTEM_DIALOGS (Home, Recents) while a call is
 * shown. The call goes on in the background and the screen comes back with the task, so nothing
 * has to happen here.
 */
public class HomeKeyEventBroadCastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
