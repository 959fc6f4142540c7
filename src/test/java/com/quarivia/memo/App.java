package com.quarivia.memo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.widget.EditText;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Drives the app as a person does: from the launcher, through its screens and dialogs. */
final class App {

    static ActivityController<MainActivity> launch() {
        EnterAppPass gate = Robolectric.buildActivity(EnterAppPass.class).setup().get();
        Intent intent = shadowOf(gate).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    /** Starts the activity that the given one asked for, which must be of the given type. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void tab(MainActivity main, int index) {
        ((TabLayout) main.findViewById(R.id.MainTabs)).getTabAt(index).select();
        idle();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static void type(Dialog dialog, int id, String text) {
        EditText field = (EditText) dialog.findViewById(id);
        field.setError(null);
        field.setText(text);
    }

    static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
    }

    /** Answers the password dialog that is showing. */
    static void enter(String password) {
        Dialog gate = dialog();
        assertTrue(gate.isShowing());
        type(gate, R.id.EnterText, password);
        click(gate, R.id.EnterLogin);
    }

    /** Sets a new password in the lock dialog that is showing. */
    static void lock(String password) {
        Dialog lock = dialog();
        type(lock, R.id.FirstPass, password);
        type(lock, R.id.SecondPass, password);
        click(lock, R.id.BtnSavePass);
    }

    static CharSequence error(Dialog dialog, int id) {
        return ((EditText) dialog.findViewById(id)).getError();
    }

    /** Taps the last row that shows the item. */
    static void tap(ListView list, String item) {
        int position = items(list).lastIndexOf(item);
        list.performItemClick(null, position, position);
        idle();
    }

    static void press(ListView list, String item) {
        int position = items(list).lastIndexOf(item);
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
        idle();
    }

    static List<String> items(ListView list) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            items.add(list.getAdapter().getItem(i).toString());
        }
        return items;
    }

    /** Adds a category through the add button of the category tab, which must be showing. */
    static Dialog addCategory(MainActivity main, String name) {
        main.findViewById(R.id.MainCategoryAdd).performClick();
        Dialog add = dialog();
        assertEquals("", ((EditText) add.findViewById(R.id.CatAddDialogText)).getText().toString());
        type(add, R.id.CatAddDialogText, name);
        click(add, R.id.CatDialogBtnInsert);
        return add;
    }

    /** Adds a memo through the main screen's add button, without a category. */
    static void addMemo(MainActivity main, String subject, String text) {
        main.findViewById(R.id.MainAddMemo).performClick();
        AddMemo add = next(main, AddMemo.class);
        ((EditText) add.findViewById(R.id.Add_Title_ED)).setText(subject);
        ((EditText) add.findViewById(R.id.Add_Text_ED)).setText(text);
        add.findViewById(R.id.AddDone).performClick();
    }

    /** The given column of the newest memo with the given subject, as the app's database holds it. */
    static String memo(String subject, String column) {
        return new MyDatabase(RuntimeEnvironment.getApplication()).getString("select * from memo where subject='" + subject + "' order by id desc", column);
    }

    /** Stores a master password, as the settings screen does. */
    static void master(int password) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("MasterPass", password).apply();
    }

    static int category(String name) {
        return new MyDatabase(RuntimeEnvironment.getApplication()).getCatId(name, "category");
    }

    static void sql(String sql) {
        new MyDatabase(RuntimeEnvironment.getApplication()).Querry(sql);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private App() {
    }
}
