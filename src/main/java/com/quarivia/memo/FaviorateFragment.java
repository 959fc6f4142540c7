/*
 * Lists the subjects of memos whose fav column is 1, and lets the user open, edit, lock or
 * unfavourite them, asking for a password first when a memo is locked. A memo counts as unlocked
 * when its pass column equals "1111". Tapping a row or a popup action stores the memo id in DBID.
 * For a locked memo it also stores the pending action in DialogRequired, and the password dialog's
 * login button later reads both to carry the action out. ListViewAdapter must run before any
 * handler, since it creates mydb and FavIds, and it runs again after unfavouriting to redraw the
 * list.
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

public class FaviorateFragment extends Fragment {

    ViewGroup layout;
    MyDatabase mydb;
    android.app.Dialog PopmenuDialog;
    ImageView MainEdit,MainLock,MainDelete,MainShare;
    Dialog LockDialog;
    ImageView CancelLD;
    Button BtnSavePass;
    EditText FirstPass,SecondPass,EnterText;
    Dialog EnterPassDialog;
    Button EnterLogin,EnterDissMiss;
    /**
     * Pending action the login button performs once a password is accepted: "MemoView",
     * "MemoEdit", "MemoDelete" or "MemoLockChange".
     */
    String DialogRequired;
    /**
     * Id of the memo last tapped or long-pressed; the popup buttons and the password dialog all
     * act on this row.
     */
    int DBID;
    /** Row ids of the listed memos, in the list's order. */
    ArrayList<String> FavIds;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState){
        // The inflated view is kept in layout because onActivityCreated and ListViewAdapter both
        // look up the list inside it.
        layout = (ViewGroup) inflater.inflate(R.layout.fragment_faviorate,null);
        return layout;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs first so that mydb and FavIds are set before any listener below queries them.
        ListViewAdapter();

        PopmenuDialog = new android.app.Dialog(getActivity());
        PopmenuDialog.setContentView(R.layout.mainmenupopup);

        LockDialog = new Dialog(getActivity());
        LockDialog.setContentView(R.layout.lockdialoglayout);

        //initalizing lock dialog widgets
        CancelLD = (ImageView) LockDialog.findViewById(R.id.CancelLD);
        BtnSavePass = (Button) LockDialog.findViewById(R.id.BtnSavePass);
        FirstPass = (EditText) LockDialog.findViewById(R.id.FirstPass);
        SecondPass = (EditText) LockDialog.findViewById(R.id.SecondPass);

        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

        EnterPassDialog = new Dialog(getActivity());
        EnterPassDialog.setContentView(R.layout.enterpassworddialog);

        //initalizing EnterPassDialog widgets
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
                // Accepts either the memo's own pass or the master password, and both branches run
                // the same action chosen by DialogRequired.
                String PassEntered = EnterText.getText().toString();
                // 1111, also when no MasterPass has been stored, means no master password is set.
                int CurrentMasterPass = preferences.getInt("MasterPass",1111);
                String CurrentNotePass = mydb.getString("select * from memo where id="+ DBID,"pass");
                // non-numeric input can never match the numeric master password
                boolean MasterPassMatches;
                try {
                    // Example: with a stored master of 4321, input "4321" gives true, while input
                    // "12a4" throws and gives false; with no master stored, 1111 makes the result
                    // false for every input.
                    MasterPassMatches = CurrentMasterPass != 1111 && CurrentMasterPass == Integer.valueOf(PassEntered);
                } catch (NumberFormatException e) {
                    MasterPassMatches = false;
                }
                // The memo password is compared as text, so input "1234" unlocks a memo whose pass
                // is "1234" without any parsing.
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
                        // Unfavouriting only clears fav and the memo row stays; the list is
                        // rebuilt so that the memo drops out of view.
                        mydb.Querry("update memo set fav=0 where id=" + DBID);
                        PopmenuDialog.dismiss();
                        ListViewAdapter();
                    }else if (DialogRequired.equalsIgnoreCase("MemoLockChange")) {
                        // Writing 1111 removes the lock, since 1111 is the unlocked marker checked
                        // by every handler.
                        mydb.Querry("update memo set pass=1111 where id=" + DBID);
                        PopmenuDialog.dismiss();
                    }
                }
                else if (MasterPassMatches)
                {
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
                        mydb.Querry("update memo set fav=0 where id=" + DBID);
                        PopmenuDialog.dismiss();
                        ListViewAdapter();
                    }else if (DialogRequired.equalsIgnoreCase("MemoLockChange")) {
                        mydb.Querry("update memo set pass=1111 where id=" + DBID);
                        PopmenuDialog.dismiss();
                    }
                }
                else {
                    // Neither password matched, so the dialog stays open with an error shown on
                    // the input field.
                    EnterText.setError("رمز عبور صحیح نیست !");
                }
            }
        });

        //initalizing pop menu clicks
        MainEdit  = (ImageView) PopmenuDialog.findViewById(R.id.MainEdit);
        MainLock = (ImageView) PopmenuDialog.findViewById(R.id.MainLock);
        MainDelete = (ImageView) PopmenuDialog.findViewById(R.id.MainDelete);

        //when user click on the list view item
        final ListView FavListView = (ListView) layout.findViewById(R.id.FaviorateListView);
        FavListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The database id is taken by the clicked row's position, so memos that share a
                // subject stay apart.
                DBID = Integer.parseInt(FavIds.get(position));
                // Unlocked memos open straight in MemoView; locked ones show the password dialog
                // with DialogRequired set, so a correct entry then opens the same view.
                String PassValue = mydb.getString("select * from memo where id="+ DBID,"pass");
                if (PassValue.equalsIgnoreCase("1111")){
                    Intent ViewIntent = new Intent(getActivity(), MemoView.class);
                    ViewIntent.putExtra("position", DBID);
                    startActivity(ViewIntent);
                }
                else {
                    EnterText.setText("");
                    EnterPassDialog.show();
                    DialogRequired = "MemoView";
                }
            }
        });

        //when user long clicks on the list view item
        FavListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                DBID = Integer.parseInt(FavIds.get(position));
                String PassValue = mydb.getString("select * from memo where id="+ DBID,"pass");
                // The lock button's icon shows what pressing it will do: unlock for a locked memo,
                // lock for an open one.
                if (!PassValue.equalsIgnoreCase("1111")){
                    MainLock.setImageResource(R.drawable.ppm_unlock);
                }
                else {
                    MainLock.setImageResource(R.drawable.ppm_lock);
                }
                PopmenuDialog.show();
                // Returning true consumes the long press, so the plain item click does not also
                // open the memo.
                return true;
            }
        });

        MainEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Editing goes through the password dialog when the memo is locked; in both cases
                // the popup closes.
                String PassValue = mydb.getString("select * from memo where id="+ DBID,"pass");
                if (!PassValue.equalsIgnoreCase("1111")){
                    EnterText.setText("");
                    EnterPassDialog.show();
                    DialogRequired = "MemoEdit";
                    PopmenuDialog.dismiss();
                }
                else {
                    Intent EditIntent = new Intent(getActivity(), MemoEdit.class);
                    EditIntent.putExtra("position", DBID);
                    startActivity(EditIntent);
                    PopmenuDialog.dismiss();
                }
            }
        });

        MainLock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String PassValueAgain = mydb.getString("select * from memo where id="+ DBID,"pass");
                DialogRequired = "MemoLock";
                if (PassValueAgain.equalsIgnoreCase("1111")) {
                    FirstPass.setText("");
                    SecondPass.setText("");
                    LockDialog.show();
                    PopmenuDialog.dismiss();
                }
                else
                {
                    DialogRequired = "MemoLockChange";
                    EnterText.setText("");
                    EnterPassDialog.show();
                    PopmenuDialog.dismiss();
                }
            }
        });
        MainDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An unlocked memo is unfavourited at once; a locked one waits for the password,
                // with DialogRequired set to "MemoDelete".
                String PassValue = mydb.getString("select * from memo where id="+ DBID,"pass");
                if (!PassValue.equalsIgnoreCase("1111")){
                    EnterText.setText("");
                    EnterPassDialog.show();
                    DialogRequired = "MemoDelete";
                    PopmenuDialog.dismiss();
                }
                else {
                    mydb.Querry("update memo set fav=0 where id="+ DBID);
                    PopmenuDialog.dismiss();
                    ListViewAdapter();
                }
            }
        });

        //initalizing lock dialog on clicks
        MainLock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An unlocked memo gets the new-password dialog with both fields cleared. A locked
                // one must first pass the password dialog, and a correct entry there resets pass
                // to 1111.
                String PassValue = mydb.getString("select * from memo where id="+DBID,"pass");
                if(PassValue.equalsIgnoreCase("1111")) {
                    FirstPass.setText("");
                    SecondPass.setText("");
                    LockDialog.show();
                    PopmenuDialog.dismiss();
                }
                else
                {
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
                // The checks run in order and stop at the first failure. For example, "12ab" in
                // both fields passes the length check but fails the digit check on the second
                // field, and "1234"/"1243" fails the match check.
                if (FirstPassValue.length() != 4){
                    FirstPass.setError("لطفا تا چهار رقم وارد کنید !");
                }else if(SecondPassValue.length() != 4 || !SecondPassValue.matches("\\d+")){
                    // only digits may go into the update statement
                    SecondPass.setError("لطفا تا چهار رقم وارد کنید !");
                }
                else if (!FirstPassValue.equalsIgnoreCase(SecondPassValue)){
                    // Because the second value is already all digits, equality here also forces
                    // the first field to be four digits.
                    SecondPass.setError("رمز عبور مطابقت ندارد");
                }
                else if (SecondPassValue.equalsIgnoreCase("1111")) {
                    // 1111 is refused because it is the unlocked marker and would leave the memo
                    // open.
                    SecondPass.setError("لطفا رمز عبوری بجز 1111 استفاده کنید");
                }
                else
                {
                    // The new password and the id are passed in an array for the ? placeholders
                    // instead of being joined into the SQL text.
                    mydb.Querry("update memo set pass=? where id=?", new Object[]{SecondPassValue, DBID});
                    LockDialog.dismiss();
                }
            }
        });
    }

    public void ListViewAdapter()
    {
        // A new MyDatabase is made on each call, so the field is replaced every time the list is
        // rebuilt.
        mydb = new MyDatabase(getActivity().getBaseContext());
        final ListView FavListView = (ListView) layout.findViewById(R.id.FaviorateListView);
        // Lists the subject column of every fav=1 row, and keeps the rows' ids for the click
        // handlers.
        FavIds = mydb.getListOfRow("select * from memo where fav=1","id");
        // Subjects and ids are read with the same query, and the click handlers pair list position
        // i with FavIds entry i.
        ArrayAdapter FavListAdapter = new ArrayAdapter(getActivity().getApplicationContext(),R.layout.listviewlayout,R.id.ListViewText, mydb.getListOfRow("select * from memo where fav=1","subject"));
        FavListView.setAdapter(FavListAdapter);
    }
}
