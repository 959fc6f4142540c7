/*
 * Shows one memo, whose database id comes from the "position" extra, and lets the user toggle its
 * favorite flag, lock or unlock it, copy its text, open it in MemoEdit or move it to another
 * category. onCreate reads the memo's pass, fav, subject and text columns to set the initial icons
 * and text. Every click handler then reads or writes the same memo row through the shared
 * MyDatabase instance. The lock state lives in the pass column, and the lock dialog is the only
 * place that writes a chosen four-digit pass. The activity finishes whenever it is paused, so each
 * new visit reads the row again.
 */
package com.quarivia.memo;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.rey.material.app.Dialog;

public class MemoView extends AppCompatActivity {
    ImageView back;
    TextView Title;
    TextView Text;
    ImageView Lock;
    ImageView Copy;
    ImageView Edit;
    ImageView Fav;
    /**
     * Built in onCreate from lockdialoglayout; its cancel button, save button and two pass fields
     * are looked up inside it.
     */
    Dialog LockDialog;

    ImageView CategoryChooser;
    ImageView CancelLD;
    Button BtnSavePass;
    EditText FirstPass;
    EditText SecondPass;
    /**
     * Holds the fav column as read once in onCreate; the favorite click handler reads the column
     * again instead of using this value.
     */
    String FavState;
    Dialog CatDialog;
    ListView CatDialogList;
    Button BtnDialogDiss;
    ArrayAdapter CatDialogAdapter;
    TextView ToolbarText;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_memo_view);

        ToolbarText = (TextView)findViewById(R.id.ToolbarText);
        ToolbarText.setText("");

        // The dialog's content view must be set here, before the findViewById calls on LockDialog
        // below, or those lookups find nothing.
        LockDialog = new Dialog(this);
        LockDialog.setContentView(R.layout.lockdialoglayout);

        Lock = (ImageView) findViewById(R.id.ViewLock);
        Copy = (ImageView) findViewById(R.id.ViewCopy);
        Edit = (ImageView) findViewById(R.id.ViewEdit);
        Fav = (ImageView) findViewById(R.id.ViewFav);
        CategoryChooser = (ImageView) findViewById(R.id.ViewCatSelect);
        CancelLD = (ImageView) LockDialog.findViewById(R.id.CancelLD);
        BtnSavePass = (Button) LockDialog.findViewById(R.id.BtnSavePass);
        FirstPass = (EditText) LockDialog.findViewById(R.id.FirstPass);
        SecondPass = (EditText) LockDialog.findViewById(R.id.SecondPass);

        final MyDatabase mydb = new MyDatabase(this);
        Title = (TextView) findViewById(R.id.View_Subject);
        Text = (TextView) findViewById(R.id.View_Text);

        // Must run after Title and Text are assigned just above, because it sets their typeface
        // and size.
        initFontSetting();


        // Bundle.getInt returns 0 if the extras exist but hold no "position" key.
        final int DBID = getIntent().getExtras().getInt("position");
        // a pass of 1111 marks a memo as unlocked
        if (mydb.getString("select * from memo where id=" + DBID, "pass").equalsIgnoreCase("1111")) {
            Lock.setImageResource(R.drawable.nonlock);
        } else {
            Lock.setImageResource(R.drawable.islock);
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
            Copy.setVisibility(View.INVISIBLE);
        }
        FavState = mydb.getString("select * from memo where id=" + DBID, "fav");
        // Only "0" shows the empty star; any other stored value shows the filled one.
        if (FavState.equalsIgnoreCase("0")) {
            Fav.setImageResource(R.drawable.favicon);
        } else {
            Fav.setImageResource(R.drawable.isfav);
        }

        String MainTitle = mydb.getString("select * from memo where id=" + DBID, "subject");
        String MainText = mydb.getString("select * from memo where id=" + DBID, "text");
        Title.setText(MainTitle);
        Text.setText(MainText);

        back = (ImageView) findViewById(R.id.ViewBack);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-reads the column on each tap, so taps alternate between 1 and 0. The local
                // FavStates stays unchanged after the first update, so the second if cannot also
                // fire on the same tap. A value other than "0" or "1" changes nothing.
                String FavStates = mydb.getString("select * from memo where id=" + DBID, "fav");
                if (FavStates.equalsIgnoreCase("0")) {
                    mydb.Querry("update memo set fav=1 where id=" + DBID);
                    Fav.setImageResource(R.drawable.isfav);
                }
                if (FavStates.equalsIgnoreCase("1")) {
                    mydb.Querry("update memo set fav=0 where id=" + DBID);
                    Fav.setImageResource(R.drawable.favicon);
                }
            }
        });





        Edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starting MemoEdit pauses this activity, and onPause finishes it.
                Intent EditIntent = new Intent(MemoView.this, MemoEdit.class);
                EditIntent.putExtra("position", DBID);
                startActivity(EditIntent);
            }
        });

        Copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the text as currently shown, which is the text column read in onCreate.
                String ClipText = Text.getText().toString();
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Text", ClipText);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(MemoView.this, "کپی شد", Toast.LENGTH_SHORT).show();
            }
        });

        Lock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When unlocked, the dialog is opened so a pass can be chosen; when locked, the
                // pass is reset to 1111 at once with no prompt.
                if (mydb.getString("select * from memo where id=" + DBID, "pass").equalsIgnoreCase("1111")) {
                    LockDialog.show();

                } else {
                    mydb.Querry("update memo set pass=1111 where id=" + DBID);
                    Lock.setImageResource(R.drawable.nonlock);
                }
            }
        });
        CancelLD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LockDialog.dismiss();
            }
        });
        BtnSavePass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String FirstPassValue = FirstPass.getText().toString();
                String SecondPassValue = SecondPass.getText().toString();
                // only four digits are accepted
                if (!FirstPassValue.matches("[0-9]{4}")) {
                    FirstPass.setError("لطفا تا چهار رقم وارد کنید !");
                } else {
                    // The second field is checked only after the first is valid, so only one error
                    // shows at a time.
                    if (!SecondPassValue.matches("[0-9]{4}")) {
                        SecondPass.setError("لطفا تا چهار رقم وارد کنید !");
                    } else {
                        // For example, "0427" in both fields passes the format checks, matches and
                        // is not 1111, so it is stored and the icon switches to locked. "0427" and
                        // "0428" gets the mismatch error.
                        if (FirstPassValue.equalsIgnoreCase(SecondPassValue)) {
                            if (SecondPassValue.equalsIgnoreCase("1111")) {
                                SecondPass.setError("لطفا رمز عبوری بجز 1111 استفاده کنید");
                            } else {
                                // Binds the pass and id as parameters, unlike the concatenated
                                // queries elsewhere in this activity.
                                mydb.Querry("update memo set pass=? where id=?", new Object[]{SecondPassValue, DBID});
                                LockDialog.dismiss();
                                Lock.setImageResource(R.drawable.islock);

                            }

                        } else {
                            SecondPass.setError("رمز عبور مطابقت ندارد");
                        }
                    }

                }
            }
        });


        CatDialog = new Dialog(this);
        CatDialog.setContentView(R.layout.catdialoglayout);
        // With cancel disabled, only the dismiss button or picking a category closes the dialog.
        CatDialog.setCancelable(false);

        CatDialogList = (ListView) CatDialog.findViewById(R.id.CatdialogList);
        // Category names are loaded once, when the activity is created, and the adapter holds that
        // list.
        CatDialogAdapter = new ArrayAdapter(this, R.layout.listviewlayout, R.id.ListViewText, mydb.getListOfRow("select * from category", "catname"));
        CatDialogList.setAdapter(CatDialogAdapter);
        BtnDialogDiss = (Button) CatDialog.findViewById(R.id.CatDialogDiss);
        BtnDialogDiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CatDialog.dismiss();
            }
        });
        CatDialogList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String ItemValue = CatDialogList.getItemAtPosition(position).toString();
                // Maps the chosen name back to its category id. The id is then written quoted into
                // catid.
                int CatId = mydb.getCatId(ItemValue, "category");
                mydb.Querry("UPDATE memo SET catid='" + CatId + "' WHERE id=" +DBID);
                Toast.makeText(MemoView.this, "دسته یادداشت تغییر کرد !", Toast.LENGTH_SHORT).show();
                CatDialog.dismiss();
            }
        });

        CategoryChooser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CatDialog.show();
            }
        });

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any pause, such as opening the editor or leaving the app, ends this screen.
        finish();
    }

    /**
     * Reads the font asset path and text size from default shared preferences, with defaults of
     * fonts/bnazanin.ttf and 14. It applies both to the subject and text views, and setTextSize
     * with one argument takes the size in sp.
     */
    public void initFontSetting(){
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        String FontName=preferences.getString("fontname","fonts/bnazanin.ttf");
        int FontSize = preferences.getInt("fontsize",14);
        Typeface typeface = Typeface.createFromAsset(getAssets(), FontName);
        Title.setTypeface(typeface);
        Title.setTextSize(FontSize);
        Text.setTypeface(typeface);
        Text.setTextSize(FontSize);


    }
}
