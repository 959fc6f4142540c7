/*
 * Lists the stored memos by subject and puts a four-digit password in front of viewing, editing,
 * deleting and unlocking locked memos. A tap or long press stores the chosen row id in DBID, which
 * the popup menu, lock dialog and password dialog all read later. Each handler re-reads the memo's
 * pass column, where 1111 means unlocked. When a password is needed, the handler shows the
 * password dialog and records the pending action in DialogRequired; the login button carries it
 * out once the memo's own password or the master password matches. The list is rebuilt from the
 * database after deletions and on every resume.
 */
package com.quarivia.memo;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.rey.material.app.Dialog;

import java.util.ArrayList;

public class MainFragment extends Fragment {

    ViewGroup layout;
    ImageView MainEdit, MainLock, MainDelete, MainShare, CancelLD;
    MyDatabase mydb;
    ListView MainListView;
    android.app.Dialog PopmenuDialog;
    ArrayAdapter MainListAdapter;
    /** Row ids of the listed memos, in the order of MainListAdapter. */
    ArrayList<String> MainListIds;
    /**
     * Row id of the memo last tapped or long-pressed. Every popup and dialog handler acts on this
     * row, so it must be set before those dialogs can be shown.
     */
    int DBID;
    Dialog LockDialog, EnterPassDialog;
    Button BtnSavePass, EnterLogin, EnterDissMiss;
    /**
     * Pending action for the password dialog; the login button acts on MemoView, MemoEdit,
     * MemoDelete and MemoLockChange, while MemoLock is recorded when the lock dialog opens
     * instead.
     */
    String DialogRequired;
    EditText FirstPass, SecondPass, EnterText;

