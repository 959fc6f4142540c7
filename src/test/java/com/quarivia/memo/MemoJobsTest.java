/*
 * Robolectric tests for the memo screens, driven through App from a fresh launch. They cover
 * adding a memo with and without a category, the memo list and its password gate, MemoView's
 * favourite, copy, category, edit and lock buttons, MemoEdit, and the long-press popup on the memo
 * list. State is set up with App.addMemo and direct SQL, and results are read back with App.memo,
 * which returns the newest row with a subject. When rows change outside MainActivity,
 * controller.pause().resume() makes its list show them.
 */
package com.quarivia.memo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MemoJobsTest {

    /**
     * The application context shared with App's MyDatabase calls and with the clipboard lookup.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void addMemoSavesWithoutAndIntoAPickedCategory() {
        MainActivity main = App.launch().get();
        // The category is inserted directly so that the picker in AddMemo has one entry.
        App.sql("INSERT INTO category (catname) VALUES ('work')");
        App.addMemo(main, "plain", "first");
        // A memo saved without the box checked reads catid 0.
        assertEquals("0", App.memo("plain", "catid"));

        main.findViewById(R.id.MainAddMemo).performClick();
        AddMemo add = App.next(main, AddMemo.class);
        ((EditText) add.findViewById(R.id.Add_Title_ED)).setText("filed");
        // With the box checked, Done opens a category picker instead of saving; tapping work there
        // stores the memo with that category's id and finishes AddMemo.
        add.findViewById(R.id.CatCheck).performClick();
        add.findViewById(R.id.AddDone).performClick();
        App.tap((ListView) App.dialog().findViewById(R.id.CatdialogList), "work");

        String workId = new MyDatabase(context).getString("select * from category where catname='work'", "id");
        assertEquals(workId, App.memo("filed", "catid"));
        assertTrue(add.isFinishing());
    }

    @Test
    public void addMemoRefusesAnEmptySubjectAndACategoryWhenThereIsNone() {
        MainActivity main = App.launch().get();
        main.findViewById(R.id.MainAddMemo).performClick();
        AddMemo add = App.next(main, AddMemo.class);
        CompoundButton box = (CompoundButton) add.findViewById(R.id.CatCheck);
        // With no category rows the box refuses to stay checked, and a toast says so.
        box.performClick();
        assertEquals("دسته ای وجود ندارد !", ShadowToast.getTextOfLatestToast());
        assertFalse(box.isChecked());

        // An empty subject puts an error on the title field, stores nothing and keeps the screen
        // open.
        add.findViewById(R.id.AddDone).performClick();
        assertEquals("موضوع را وارد کنید", ((EditText) add.findViewById(R.id.Add_Title_ED)).getError().toString());
        assertEquals(0, new MyDatabase(context).getRowCount("select * from memo"));
        assertFalse(add.isFinishing());
    }

    @Test
    public void memoListShowsCurrentSubjectsAndOpensLockedMemosOnlyWithAPassword() {
        ActivityController<MainActivity> controller = App.launch();
        MainActivity main = controller.get();
        App.addMemo(main, "open", "a");
        App.addMemo(main, "secret", "b");
        App.addMemo(main, "open", "c");
        // secret is locked directly in the database; pause and resume reload the list.
        App.sql("update memo set pass=4321 where subject='secret'");
        controller.pause().resume();
        ListView list = (ListView) main.findViewById(R.id.MainList);
        // Rows keep insertion order and duplicates, so open appears twice.
        assertEquals(Arrays.asList("open", "secret", "open"), App.items(list));

        // tap picks the last open row, and App.memo also reads the newest open row, so the ids
        // must match.
        App.tap(list, "open");
        assertEquals(Integer.parseInt(App.memo("open", "id")), App.next(main, MemoView.class).getIntent().getIntExtra("position", 0));

        int secretId = Integer.parseInt(App.memo("secret", "id"));
        for (String password : new String[]{"4321", "1470"}) {
            App.tap(list, "secret");
            Dialog gate = App.dialog();
            assertTrue(gate.isShowing());
            // Each wrong entry, the empty one, 1234 and 1111 included, leaves an error on the
            // field and starts nothing, and the dialog stays up for the next try.
            for (String wrong : new String[]{"0000", "", "1234", "1111"}) {
                App.type(gate, R.id.EnterText, wrong);
                App.click(gate, R.id.EnterLogin);
                assertEquals("رمز عبور صحیح نیست !", App.error(gate, R.id.EnterText).toString());
                assertNull(shadowOf(main).getNextStartedActivity());
            }
            // The right password closes the dialog and opens MemoView with the memo's id as
            // position.
            App.type(gate, R.id.EnterText, password);
            App.click(gate, R.id.EnterLogin);
            assertFalse(gate.isShowing());
            assertEquals(secretId, App.next(main, MemoView.class).getIntent().getIntExtra("position", 0));
            // No master password opened the first round; the second opens with the one set now.
            App.master(1470);
        }
    }

    @Test
    public void memoViewShowsTheMemoAndFavouritesCopiesEditsAndMovesIt() {
        ActivityController<MainActivity> controller = App.launch();
        MainActivity main = controller.get();
        // Font name and size come from the default preferences: size 22 is expected as 22 sp
        // converted through the display metrics, and a typeface must be set.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("fontname", "fonts/sans.ttf").putInt("fontsize", 22).apply();
        App.sql("INSERT INTO category (catname) VALUES ('home')");
        App.addMemo(main, "shopping", "milk, bread");
        MemoView view = open(controller, "shopping");

        TextView subject = (TextView) view.findViewById(R.id.View_Subject);
        assertEquals("shopping", subject.getText().toString());
        assertEquals("milk, bread", ((TextView) view.findViewById(R.id.View_Text)).getText().toString());
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 22, view.getResources().getDisplayMetrics());
        assertEquals(px, subject.getTextSize(), 0.01);
        assertNotNull(subject.getTypeface());

        // Each click flips the fav column between 1 and 0 and swaps the icon to match.
        ImageView fav = (ImageView) view.findViewById(R.id.ViewFav);
        fav.performClick();
        assertEquals("1", App.memo("shopping", "fav"));
        assertEquals(R.drawable.isfav, shadowOf(fav.getDrawable()).getCreatedFromResId());
        fav.performClick();
        assertEquals("0", App.memo("shopping", "fav"));
        assertEquals(R.drawable.favicon, shadowOf(fav.getDrawable()).getCreatedFromResId());

        // Copy puts the memo's text, not its subject, on the clipboard.
        view.findViewById(R.id.ViewCopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("milk, bread", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // home is the only category, so the first category row's id is the one the memo must get.
        view.findViewById(R.id.ViewCatSelect).performClick();
        App.tap((ListView) App.dialog().findViewById(R.id.CatdialogList), "home");
        assertEquals(new MyDatabase(context).getString("select * from category", "id"), App.memo("shopping", "catid"));

        // Edit passes the memo id under the extra name position.
        view.findViewById(R.id.ViewEdit).performClick();
        assertEquals(App.memo("shopping", "id"), String.valueOf(App.next(view, MemoEdit.class).getIntent().getIntExtra("position", 0)));
    }

    @Test
    public void memoViewLocksWithAValidNewPasswordAndUnlocks() {
        ActivityController<MainActivity> controller = App.launch();
        App.addMemo(controller.get(), "diary", "dear");
        MemoView view = open(controller, "diary");
        ImageView lock = (ImageView) view.findViewById(R.id.ViewLock);
        lock.performClick();
        Dialog dialog = App.dialog();
        // Each row holds the first field, the second field, the field that shows the error, and
        // the message. Too short, not matching and 1111 itself are all refused, and the stored
        // pass stays 1111.
        String[][] refused = {{"12", "12", "FirstPass", "لطفا تا چهار رقم وارد کنید !"},
                {"1234", "1235", "SecondPass", "رمز عبور مطابقت ندارد"},
                {"1111", "1111", "SecondPass", "لطفا رمز عبوری بجز 1111 استفاده کنید"}};
        for (String[] entry : refused) {
            App.type(dialog, R.id.FirstPass, entry[0]);
            App.type(dialog, R.id.SecondPass, entry[1]);
            App.click(dialog, R.id.BtnSavePass);
            int field = entry[2].equals("FirstPass") ? R.id.FirstPass : R.id.SecondPass;
            assertEquals(entry[3], App.error(dialog, field).toString());
            assertEquals("1111", App.memo("diary", "pass"));
        }
        // A valid password is stored as typed, leading zero included; the dialog closes and the
        // icon shows the memo as locked.
        App.lock("0468");
        assertEquals("0468", App.memo("diary", "pass"));
        assertFalse(dialog.isShowing());
        assertEquals(R.drawable.islock, shadowOf(lock.getDrawable()).getCreatedFromResId());

        // Clicking the lock of a locked memo here removes the lock without asking for the password
        // and resets the column to 1111.
        lock.performClick();
        assertEquals("1111", App.memo("diary", "pass"));
        assertEquals(R.drawable.nonlock, shadowOf(lock.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void memoEditSavesTheNewSubjectAndTextAndRefusesAnEmptySubject() {
        ActivityController<MainActivity> controller = App.launch();
        App.addMemo(controller.get(), "draft", "old");
        MemoView view = open(controller, "draft");
        view.findViewById(R.id.ViewEdit).performClick();
        MemoEdit edit = App.next(view, MemoEdit.class);
        EditText title = (EditText) edit.findViewById(R.id.Edit_Title_ED);
        EditText text = (EditText) edit.findViewById(R.id.Edit_Text_ED);
        assertEquals("draft", title.getText().toString());
        assertEquals("old", text.getText().toString());

        // An empty subject is refused with an error, and the old text stays in the database.
        title.setText("");
        edit.findViewById(R.id.EditDone).performClick();
        assertEquals("موضوع را وارد کنید", title.getError().toString());
        assertEquals("old", App.memo("draft", "text"));

        // The saved row is found under its new subject, so the edit updates subject and text
        // together.
        title.setText("final");
        text.setText("new");
        edit.findViewById(R.id.EditDone).performClick();
        assertEquals("new", App.memo("final", "text"));
        assertTrue(edit.isFinishing());
    }

    @Test
    public void memoPopupEditsLocksAndRemovesALock() {
        ActivityController<MainActivity> controller = App.launch();
        MainActivity main = controller.get();
        App.addMemo(main, "note", "x");
        App.addMemo(main, "note", "y");
        controller.pause().resume();
        ListView list = (ListView) main.findViewById(R.id.MainList);

        // A long press on the last note row opens the popup, and an unlocked memo shows the
        // ppm_lock icon.
        App.press(list, "note");
        Dialog popup = App.dialog();
        ImageView lockIcon = (ImageView) popup.findViewById(R.id.MainLock);
        assertEquals(R.drawable.ppm_lock, shadowOf(lockIcon.getDrawable()).getCreatedFromResId());
        App.click(popup, R.id.MainEdit);
        assertEquals(App.memo("note", "id"), String.valueOf(App.next(main, MemoEdit.class).getIntent().getIntExtra("position", 0)));

        // The test keeps using the first popup and its lock icon, so it expects each long press to
        // show that same dialog again with the icon updated.
        App.press(list, "note");
        App.click(popup, R.id.MainLock);
        App.lock("0357");
        assertEquals("0357", App.memo("note", "pass"));

        App.press(list, "note");
        assertEquals(R.drawable.ppm_unlock, shadowOf(lockIcon.getDrawable()).getCreatedFromResId());
        // On a locked memo the same button asks for the memo's password and then clears the lock.
        App.click(popup, R.id.MainLock);
        App.enter("0357");
        assertEquals("1111", App.memo("note", "pass"));
    }

    @Test
    public void memoPopupDeletesAndAsksForTheLockedMemosPasswordFirst() {
        ActivityController<MainActivity> controller = App.launch();
        MainActivity main = controller.get();
        App.addMemo(main, "free", "x");
        App.addMemo(main, "locked", "y");
        App.sql("update memo set pass=9876 where subject='locked'");
        controller.pause().resume();
        ListView list = (ListView) main.findViewById(R.id.MainList);

        // An unlocked memo is deleted at once.
        App.press(list, "free");
        App.click(App.dialog(), R.id.MainDelete);
        assertEquals(Arrays.asList("locked"), App.items(list));

        App.press(list, "locked");
        App.click(App.dialog(), R.id.MainEdit);
        App.enter("9876");
        App.next(main, MemoEdit.class);

        // Deleting a locked memo asks for a password; the master password stored after the prompt
        // opens is accepted.
        App.press(list, "locked");
        App.click(App.dialog(), R.id.MainDelete);
        App.master(1234);
        App.enter("1234");
        assertEquals(0, new MyDatabase(context).getRowCount("select * from memo"));
        assertTrue(App.items(list).isEmpty());
    }

    /**
     * Pause and resume make MainActivity reload the list so memos added since launch can be
     * tapped; the last row with the subject is the one opened.
     */
    private MemoView open(ActivityController<MainActivity> controller, String subject) {
        MainActivity main = controller.pause().resume().get();
        App.tap((ListView) main.findViewById(R.id.MainList), subject);
        return App.next(main, MemoView.class);
    }
}
