/*
 * Runs the settings screen of the memo app. It lets the user pick the display font and text size,
 * set or clear a four-digit app password and master password, and copy the notes database to and
 * from external storage. Every choice is kept in the default SharedPreferences under "fontname",
 * "fontsize", "AppPass", "MasterPass" and "PassCheck", and the int 1111 stands for "no password".
 * onCreate builds the four dialogs up front, wires all listeners and then calls FontSet, which
 * relies on the views those dialogs already looked up. onPause finishes the activity, so each
 * visit runs onCreate again.
 */
package com.quarivia.memo;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.rey.material.app.Dialog;
import com.rey.material.widget.CheckBox;
import com.rey.material.widget.Slider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SettingActivity extends AppCompatActivity {

    /**
     * Plain labels in the main layout that FontSet looks up and restyles; nothing else uses them.
     */
    TextView TitleText , Text3 , Text5 , Text10 ;
    TextView ChooseFont , ChooseFontSize , SetPass4App , SetMasterPass ;
    /**
     * Loaded once in onCreate and used only to preview each font's name in its own typeface inside
     * the font chooser.
     */
    Typeface Nazanin , Arabic , Yekan , Sans , Naskh , Koodak , DastNevis ;
    SharedPreferences preference ;
    /**
     * One editor shared by every listener; each write ends in apply(), so values are committed
     * asynchronously but become visible to later reads through the same preferences object at
     * once.
     */
    SharedPreferences.Editor Edit ;
    Button BtnBackup , BtnRestore , MasterPassSaver , AppPassSaver , FontSaver , FontSizeSaver ;
    Slider FontSizeSlider ;
    /**
     * Each dialog is built once in onCreate and then shown and dismissed repeatedly, so the same
     * child views are reused on every opening while the activity lives.
     */
    Dialog FontSizeChooser , FontChooser , MasterPassChooser , AppPassChooser ;
    TextView FontTextNazanin , FontTextArabic , FontTextYekan , FontTextSans , FontTextNaskh , FontTextKoodak , FontTextDastNevis ;
    RadioGroup FontGroup ;
    RadioButton FontNazanin , FontArabic , FontYekan , FontSans , FontNaskh , FontKoodak , FontDastNevis ;
    EditText MasterFirst , MasterSecond , AppPassFirst , AppPassSecond ;
    TextInputLayout MasterPass1 , MasterPass2 , AppPass1 , AppPass2 ;
    CheckBox PassCheck ;
    ImageView Back , MasterPassClose , AppPassClose ;
    TextView FontSizeText ;
    /**
     * Written only by the slider listener and read only by the font-size Save button.
     */
    int newFontSize ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before any findViewById below can find the main-screen
        // views.
        setContentView(R.layout.activity_setting);

        // These asset paths are the exact strings the radio listener stores under "fontname" and
        // the ChooseFont handler compares against, so all three places must change together.
        Nazanin     =   Typeface.createFromAsset(getAssets(), "fonts/bnazanin.ttf") ;
        Arabic      =   Typeface.createFromAsset(getAssets(), "fonts/arabic.ttf") ;
        Yekan       =   Typeface.createFromAsset(getAssets(), "fonts/byekan.ttf") ;
        Sans        =   Typeface.createFromAsset(getAssets(), "fonts/sans.ttf") ;
        Naskh       =   Typeface.createFromAsset(getAssets(), "fonts/naskh.ttf") ;
        Koodak      =   Typeface.createFromAsset(getAssets(), "fonts/koodak.ttf") ;
        DastNevis   =   Typeface.createFromAsset(getAssets(), "fonts/danstevis.otf") ;
        PassCheck   =   (CheckBox) findViewById(R.id.AppPassCheck) ;

        Back  =  (ImageView) findViewById(R.id.SetBack) ;

        Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish() ;
            }
        });

        // All settings live in the default SharedPreferences, and Edit is created once here for
        // every later write.
        preference = PreferenceManager.getDefaultSharedPreferences(this);
        Edit = preference.edit();

        // Read now but applied only after all dialogs are wired, near the end of onCreate.
        boolean CurrentPassCheckState  = preference.getBoolean("PassCheck" , false) ;

        Back            =   (ImageView) findViewById(R.id.SetBack) ;

        ChooseFont      =   (TextView) findViewById(R.id.ChooseFont) ;
        ChooseFontSize  =   (TextView) findViewById(R.id.ChooseFontSize) ;
        SetPass4App     =   (TextView) findViewById(R.id.SetPass4App) ;
        SetMasterPass   =   (TextView) findViewById(R.id.SetMasterPass) ;
        PassCheck       =   (CheckBox) findViewById(R.id.AppPassCheck) ;
        BtnBackup       =   (Button) findViewById(R.id.BtnBackup) ;
        BtnRestore      =   (Button) findViewById(R.id.BtnRestore) ;

        // Each dialog has its layout set first, and its child views are found through the dialog
        // rather than the activity, because they are not part of activity_setting.
        AppPassChooser  =   new Dialog(SettingActivity.this) ;
        AppPassChooser.setContentView(R.layout.apppassdialog);
        AppPassFirst    =   (EditText) AppPassChooser.findViewById(R.id.AppPassFirstPass) ;
        AppPassSecond   =   (EditText) AppPassChooser.findViewById(R.id.AppPassSecondPass) ;
        AppPassSaver    =   (Button) AppPassChooser.findViewById(R.id.AppPassBtnSavePass) ;
        AppPassClose    =   (ImageView) AppPassChooser.findViewById(R.id.AppPassCancelLD) ;

        AppPassClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppPassChooser.dismiss();
            }
        });

        AppPassSaver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order, and only the first failure sets an error: "12" fails
                // the length test on the first field, "1234"/"1235" fail the match test, and
                // "1111"/"1111" is refused because 1111 is the value treated as "no password".
                String FirstPassValue   =   AppPassFirst.getText().toString() ;
                String SecondPassValue  =   AppPassSecond.getText().toString() ;
                if ( FirstPassValue.length() != 4 )
                    AppPassFirst.setError("لطفا تا چهار رقم وارد کنید !") ;
                else if ( SecondPassValue.length() != 4 )
                    AppPassSecond.setError("لطفا تا چهار رقم وارد کنید !") ;
                else if (! FirstPassValue.equalsIgnoreCase(SecondPassValue) )
                    AppPassSecond.setError("رمز عبور مطابقت ندارد") ;
                else if (SecondPassValue.equalsIgnoreCase("1111"))
                    AppPassSecond.setError("لطفا رمز عبوری بجز 1111 استفاده کنید") ;
                else {
                    // Stored as an int, so leading zeros do not survive: "0042" is saved as 42.
                    Edit.putInt("AppPass" , Integer.valueOf(SecondPassValue)).apply() ;
                    AppPassChooser.dismiss();
                }
            }
        });

        MasterPassChooser   =   new Dialog(SettingActivity.this) ;
        MasterPassChooser.setContentView(R.layout.masterpasslayout);
        MasterFirst         =   (EditText) MasterPassChooser.findViewById(R.id.MasterFirstPass) ;
        MasterSecond        =   (EditText) MasterPassChooser.findViewById(R.id.MasterSecondPass) ;
        MasterPassSaver     =   (Button) MasterPassChooser.findViewById(R.id.MasterBtnSavePass) ;
        MasterPassClose     =   (ImageView) MasterPassChooser.findViewById(R.id.MasterCancelLD) ;

        MasterPassClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MasterPassChooser.dismiss();
            }
        });

        MasterPassSaver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same four checks as the app password dialog, with errors shown on the master
                // fields.
                String FirstPassValue   =   MasterFirst.getText().toString() ;
                String SecondPassValue  =   MasterSecond.getText().toString() ;
                if ( FirstPassValue.length() != 4 )
                    MasterFirst.setError("لطفا تا چهار رقم وارد کنید !") ;
                else if ( SecondPassValue.length() != 4 )
                    MasterSecond.setError("لطفا تا چهار رقم وارد کنید !") ;
                else if (! FirstPassValue.equalsIgnoreCase(SecondPassValue)   )
                    MasterSecond.setError("رمز عبور مطابقت ندارد") ;
                else if (SecondPassValue.equalsIgnoreCase("1111"))
                    MasterSecond.setError("لطفا رمز عبوری بجز 1111 استفاده کنید") ;
                else {
                    // Saved under its own key; the checkbox handler resets it to 1111 together
                    // with "AppPass".
                    Edit.putInt("MasterPass" , Integer.valueOf(SecondPassValue)).apply();
                    MasterPassChooser.dismiss();
                }
            }
        });

        // The font chooser pairs one radio button with one sample label per font; the labels get
        // their typefaces each time the dialog is opened.
        FontChooser         =   new Dialog(SettingActivity.this) ;
        FontChooser.setContentView(R.layout.fontchooserdialog);
        FontNazanin     =   (RadioButton) FontChooser.findViewById(R.id.FontNazanin) ;
        FontArabic      =   (RadioButton) FontChooser.findViewById(R.id.FontArabic) ;
        FontYekan       =   (RadioButton) FontChooser.findViewById(R.id.FontYekan) ;
        FontSans        =   (RadioButton) FontChooser.findViewById(R.id.FontSans) ;
        FontNaskh       =   (RadioButton) FontChooser.findViewById(R.id.FontNaskh) ;
        FontKoodak      =   (RadioButton) FontChooser.findViewById(R.id.FontKoodak) ;
        FontDastNevis   =   (RadioButton) FontChooser.findViewById(R.id.FontDastNevis) ;
        FontGroup       =   (RadioGroup) FontChooser.findViewById(R.id.FontRadioGroup) ;

        FontTextNazanin     =   (TextView) FontChooser.findViewById(R.id.FontTextNazanin) ;
        FontTextArabic      =   (TextView) FontChooser.findViewById(R.id.FontTextArabic) ;
        FontTextYekan       =   (TextView) FontChooser.findViewById(R.id.FontTextYekan) ;
        FontTextSans        =   (TextView) FontChooser.findViewById(R.id.FontTextSans) ;
        FontTextNaskh       =   (TextView) FontChooser.findViewById(R.id.FontTextNask) ;
        FontTextKoodak      =   (TextView) FontChooser.findViewById(R.id.FontTextKoodak) ;
        FontTextDastNevis   =   (TextView) FontChooser.findViewById(R.id.FontTextDastNevis) ;

        FontSaver   =   (Button) FontChooser.findViewById(R.id.BtnFontSaver) ;

        FontGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The choice is saved as soon as a button is checked, not when Save is pressed, so
                // leaving the dialog any other way keeps the new font. An unknown id writes
                // nothing.
                if (checkedId == R.id.FontNazanin)
                    Edit.putString("fontname" , "fonts/bnazanin.ttf").apply() ;
                else if (checkedId == R.id.FontArabic)
                    Edit.putString("fontname" , "fonts/arabic.ttf").apply() ;
                else if (checkedId == R.id.FontYekan)
                    Edit.putString("fontname" , "fonts/byekan.ttf").apply() ;
                else if (checkedId == R.id.FontSans)
                    Edit.putString("fontname" , "fonts/sans.ttf").apply() ;
                else if (checkedId == R.id.FontNaskh)
                    Edit.putString("fontname" , "fonts/naskh.ttf").apply() ;
                else if (checkedId == R.id.FontKoodak)
                    Edit.putString("fontname" , "fonts/koodak.ttf").apply() ;
                else if (checkedId == R.id.FontDastNevis)
                    Edit.putString("fontname" , "fonts/danstevis.otf").apply() ;
            }
        });

        FontSaver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only closes the dialog; the font was already persisted by the group listener.
                // This screen keeps its current font until onCreate runs FontSet again.
                FontChooser.dismiss();
            }
        });

        FontSizeChooser =   new Dialog(SettingActivity.this) ;
        FontSizeChooser.setContentView(R.layout.fontsizechooserdialog);

        FontSizeSaver   =   (Button) FontSizeChooser.findViewById(R.id.FontSizeSaver) ;
        FontSizeText    =   (TextView) FontSizeChooser.findViewById(R.id.FontSizeText) ;
        FontSizeSlider  =   (Slider) FontSizeChooser.findViewById(R.id.FontSizeSlider) ;

        FontSizeSlider.setOnPositionChangeListener(new Slider.OnPositionChangeListener() {
            @Override
            public void onPositionChanged(Slider view, boolean fromUser, float oldPos, float newPos, int oldValue, int newValue) {
                // setTextSize(float) is in sp, so the preview grows with the slider's integer
                // value, for example 14 to 20 sp as the thumb moves.
                FontSizeText.setTextSize(newValue);
                newFontSize = newValue ;
            }
        });

        FontSizeSaver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Persists whatever the slider last reported, then closes the dialog.
                Edit.putInt("fontsize" , newFontSize).apply() ;
                FontSizeChooser.dismiss();
            }
        });

        BtnBackup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Backups go to a "memo" folder at the root of external storage; mkdir creates
                // just that one level.
                File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/memo/");
                if (!folder.exists()) {
                    folder.mkdir();
                }
                // getDatabasePath resolves the app's own "memo.db", which is copied whole into
                // backup.memo, replacing any earlier backup.
                File fromFile = getDatabasePath("memo.db");
                InputStream in = null;
                OutputStream out = null;
                try {
                    in = new FileInputStream(fromFile);
                    out = new FileOutputStream(new File(folder, "backup.memo"));
                    // Transfer bytes from in to out
                    int c;
                    // read() returns one byte as 0 to 255 per call, or -1 at end of file, which
                    // ends the loop.
                    while ((c = in.read()) != -1)
                        out.write(c);
                    out.flush();
                    Toast.makeText(SettingActivity.this , "پشتیبان گیری انجام شد !" , Toast.LENGTH_SHORT).show();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Toast.makeText(SettingActivity.this , "پشتیبان گیری انجام نشد" , Toast.LENGTH_SHORT).show();
                } finally {
                    // Either stream can still be null when opening failed, so the
                    // NullPointerException catch keeps the close step from throwing out of the
                    // click handler.
                    try {
                        in.close();
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        BtnRestore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restore only runs after the user confirms; the negative button has no listener
                // and just dismisses the alert.
                new AlertDialog.Builder(SettingActivity.this)
                        .setTitle("بازیابی")
                        .setMessage("آیا مطمئن هستید؟")
                        .setPositiveButton("بله", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // The same path the backup writes: external storage root, then
                                // memo/backup.memo.
                                File fromFile = new File(Environment.getExternalStorageDirectory(), "memo/backup.memo");
                                if (! fromFile.exists()){
                                    Toast.makeText(SettingActivity.this, "فایل پشتیبان وجود ندارد !", Toast.LENGTH_SHORT).show();
                                }else {
                                    InputStream in = null;
                                    OutputStream out = null;
                                    try {
                                        in = new FileInputStream(fromFile);
                                        // Opening the stream truncates memo.db, and the backup's
                                        // bytes then replace its whole contents.
                                        out = new FileOutputStream(getDatabasePath("memo.db"));

                                        // Transfer bytes from in to out
                                        int c;
                                        while ((c = in.read()) != -1)
                                            out.write(c);
                                        out.flush();
                                        Toast.makeText(SettingActivity.this, "بازیابی انجام شد!", Toast.LENGTH_LONG).show();
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                        Toast.makeText(SettingActivity.this, "بازیابی انجام نشد!", Toast.LENGTH_LONG).show();
                                    } finally {
                                        try {
                                            // Close failures are ignored, including the null
                                            // stream left when opening failed.
                                            in.close();
                                            out.close();
                                        } catch (IOException ignore) {
                                        } catch (NullPointerException ignore) {
                                        }
                                    }
                                }
                            }
                        })
                        .setNegativeButton("خیر", null)
                        .show();
            }
        });

        ChooseFont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The default matches the one in FontSet, so a user who never chose a font sees
                // Nazanin checked. A stored value that matches no path leaves the group's check as
                // it was.
                String CurrentFont  =   preference.getString("fontname" , "fonts/bnazanin.ttf") ;
                if (CurrentFont.equalsIgnoreCase("fonts/bnazanin.ttf"))
                    FontNazanin.setChecked(true);
                else if (CurrentFont.equalsIgnoreCase("fonts/arabic.ttf"))
                    FontArabic.setChecked(true);
                else if (CurrentFont.equalsIgnoreCase("fonts/byekan.ttf"))
                    FontYekan.setChecked(true);
                else if (CurrentFont.equalsIgnoreCase("fonts/sans.ttf"))
                    FontSans.setChecked(true);
                else if (CurrentFont.equalsIgnoreCase("fonts/naskh.ttf"))
                    FontNaskh.setChecked(true);
                else if (CurrentFont.equalsIgnoreCase("fonts/koodak.ttf"))
                    FontKoodak.setChecked(true);
                else if (CurrentFont.equalsIgnoreCase("fonts/danstevis.otf"))
                    FontDastNevis.setChecked(true);

                // Each sample label shows its own typeface so the user can compare fonts before
                // choosing.
                FontTextNazanin.setTypeface(Nazanin);
                FontTextArabic.setTypeface(Arabic);
                FontTextYekan.setTypeface(Yekan);
                FontTextSans.setTypeface(Sans);
                FontTextNaskh.setTypeface(Naskh);
                FontTextKoodak.setTypeface(Koodak);
                FontTextDastNevis.setTypeface(DastNevis);
                FontChooser.show();
            }
        });

        ChooseFontSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 14 is used when no size was ever saved; the slider and preview are moved to the
                // stored size before the dialog opens.
                int CurrentFontSize = preference.getInt("fontsize" , 14) ;
                FontSizeText.setTextSize(CurrentFontSize);
                FontSizeSlider.setValue(CurrentFontSize , true);
                FontSizeChooser.show();
            }
        });

        SetPass4App.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button works as a toggle keyed on 1111: with no password it opens the
                // chooser, and with a password set it clears it back to 1111 at once, without
                // asking.
                int CurrentAppPass = preference.getInt("AppPass" , 1111) ;
                if (CurrentAppPass == 1111)
                    AppPassChooser.show();
                else {
                    Edit.putInt("AppPass" , 1111).apply();
                    Toast.makeText(SettingActivity.this, "رمز عبور غیرفعال شد !", Toast.LENGTH_SHORT).show();
                }
            }
        });

        SetMasterPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the app password, the master password is never cleared from here; this
                // always opens the chooser to set a new one.
                MasterPassChooser.show();
            }
        });

        // Restored before the checkbox listener is attached below, so this setChecked call does
        // not fire it and cannot reset the stored passwords.
        if (CurrentPassCheckState) {
            PassCheck.setChecked(true);
            SetPass4App.setEnabled(true);
            SetMasterPass.setEnabled(true);
        }
        else {
            SetPass4App.setEnabled(false);
            SetMasterPass.setEnabled(false);
            PassCheck.setChecked(false);
        }

        PassCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning the option on only records the flag and enables the two buttons. Turning
                // it off also resets both passwords to 1111, so re-enabling later starts with no
                // password set.
                if (isChecked) {
                    SetPass4App.setEnabled(true);
                    SetMasterPass.setEnabled(true);
                    Edit.putBoolean("PassCheck" , true).apply();
                }
                else {
                    SetPass4App.setEnabled(false);
                    SetMasterPass.setEnabled(false);
                    Edit.putInt("AppPass" , 1111).apply();
                    Edit.putInt("MasterPass" , 1111).apply();
                    Edit.putBoolean("PassCheck" , false).apply();
                }
            }
        });

        FontSet();
    }

    /**
     * Finishing on pause means leaving the screen always ends it; the next visit builds a fresh
     * activity, so onCreate rebuilds the dialogs and FontSet reads the latest font.
     */
    @Override
    protected void onPause() {
        super.onPause();
        finish() ;
    }

    /**
     * Loads the saved font file from assets and applies it to every text-bearing view on the
     * screen and in the dialogs. It must run after onCreate has assigned the dialog views, or
     * those fields are still null.
     */
    public void FontSet() {
        String FontName = preference.getString("fontname" , "fonts/bnazanin.ttf") ;
        Typeface Font   = Typeface.createFromAsset(getAssets() , FontName) ;

        // These four labels are looked up only here, since their font is the only thing this class
        // changes on them.
        TitleText   =   (TextView) findViewById(R.id.ToolbarText) ;
        Text3       =   (TextView) findViewById(R.id.textView3) ;
        Text5       =   (TextView) findViewById(R.id.textView5) ;
        Text10      =   (TextView) findViewById(R.id.textView10) ;

        TitleText.setTypeface(Font);
        ChooseFont.setTypeface(Font);
        ChooseFontSize.setTypeface(Font);
        SetPass4App.setTypeface(Font);
        SetMasterPass.setTypeface(Font);

        FontSizeText.setTypeface(Font);

        AppPassFirst.setTypeface(Font);
        AppPassSecond.setTypeface(Font);
        MasterFirst.setTypeface(Font);
        MasterSecond.setTypeface(Font);

        PassCheck.setTypeface(Font);

        BtnBackup.setTypeface(Font);
        BtnRestore.setTypeface(Font);
        FontSizeSaver.setTypeface(Font);
        FontSaver.setTypeface(Font);
        AppPassSaver.setTypeface(Font);
        MasterPassSaver.setTypeface(Font);

        Text3.setTypeface(Font);
        Text5.setTypeface(Font);
        Text10.setTypeface(Font);

        // The wrapping TextInputLayouts get the font as well, so the hint and error text match the
        // fields.
        AppPass1    =   (TextInputLayout) AppPassChooser.findViewById(R.id.FirstPassLY) ;
        AppPass2    =   (TextInputLayout) AppPassChooser.findViewById(R.id.SecondPassLY) ;
        MasterPass1 =   (TextInputLayout) MasterPassChooser.findViewById(R.id.FirstMasterLY) ;
        MasterPass2 =   (TextInputLayout) MasterPassChooser.findViewById(R.id.SecondMasterLY) ;

        AppPass1.setTypeface(Font);
        AppPass2.setTypeface(Font);
        MasterPass1.setTypeface(Font);
        MasterPass2.setTypeface(Font);

        AppPassFirst.setTypeface(Font);
        AppPassSecond.setTypeface(Font);
        MasterFirst.setTypeface(Font);
        MasterSecond.setTypeface(Font);
    }
}
