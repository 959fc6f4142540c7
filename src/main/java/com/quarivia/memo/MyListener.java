/*
 * Handles incoming push messages that carry a "titr" key; messages that are empty or lack it are
 * ignored. A titr of "1" opens the "link" URL in a viewer. Any other titr starts DialogActivity
 * with six string extras copied from the message. If getString finds a key missing, it throws, the
 * catch swallows the exception and nothing is launched.
 */
package com.quarivia.memo;

import android.content.Intent;
import android.net.Uri;

import co.ronash.pushe.PusheListenerService;

import org.json.JSONObject;

public class MyListener extends PusheListenerService {

    @Override
    public void onMessageReceived(JSONObject json, JSONObject messageContent) {
        if (json.length() != 0) {
            try {

                if (json.has("titr")) {
                    String website_link;
                    // titr "1" opens the link directly, anything else shows the dialog
                    if (json.getString("titr").equalsIgnoreCase("1")){
                        website_link=json.getString("link");

                        Intent browserintent = new Intent(Intent.ACTION_VIEW);
                        browserintent.setData(Uri.parse(website_link));
                        // FLAG_ACTIVITY_NEW_TASK is required here because the activity is started
                        // from a service context rather than from an activity.
                        browserintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(browserintent);
                    }else {
                        // Only "link" is read on the browser path, but this path needs all six
                        // keys present before startActivity is reached.
                        Intent dialogintent = new Intent(this, DialogActivity.class);
                        dialogintent.putExtra("titr", json.getString("titr"));
                        dialogintent.putExtra("btn", json.getString("btn"));
                        dialogintent.putExtra("info", json.getString("info"));
                        dialogintent.putExtra("info2", json.getString("info2"));
                        dialogintent.putExtra("link", json.getString("link"));
                        dialogintent.putExtra("pic", json.getString("pic"));
                        dialogintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(dialogintent);
                    }

                }

            } catch (Exception e) {
                }

        }
    }
}
