/*
 * Publishes the current network type as LiveData, read when an observer becomes active and again
 * on each connectivity broadcast until none is active.
 */
package app.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import androidx.lifecycle.LiveData;

import MiroRio.NetworkType;

/**
 * 網路狀態: the current NetworkType, posted again on every connectivity change while observed.
 */
public class NetworkLiveData extends LiveData<NetworkType> {

    public static NetworkLiveData instance;

    public Context context;

    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            setValue(NetworkTypeUtil.getNetworkType(context));
        }
    };

    public NetworkLiveData(Context context) {
        // Keeps the application context, so the static instance holds no Activity.
        this.context = context.getApplicationContext();
    }

    /**
     * Created lazily on the first call; later context arguments are ignored.
     */
    public static NetworkLiveData getInstance(Context context) {
        if (instance == null) {
            instance = new NetworkLiveData(context);
        }
        return instance;
    }

    @Override
    protected void onActive() {
        setValue(NetworkTypeUtil.getNetworkType(context));
        // Registered here and unregistered in onInactive, so broadcasts arrive only while
        // observed.
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onInactive() {
        context.unregisterReceiver(receiver);
    }
}
