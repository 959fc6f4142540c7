/*
 * Stand-in for the push client library's listener service, which no package registry serves.
 * It is not the push service: it only hands the message that the service was started with, a
 * JSON text in the "json" extra, to onMessageReceived, as the real client does on a push.
 */
package co.ronash.pushe;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class PusheListenerService extends Service {

    public abstract void onMessageReceived(JSONObject json, JSONObject messageContent);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            JSONObject json = new JSONObject(intent.getStringExtra("json"));
            onMessageReceived(json, json);
        } catch (JSONException e) {
            // a message that is not JSON carries nothing to show
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
