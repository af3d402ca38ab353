/*
 * Forwards every received broadcast to one optional listener without reading the intent; with no
 * listener set, the broadcast is dropped. setListener replaces any earlier listener.
 */
package com.mirovik.nuanyin.thirdparty.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NetworkChangeReceiver extends BroadcastReceiver {
    private NetworkChangeListener listener;

    @Override public void onReceive(Context context, Intent intent) {
        if(listener != null) {
            listener.onNetworkChanged();
        }
    }

    public interface  NetworkChangeListener{
        void onNetworkChanged();
    }

    public void setListener(NetworkChangeListener listener) {
        this.listener = listener;
    }
}
