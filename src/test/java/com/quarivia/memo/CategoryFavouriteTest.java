/*
 * Robolectric tests that drive the category and favourite tabs through App as a user would: adding
 * and deleting categories, opening a category's memo list, and using the long-press popup on
 * locked and unlocked memos there and in favourites. Memos are made with AddMemo and then filed,
 * locked or marked by direct SQL, so each case starts from known rows.
 */
package com.quarivia.memo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class CategoryFavouriteTest {

    @Test
    public void categoriesAreAddedDeletedAfterConfirmationAndOpened() {
        MainActivity main = App.launch().get();
        App.tab(main, 1);
        ListView list = (ListView) main.findViewById(R.id.CategoryList);
        for (String name : new String[]{"", "books", "music"}) {
            Dialog add = App.addCategory(main, name);
            // An empty name leaves an error on the dialog's field and adds nothing; dismissing the
            // dialog lets the next add find an empty field.
            if (name.isEmpty()) {
                assertEquals("لطفا موضوع را وارد کنید !", App.error(add, R.id.CatAddDialogText).toString());
                add.dismiss();
            }
        }
        assertEquals(Arrays.asList("books", "music"), App.items(list));

        // Cancelling the confirmation keeps the category: getCatId gives 0 only when no row
        // matches, so a positive id means it survived.
        App.press(list, "music");
        ((AlertDialog) App.dialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        App.idle();
        assertTrue(App.category("music") > 0);
        App.press(list, "music");
        ((AlertDialog) App.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.idle();
        assertEquals(Arrays.asList("books"), App.items(list));

        // Tapping a category passes its database id as the CatId extra.
        App.tap(list, "books");
        CategoryItemList items = App.next(main, CategoryItemList.class);
        assertEquals(App.category("books"), items.getIntent().getIntExtra("CatId", 0));
        items.findViewById(R.id.CatItemBack).performClick();
        assertTrue(items.isFinishing());
    }

    @Test
    public void categoryItemListListsItsMemosOpensThemAndRunsThePopup() {
        MainActivity main = App.launch().get();
        App.tab(main, 1);
        App.addCategory(main, "trip");
        for (String subject : new String[]{"tickets", "tickets", "passport"}) {
            App.addMemo(main, subject, "");
        }
        // Ids start at 1 on a fresh database, so id>1 files the second tickets memo and passport
        // but not the first tickets memo, and the list then shows one tickets row.
        App.sql("update memo set catid=" + App.category("trip") + " where id>1");
        App.sql("update memo set pass=5555 where subject='passport'");
        App.tap((ListView) main.findViewById(R.id.CategoryList), "trip");
        CategoryItemList items = App.next(main, CategoryItemList.class);
        ListView list = (ListView) items.findViewById(R.id.CategoryItemList);
        assertEquals(Arrays.asList("tickets", "passport"), App.items(list));

        // App.memo reads the newest tickets row, which is the one in the category, and its id is
        // what arrives as position.
        App.tap(list, "tickets");
        assertEquals(Integer.parseInt(App.memo("tickets", "id")), App.next(items, MemoView.class).getIntent().getIntExtra("position", 0));
        App.tap(list, "passport");
        App.enter("5555");
        App.next(items, MemoView.class);

        // The master password is stored only after the prompt opens and is still accepted, so the
        // check reads the preference when the password is entered.
        App.press(list, "passport");
        App.click(App.dialog(), R.id.MainEdit);
        App.master(1234);
        App.enter("1234");
        App.next(items, MemoEdit.class);
        // Removing a lock asks for the memo's own password and resets the column to 1111.
        App.press(list, "passport");
        App.click(App.dialog(), R.id.MainLock);
        App.enter("5555");
        assertEquals("1111", App.memo("passport", "pass"));

        App.press(list, "tickets");
        App.click(App.dialog(), R.id.MainLock);
        App.lock("0222");
        assertEquals("0222", App.memo("tickets", "pass"));
        App.press(list, "tickets");
        App.click(App.dialog(), R.id.MainDelete);
        App.enter("0222");
        App.press(list, "passport");
        App.click(App.dialog(), R.id.MainDelete);
        assertEquals(Collections.emptyList(), App.items(list));
        assertEquals("0", App.memo("tickets", "catid"));
    }

    @Test
    public void favouritesListMarkedMemosOpensThemAndRunsThePopup() {
        ActivityController<MainActivity> controller = App.launch();
        MainActivity main = controller.get();
        for (String subject : new String[]{"liked", "plain", "liked", "guarded"}) {
            App.addMemo(main, subject, "");
        }
        // SQL turns guarded into a locked favourite; pause and resume make the memo list reload so
        // the new rows show.
        App.sql("update memo set fav=1, pass=7777 where subject='guarded'");
        controller.pause().resume();
        // tap picks the last matching row, the second liked memo, which MemoView then marks as a
        // favourite; the first liked memo stays out of the list.
        App.tap((ListView) main.findViewById(R.id.MainList), "liked");
        App.next(main, MemoView.class).findViewById(R.id.ViewFav).performClick();
        App.tab(main, 2);
        ListView list = (ListView) main.findViewById(R.id.FaviorateListView);
        assertEquals(Arrays.asList("liked", "guarded"), App.items(list));

        App.tap(list, "liked");
        assertEquals(Integer.parseInt(App.memo("liked", "id")), App.next(main, MemoView.class).getIntent().getIntExtra("position", 0));
        App.tap(list, "guarded");
        App.enter("7777");
        App.next(main, MemoView.class);

        App.press(list, "liked");
        App.click(App.dialog(), R.id.MainEdit);
        App.next(main, MemoEdit.class);
        App.press(list, "liked");
        App.click(App.dialog(), R.id.MainLock);
        App.lock("0333");
        assertEquals("0333", App.memo("liked", "pass"));
        // A wrong password leaves the dialog showing and the lock in place; a second try with the
        // right one clears it.
        App.press(list, "liked");
        App.click(App.dialog(), R.id.MainLock);
        App.enter("1234");
        assertEquals("0333", App.memo("liked", "pass"));
        App.enter("0333");
        assertEquals("1111", App.memo("liked", "pass"));

        App.press(list, "liked");
        App.click(App.dialog(), R.id.MainDelete);
        App.press(list, "guarded");
        App.click(App.dialog(), R.id.MainDelete);
        // No master password is set in this test until now; 2580 is stored after the prompt opens
        // and it opens the locked delete.
        App.master(2580);
        App.enter("2580");
        assertEquals(Collections.emptyList(), App.items(list));
        assertEquals("0", App.memo("liked", "fav"));
        assertEquals("0", App.memo("guarded", "fav"));
    }
}
