/*
 * Checks the first launch end to end. The manifest's launcher activity must be EnterAppPass, and
 * starting it twice must leave a database with both tables and all memo columns but no rows. The
 * activity it then starts must be MainActivity, with three working tabs and two buttons.
 */
package com.quarivia.memo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherMigratesOnceAndOpensMainScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass throws ClassCastException if the launcher is not EnterAppPass or a subclass
        // of it.
        Class<?> launcher = Class.forName(launch.getComponent().getClassName());
        Robolectric.buildActivity(launcher.asSubclass(EnterAppPass.class), launch).setup();
        // a second start must not add the columns again
        EnterAppPass again = Robolectric.buildActivity(EnterAppPass.class, launch).setup().get();

        // Opening the file directly and selecting every column makes the query fail if the
        // migration left out pass, catid or the category table.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("memo.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        Cursor memo = db.rawQuery("select id, subject, text, fav, pass, catid from memo", null);
        Cursor category = db.rawQuery("select id, catname from category", null);
        assertEquals(0, memo.getCount() + category.getCount());
        memo.close();
        category.close();
        db.close();

        Intent next = shadowOf(again).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TabLayout tabs = (TabLayout) main.findViewById(R.id.MainTabs);
        assertEquals(3, tabs.getTabCount());
        ViewPager pager = (ViewPager) main.findViewById(R.id.MainPager);
        int[] lists = {R.id.MainList, R.id.CategoryList, R.id.FaviorateListView};
        // Selecting a tab must move the pager to the same index; idling the main looper lets the
        // page change and layout finish before isShown is checked.
        for (int i = 0; i < lists.length; i++) {
            tabs.getTabAt(i).select();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(i, pager.getCurrentItem());
            assertTrue(main.findViewById(lists[i]).isShown());
        }
        // Each button's started intent is read before the next click, so each of the two checks
        // sees one intent.
        main.findViewById(R.id.MainAddMemo).performClick();
        assertEquals(AddMemo.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.MainSetting).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
