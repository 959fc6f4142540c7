/*
 * Shows a message screen filled from intent extras: title, body text, button label and a banner
 * image loaded by Glide, with the button opening a link in whatever app handles it. onCreate binds
 * the views and fonts through init before reading the extras. Nothing is filled and the button
 * gets no listener unless the intent has a "titr" extra, while the title text itself comes from
 * "info2".
 */
package com.quarivia.memo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

public class DialogActivity extends Activity {
    TextView Titr, Matn;
    Button BtnAction;
    RelativeLayout rl;
    Typeface Sans;
    ImageView Banner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog);

        // Must run first, since the lines below write into the views it binds.
        init();

        Intent intent = getIntent();
        final Bundle bundle = intent.getExtras();

        if (intent.hasExtra("titr")) {
            Titr.setText(bundle.getString("info2"));
            Matn.setText(bundle.getString("info"));
            BtnAction.setText(bundle.getString("btn"));

            // fitCenter scales the picture to fit inside the banner, keeping its aspect ratio.
            Glide.with(this).load(bundle.getString("pic")).fitCenter().into(Banner);
            BtnAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bundle is final so this listener can read "link" when clicked.
                    openLink(bundle.getString("link"));
                }
            });

        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void init() {

        Titr = (TextView) findViewById(R.id.Dialog_Titr);
        Matn = (TextView) findViewById(R.id.Dialog_Matn);
        BtnAction = (Button) findViewById(R.id.Dialog_Button);
        Banner = (ImageView) findViewById(R.id.Dialog_Banner);
        rl = (RelativeLayout) findViewById(R.id.Dialog_Relative);

        // One typeface from the app's assets is shared by all three text views.
        Sans = Typeface.createFromAsset(getAssets(), "fonts/sans.ttf");
        Titr.setTypeface(Sans);
        Matn.setTypeface(Sans);
        BtnAction.setTypeface(Sans);
    }

    /**
     * Opens the URI with whatever app handles ACTION_VIEW.
     */
    public void openLink(String URI) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(URI));
        startActivity(intent);
    }
}
