/*
 * Robolectric tests for MyListener, the service that handles a push message passed as JSON text in
 * the json extra. A titr of 1 opens the message's link in a viewer. Any other titr starts
 * DialogActivity, which shows the message's title, text, button label and picture and opens the
 * link from its button. Both starts carry FLAG_ACTIVITY_NEW_TASK, which an activity started from a
 * service needs.
 */
package com.quarivia.memo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private final Application application = RuntimeEnvironment.getApplication();

    @Test
    public void aMessageWithTitr1OpensItsLinkAndOneWithoutTitrOpensNothing() throws Exception {
        push(new JSONObject().put("titr", "1").put("link", "http://127.0.0.1/news"));
        Intent opened = shadowOf(application).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://127.0.0.1/news", opened.getDataString());
        // Only the NEW_TASK bit is compared, so other flags on the intent do not matter.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);

        // A message with a link but no titr, and an empty message, both start nothing.
        push(new JSONObject().put("link", "http://127.0.0.1/news"));
        push(new JSONObject());
        assertNull(shadowOf(application).getNextStartedActivity());
    }

    @Test
    public void anyOtherTitrOpensTheMessageDialogWhoseButtonOpensTheLink() throws Exception {
        // The picture is a local file path, so the banner can load without a network.
        String pic = new File("src/main/res/drawable/isfav.png").getAbsolutePath();
        push(new JSONObject().put("titr", "2").put("btn", "بخوانید").put("info", "متن پیام")
                .put("info2", "عنوان").put("link", "http://127.0.0.1/offer").put("pic", pic));
        Intent intent = shadowOf(application).getNextStartedActivity();
        assertEquals(DialogActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);

        DialogActivity dialog = Robolectric.buildActivity(DialogActivity.class, intent).setup().get();
        assertEquals("عنوان", ((TextView) dialog.findViewById(R.id.Dialog_Titr)).getText().toString());
        assertEquals("متن پیام", ((TextView) dialog.findViewById(R.id.Dialog_Matn)).getText().toString());
        Button button = (Button) dialog.findViewById(R.id.Dialog_Button);
        assertEquals("بخوانید", button.getText().toString());
        ImageView banner = (ImageView) dialog.findViewById(R.id.Dialog_Banner);
        // The banner may arrive after setup returns, so the test polls up to 100 times, 50 ms
        // apart, idling the main looper each time so that posted work runs.
        for (int i = 0; i < 100 && banner.getDrawable() == null; i++) {
            Thread.sleep(50);
            App.idle();
        }
        assertNotNull(banner.getDrawable());

        button.performClick();
        Intent opened = shadowOf(dialog).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://127.0.0.1/offer", opened.getDataString());
    }

    /** Starts the listener as the push client does, with the message as JSON text. */
    private void push(JSONObject message) {
        // startCommand with flags 0 and start id 1 runs onStartCommand once, as for a single
        // delivered message.
        Intent intent = new Intent(application, MyListener.class).putExtra("json", message.toString());
        Robolectric.buildService(MyListener.class, intent).create().startCommand(0, 1);
    }
}