    @Override
    public void onResume() {

        super.onResume();

        // Runs on each return to this screen, after onActivityCreated has built the adapter, so
        // memos added or edited in other activities appear.
        ListViewChangeNotify();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        layout = (ViewGroup) inflater.inflate(R.layout.fragment_main, null);

        return layout;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        // The three dialogs are built once here and reused for every memo; their input fields are
        // cleared before each show rather than recreated.
        PopmenuDialog = new android.app.Dialog(getActivity());
        PopmenuDialog.setContentView(R.layout.mainmenupopup);

        LockDialog = new Dialog(getActivity());
        LockDialog.setContentView(R.layout.lockdialoglayout);

        // The preferences object is read inside the login click, so a master password changed
        // elsewhere takes effect on the next attempt without recreating the fragment.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

        EnterPassDialog = new Dialog(getActivity());
        EnterPassDialog.setContentView(R.layout.enterpassworddialog);

        EnterLogin = (Button) EnterPassDialog.findViewById(R.id.EnterLogin);
        EnterDissMiss = (Button) EnterPassDialog.findViewById(R.id.EnterDissMiss);
        EnterText = (EditText) EnterPassDialog.findViewById(R.id.EnterText);

        EnterDissMiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                EnterPassDialog.dismiss();

            }
        });

        EnterLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String PassEntered = EnterText.getText().toString();
                // The master password unlocks any memo. 1111, also when none has been stored,
                // means no master password is set.
                int CurrentMasterPass = preferences.getInt("MasterPass", 1111);
                // mydb is assigned further down, but this listener only reads it on a click, which
                // cannot happen before onActivityCreated finishes.
                String CurrentNotePass = mydb.getString("select * from memo where id=" + DBID, "pass");

                // Non-numeric input never matches the master password
                boolean MasterPassMatches;
                try {
                    // Example: stored master 4321 and entry "4321" gives true; entry "abc" throws
                    // and falls to false; a stored 1111 gives false whatever is typed.
                    MasterPassMatches = CurrentMasterPass != 1111 && CurrentMasterPass == Integer.valueOf(PassEntered);
                } catch (NumberFormatException e) {
                    MasterPassMatches = false;
                }

                // The memo's own password is tried first, then the master password; both branches
                // run the same action chosen by DialogRequired.
                if (PassEntered.equalsIgnoreCase(CurrentNotePass)) {

                    EnterPassDialog.dismiss();

                    if (DialogRequired.equalsIgnoreCase("MemoView")) {

                        Intent ViewIntent = new Intent(getActivity(), MemoView.class);
                        ViewIntent.putExtra("position", DBID);
                        startActivity(ViewIntent);

                    } else if (DialogRequired.equalsIgnoreCase("MemoEdit")) {

                        Intent EditIntent = new Intent(getActivity(), MemoEdit.class);
                        EditIntent.putExtra("position", DBID);
                        startActivity(EditIntent);


                    } else if (DialogRequired.equalsIgnoreCase("MemoDelete")) {

                        mydb.deleteMethod(DBID, "memo");

                        PopmenuDialog.dismiss();

                        ListViewChangeNotify();


                    } else if (DialogRequired.equalsIgnoreCase("MemoLockChange")) {
                        // Writing 1111 back into pass is what unlocks the memo; the list is not
                        // refreshed because subjects and ids are unchanged.
                        mydb.Querry("update memo set pass=1111 where id=" + DBID);
                        PopmenuDialog.dismiss();
                    }
                } else if (MasterPassMatches) {

                    EnterPassDialog.dismiss();

                    if (DialogRequired.equalsIgnoreCase("MemoView")) {

                        Intent ViewIntent = new Intent(getActivity(), MemoView.class);
                        ViewIntent.putExtra("position", DBID);
                        startActivity(ViewIntent);

                    } else if (DialogRequired.equalsIgnoreCase("MemoEdit")) {

                        Intent EditIntent = new Intent(getActivity(), MemoEdit.class);
                        EditIntent.putExtra("position", DBID);
                        startActivity(EditIntent);


                    } else if (DialogRequired.equalsIgnoreCase("MemoDelete")) {

                        mydb.deleteMethod(DBID, "memo");

                        PopmenuDialog.dismiss();

                        ListViewChangeNotify();

                    } else if (DialogRequired.equalsIgnoreCase("MemoLockChange")) {
                        mydb.Querry("update memo set pass=1111 where id=" + DBID);
                        PopmenuDialog.dismiss();
                    }
                } else {
                    // On a wrong entry the dialog stays open with an error on the field, and
                    // DialogRequired and DBID keep their values for the next try.
                    EnterText.setError("رمز عبور صحیح نیست !");
                }

            }
        });

        CancelLD = (ImageView) LockDialog.findViewById(R.id.CancelLD);
        BtnSavePass = (Button) LockDialog.findViewById(R.id.BtnSavePass);
        FirstPass = (EditText) LockDialog.findViewById(R.id.FirstPass);
        SecondPass = (EditText) LockDialog.findViewById(R.id.SecondPass);

        MainEdit = (ImageView) PopmenuDialog.findViewById(R.id.MainEdit);
        MainLock = (ImageView) PopmenuDialog.findViewById(R.id.MainLock);
        MainDelete = (ImageView) PopmenuDialog.findViewById(R.id.MainDelete);

        mydb = new MyDatabase(getActivity());

        MainListView = (ListView) layout.findViewById(R.id.MainList);
        // Ids and subjects come from the same query, so index i in both lists is taken to be the
        // same row; they must always be reloaded together.
        MainListIds = mydb.getListOfRow("select * from memo", "id");
        MainListAdapter = new ArrayAdapter<String>(getActivity(), R.layout.listviewlayout, R.id.ListViewText, mydb.getListOfRow("select * from memo", "subject"));
        MainListView.setAdapter(MainListAdapter);

        MainListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The row is found from the list position, so memos that share a subject stay
                // apart.
                DBID = Integer.parseInt(MainListIds.get(position));

                String PassValue = mydb.getString("select * from memo where id=" + DBID, "pass");

                // 1111 marks an unlocked memo, which opens straight away without the password
                // dialog.
                if (!PassValue.equalsIgnoreCase("1111")) {

                    EnterText.setText("");
                    EnterPassDialog.show();
                    DialogRequired = "MemoView";

                } else {

                    Intent ViewIntent = new Intent(getActivity(), MemoView.class);
                    ViewIntent.putExtra("position", DBID);
                    startActivity(ViewIntent);
                }
            }
        });

        MainListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                DBID = Integer.parseInt(MainListIds.get(position));

                String PassValue = mydb.getString("select * from memo where id=" + DBID, "pass");

                if (!PassValue.equalsIgnoreCase("1111")) {

                    // A locked memo shows the unlock icon, because pressing it then asks for the
                    // password and removes the lock.
                    MainLock.setImageResource(R.drawable.ppm_unlock);

                } else {

                    MainLock.setImageResource(R.drawable.ppm_lock);
                }

                PopmenuDialog.show();

                // Returning true consumes the long press so the item click listener does not also
                // fire and open the memo.
                return true;
            }
        });

        MainEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String PassValue = mydb.getString("select * from memo where id=" + DBID, "pass");

                if (!PassValue.equalsIgnoreCase("1111")) {

                    EnterText.setText("");
                    EnterPassDialog.show();
                    DialogRequired = "MemoEdit";
                    // The menu is closed in both branches; DBID still holds the row for the
                    // password dialog's later action.
                    PopmenuDialog.dismiss();


                } else {

                    Intent EditIntent = new Intent(getActivity(), MemoEdit.class);
                    EditIntent.putExtra("position", DBID);
                    startActivity(EditIntent);
                    PopmenuDialog.dismiss();
                }


            }
        });

        MainDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String PassValue = mydb.getString("select * from memo where id=" + DBID, "pass");

                if (!PassValue.equalsIgnoreCase("1111")) {

                    EnterText.setText("");
                    EnterPassDialog.show();
                    DialogRequired = "MemoDelete";
                    PopmenuDialog.dismiss();

                } else {
                    // An unlocked memo is deleted at once and the list rebuilt so positions line
                    // up with ids again.
                    mydb.deleteMethod(DBID, "memo");

                    PopmenuDialog.dismiss();
                    ListViewChangeNotify();

                }

            }
        });

        MainLock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String PassValueAgain = mydb.getString("select * from memo where id=" + DBID, "pass");

                // The lock button toggles: an unlocked memo opens the lock dialog to set a
                // password, a locked one switches to MemoLockChange and asks for the current
                // password first.
                DialogRequired = "MemoLock";

                if (PassValueAgain.equalsIgnoreCase("1111")) {

                    FirstPass.setText("");
                    SecondPass.setText("");
                    LockDialog.show();
                    PopmenuDialog.dismiss();

                } else {

                    DialogRequired = "MemoLockChange";
                    EnterText.setText("");
                    EnterPassDialog.show();
                    PopmenuDialog.dismiss();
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

                // Checks run in order: both lengths, then equality, then digits only, then not
                // 1111. Example: "12a4" twice passes length and equality but fails the digit
                // check.
                if (FirstPassValue.length() != 4) {

                    FirstPass.setError("لطفا تا چهار رقم وارد کنید !");

                } else if (SecondPassValue.length() != 4) {

                    SecondPass.setError("لطفا تا چهار رقم وارد کنید !");

                } else if (!FirstPassValue.equalsIgnoreCase(SecondPassValue)) {

                    SecondPass.setError("رمز عبور مطابقت ندارد");

                } else if (!SecondPassValue.matches("[0-9]{4}")) {

                    SecondPass.setError("لطفا تا چهار رقم وارد کنید !");

                } else if (SecondPassValue.equalsIgnoreCase("1111")) {

                    // 1111 is refused because stored as the pass it would read as an unlocked
                    // memo.
                    SecondPass.setError("لطفا رمز عبوری بجز 1111 استفاده کنید");

                } else {
                    // The new password is stored through bound arguments; no list refresh is
                    // needed since subjects are unchanged.
                    mydb.Querry("update memo set pass=? where id=?", new Object[]{SecondPassValue, DBID});
                    LockDialog.dismiss();

                }
            }
        });

    }

    /**
     * Reloads ids and subjects and swaps in a new adapter. It relies on MainListAdapter already
     * existing, so it can only run after onActivityCreated.
     */
    public void ListViewChangeNotify() {

        // Clearing the old adapter empties the visible list until the new adapter is set two lines
        // below.
        MainListAdapter.clear();

        MainListIds = mydb.getListOfRow("select * from memo", "id");
        MainListAdapter = new ArrayAdapter<String>(getActivity(), R.layout.listviewlayout, R.id.ListViewText, mydb.getListOfRow("select * from memo", "subject"));
        MainListView.setAdapter(MainListAdapter);

    }
}
