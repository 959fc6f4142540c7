/*
 * Robolectric tests drive the settings screen from the main activity and check what its choices
 * store and show: font and size in the memo view, app and master passwords in the default shared
 * preferences, memo backup and restore through a file on external storage, and the password gate
 * at launch. Each test starts from App.launch or builds EnterAppPass directly. It uses App helpers
 * to reach the latest dialog, type, click and follow the next started activity. The private
 * helpers open settings, confirm a restore, fill a pair of password fields and read a view's font
 * family.
 */
package com.quarivia.memo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.rey.material.widget.Slider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyTypeface;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Same default preferences the app writes, so assertions see stored passwords directly; the
     * default passed to getInt decides whether an absent key can pass.
     */
    private final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    /**
     * Backup target under external storage; the restore test checks it is non-empty after a
     * backup.
     */
    private final File backup = new File(Environment.getExternalStorageDirectory(), "memo/backup.memo");

    /**
     * A font and a size chosen in their dialogs must reach both the settings toolbar and the text
     * of an opened memo.
     */
    @Test
    public void chosenFontAndSizeShowOnTheSettingsScreenAndInMemoView() {
        ActivityController<MainActivity> controller = App.launch();
        App.addMemo(controller.get(), "sample", "text");
        SettingActivity settings = openSettings(controller.get());

        settings.findViewById(R.id.ChooseFont).performClick();
        Dialog fonts = App.dialog();
        // Seven font choices are offered, with Nazanin checked before any choice is saved.
        assertEquals(7, ((RadioGroup) fonts.findViewById(R.id.FontRadioGroup)).getChildCount());
        assertTrue(((RadioButton) fonts.findViewById(R.id.FontNazanin)).isChecked());
        ((RadioButton) fonts.findViewById(R.id.FontKoodak)).setChecked(true);
        App.click(fonts, R.id.BtnFontSaver);
        assertFalse(fonts.isShowing());

        settings.findViewById(R.id.ChooseFontSize).performClick();
        Dialog size = App.dialog();
        ((Slider) size.findViewById(R.id.FontSizeSlider)).setValue(30, false);
        App.click(size, R.id.FontSizeSaver);

        // A freshly opened settings screen shows the saved font, so the choice is read back when
        // that activity starts.
        assertEquals("fonts/koodak.ttf", font((TextView) openSettings(controller.get()).findViewById(R.id.ToolbarText)));
        controller.pause().resume();
        App.tap((ListView) controller.get().findViewById(R.id.MainList), "sample");
        TextView text = (TextView) App.next(controller.get(), MemoView.class).findViewById(R.id.View_Text);
        assertEquals("fonts/koodak.ttf", font(text));
        // 30 sp is converted to pixels with the display metrics, so the expected size follows the
        // screen density; 0.01 absorbs float rounding.
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 30, text.getResources().getDisplayMetrics()), text.getTextSize(), 0.01);
    }

    /**
     * The checkbox enables both password settings, each dialog refuses bad entries, and unchecking
     * resets both passwords.
     */
    @Test
    public void passwordBoxEnablesTheSettingsWhichSetAndClearTheAppAndMasterPasswords() {
        SettingActivity settings = openSettings(App.launch().get());
        TextView appPass = (TextView) settings.findViewById(R.id.SetPass4App);
        TextView masterPass = (TextView) settings.findViewById(R.id.SetMasterPass);
        assertFalse(appPass.isEnabled() || masterPass.isEnabled());
        settings.findViewById(R.id.AppPassCheck).performClick();
        assertTrue(appPass.isEnabled() && masterPass.isEnabled());

        appPass.performClick();
        Dialog dialog = App.dialog();
        // Each row holds the first entry, the second entry, the field that must show the error,
        // and its text: too few digits, a mismatch, and the value 1111.
        String[][] refused = {{"12", "12", "first", "لطفا تا چهار رقم وارد کنید !"},
                {"1234", "1235", "second", "رمز عبور مطابقت ندارد"},
                {"1111", "1111", "second", "لطفا رمز عبوری بجز 1111 استفاده کنید"}};
        for (String[] entry : refused) {
            setPassword(dialog, R.id.AppPassFirstPass, entry[0], R.id.AppPassSecondPass, entry[1], R.id.AppPassBtnSavePass);
            int field = entry[2].equals("first") ? R.id.AppPassFirstPass : R.id.AppPassSecondPass;
            assertEquals(entry[3], App.error(dialog, field).toString());
            // Every refusal leaves AppPass at 1111, the value that also stands for no password.
            assertEquals(1111, preferences.getInt("AppPass", 1111));
        }
        setPassword(dialog, R.id.AppPassFirstPass, "2580", R.id.AppPassSecondPass, "2580", R.id.AppPassBtnSavePass);
        assertEquals(2580, preferences.getInt("AppPass", 1111));
        // With a password already set, clicking the setting again clears it and shows a toast
        // instead of opening the dialog.
        appPass.performClick();
        // A default of 0 proves 1111 is stored, not just absent.
        assertEquals(1111, preferences.getInt("AppPass", 0));
        assertEquals("رمز عبور غیرفعال شد !", ShadowToast.getTextOfLatestToast());

        masterPass.performClick();
        dialog = App.dialog();
        setPassword(dialog, R.id.MasterFirstPass, "1470", R.id.MasterSecondPass, "1407", R.id.MasterBtnSavePass);
        assertEquals("رمز عبور مطابقت ندارد", App.error(dialog, R.id.MasterSecondPass).toString());
        setPassword(dialog, R.id.MasterFirstPass, "1470", R.id.MasterSecondPass, "1470", R.id.MasterBtnSavePass);
        assertEquals(1470, preferences.getInt("MasterPass", 1234));

        // The app password is set again so unchecking can be seen to reset both keys.
        appPass.performClick();
        setPassword(App.dialog(), R.id.AppPassFirstPass, "2580", R.id.AppPassSecondPass, "2580", R.id.AppPassBtnSavePass);
        settings.findViewById(R.id.AppPassCheck).performClick();
        assertFalse(appPass.isEnabled() || masterPass.isEnabled());
        assertEquals(1111, preferences.getInt("AppPass", 0));
        assertEquals(1111, preferences.getInt("MasterPass", 0));
    }

    /**
     * Restore without a backup only warns; after a backup, memos added later are dropped.
     */
    @Test
    public void restoreBringsBackTheMemosOfTheBackupAndNeedsABackupFile() {
        ActivityController<MainActivity> controller = App.launch();
        MainActivity main = controller.get();
        restore(openSettings(main));
        assertEquals("فایل پشتیبان وجود ندارد !", ShadowToast.getTextOfLatestToast());

        App.addMemo(main, "kept", "saved");
        openSettings(main).findViewById(R.id.BtnBackup).performClick();
        assertEquals("پشتیبان گیری انجام شد !", ShadowToast.getTextOfLatestToast());
        assertTrue(backup.length() > 0);

        App.addMemo(main, "later", "lost");
        restore(openSettings(main));
        assertEquals("بازیابی انجام شد!", ShadowToast.getTextOfLatestToast());
        controller.pause().resume();
        // Only "kept" is listed: "later" was added after the backup and is gone after the restore.
        assertEquals(Arrays.asList("kept"), App.items((ListView) main.findViewById(R.id.MainList)));
    }

    /**
     * Three rounds on a fresh gate each: the app password, the master password, and null, which
     * stands for dismissing the dialog.
     */
    @Test
    public void launcherWithAnAppPasswordOpensOnlyForTheAppOrMasterPassword() {
        preferences.edit().putInt("AppPass", 2580).apply();
        for (String password : new String[]{"2580", "1470", null}) {
            EnterAppPass gate = Robolectric.buildActivity(EnterAppPass.class).setup().get();
            Dialog dialog = App.dialog();
            assertTrue(dialog.isShowing());
            // None of these entries, including 1111 and 1234, may open the app or start any
            // activity.
            for (String wrong : new String[]{"9999", "", "abcd", "1234", "1111"}) {
                App.type(dialog, R.id.EnterText, wrong);
                App.click(dialog, R.id.EnterLogin);
                assertEquals("رمز عبور اشتباه است", App.error(dialog, R.id.EnterText).toString());
                assertNull(shadowOf(gate).getNextStartedActivity());
            }
            if (password == null) {
                App.click(dialog, R.id.EnterDissMiss);
                // Dismissing finishes the gate without opening the main screen.
                assertTrue(gate.isFinishing());
            } else {
                App.enter(password);
                App.next(gate, MainActivity.class);
            }
            // No master password opened the first round; the others open with the one set now.
            App.master(1470);
        }
    }

    /**
     * Clicks the main screen's settings control and returns the SettingActivity that click starts.
     */
    private static SettingActivity openSettings(MainActivity main) {
        main.findViewById(R.id.MainSetting).performClick();
        return App.next(main, SettingActivity.class);
    }

    /**
     * Clicks restore, accepts the confirmation with its positive button, then calls App.idle
     * before callers read the toast.
     */
    private static void restore(SettingActivity settings) {
        settings.findViewById(R.id.BtnRestore).performClick();
        ((AlertDialog) App.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.idle();
    }

    /**
     * Both fields are filled before save is clicked, so the dialog checks the pair just typed.
     */
    private static void setPassword(Dialog dialog, int first, String firstValue, int second, String secondValue, int save) {
        App.type(dialog, first, firstValue);
        App.type(dialog, second, secondValue);
        App.click(dialog, save);
    }

    /**
     * Reads the family name recorded by Robolectric's typeface shadow; for the fonts here that is
     * the asset path, such as fonts/koodak.ttf.
     */
    private static String font(TextView view) {
        Typeface typeface = view.getTypeface();
        return ((ShadowLegacyTypeface) Shadow.extract(typeface)).getFontDescription().getFamilyName();
    }
}
