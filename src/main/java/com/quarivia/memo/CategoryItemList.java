package com.quarivia.memo;

import android.content.Intent;
import android.content.SharedPreferences;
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

import com.rey.material.app.Dialog;

import java.util.ArrayList;

/**
 * Shows the memos of one category by subject. A pass value of 1111 marks a memo as unlocked, and
 * any other value locks it behind that memo's password or the master password.
 */
public class CategoryItemList extends AppCompatActivity {
    ListView CategoryItemList;
    /**
     * DBID is the memo last tapped or long-pressed, so every popup and dialog handler below acts
     * on that memo.
     */
    int CatId,DBID;
    ImageView Back,CancelLD,MainEdit,MainLock,MainDelete;
    ArrayAdapter CategoryItemAdapter;
    /** Row ids of the listed memos, in the order of CategoryItemAdapter. */
    ArrayList<String> CategoryItemIds;
    Dialog EnterPassDialog,LockDialog;
    android.app.Dialog PopmenuDialog;
    Button EnterLogin,EnterDissMiss,BtnSavePass;
    EditText EnterText,FirstPass,SecondPass;
    MyDatabase mydb;
    /**
     * Records which action the password dialog unlocks. It is set before the dialog can be
     * answered.
     */
    String DialogRequired;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_item_list);
        // The starting intent must carry a CatId extra. getInt gives 0 when the key is absent.
        CatId = getIntent().getExtras().getInt("CatId");
        Back = (ImageView) findViewById(R.id.CatItemBack);
        Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        PopmenuDialog = new android.app.Dialog(CategoryItemList.this);
        PopmenuDialog.setContentView(R.layout.mainmenupopup);
        LockDialog = new Dialog(CategoryItemList.this);
        LockDialog.setContentView(R.layout.lockdialoglayout);
        // Final so the login listener can read it. MasterPass is read on each click, so a changed
        // master password applies without reopening the screen.
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(CategoryItemList.this);
        EnterPassDialog = new Dialog(CategoryItemList.this);
        EnterPassDialog.setContentView(R.layout.enterpassworddialog);
        EnterLogin = (Button)EnterPassDialog.findViewById(R.id.EnterLogin);
        EnterDissMiss = (Button)EnterPassDialog.findViewById(R.id.EnterDissMiss);
        EnterText = (EditText)EnterPassDialog.findViewById(R.id.EnterText);
        CancelLD = (ImageView) LockDialog.findViewById(R.id.CancelLD);
        BtnSavePass = (Button) LockDialog.findViewById(R.id.BtnSavePass);
        FirstPass = (EditText) LockDialog.findViewById(R.id.FirstPass);
        SecondPass = (EditText) LockDialog.findViewById(R.id.SecondPass);
       EnterDissMiss.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               EnterPassDialog.dismiss();
           }
       });
       EnterLogin.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               //this method for check the entered password to validate
               String PassEntered = EnterText.getText().toString();
               // 1111, also while no MasterPass has been stored, means no master password is set.
               int CurrentMasterPass = preferences.getInt("MasterPass",1111);
               // Read on every attempt because the memo's lock can change while this screen is
               // open.
               String CurrentNotePass = mydb.getString("select * from memo where id="+DBID,"pass");
               //a non-numeric entry can never match the master password
               boolean MasterPassMatches;
               try {
                   // An empty entry also throws here, so it is handled like any other non-numeric
                   // text.
                   MasterPassMatches = CurrentMasterPass != 1111 && CurrentMasterPass == Integer.valueOf(PassEntered);
               } catch (NumberFormatException e) {
                   MasterPassMatches = false;
               }
               // The memo password is compared as text and is checked before the master password.
               // Both branches run the same action.
               if(PassEntered.equalsIgnoreCase(CurrentNotePass)){
                   EnterPassDialog.dismiss();//dismiss the dialog
                   //this method for check which intent should be call
                   if(DialogRequired.equalsIgnoreCase("MemoView")){
                       //Call MemoView Activity because user push view button and heshould unlock first to view it
                       Intent ViewIntent = new Intent(CategoryItemList.this,MemoView.class);
                       ViewIntent.putExtra("position",DBID);
                       startActivity(ViewIntent);
                   }
                   else if(DialogRequired.equalsIgnoreCase("MemoEdit")){
                       //Call MemoEdit Activity because user push edit button and he should unlock first to be able to edit it
                       Intent EditIntent = new Intent(CategoryItemList.this,MemoEdit.class);
                       EditIntent.putExtra("position",DBID);
                       startActivity(EditIntent);
                   }
                   else if(DialogRequired.equalsIgnoreCase("MemoDelete")){
                       //Delete the table row from database because user is verified itself
                       mydb.deleteMethod(DBID,"memo");
                       PopmenuDialog.dismiss();//dismiss the memu popup
                       // The adapter holds its own list of subjects, so the deleted row stays
                       // visible until the list is rebuilt.
                       ListViewChangeNotify();//update the listview in the page
                   }
                   else if(DialogRequired.equalsIgnoreCase("MemoLockChange")){
                       //set default password 1111 to pass column in table row for this memo
                       mydb.Querry("update memo set pass=1111 where id="+DBID);
                       PopmenuDialog.dismiss();//dismiss the memu popup
                   }
               }
               else if(MasterPassMatches){
                   EnterPassDialog.dismiss();//dismiss the dialog
                   //this method for check which intent should be call
                   if(DialogRequired.equalsIgnoreCase("MemoView")){
                       //Call MemoView Activity because user push view button and heshould unlock first to view it
                       Intent ViewIntent = new Intent(CategoryItemList.this,MemoView.class);
                       ViewIntent.putExtra("position",DBID);
                       startActivity(ViewIntent);
                   }
                   else if(DialogRequired.equalsIgnoreCase("MemoEdit")){
                       //Call MemoEdit Activity because user push edit button and he should unlock first to be able to edit it
                       Intent EditIntent = new Intent(CategoryItemList.this,MemoEdit.class);
                       EditIntent.putExtra("position",DBID);
                       startActivity(EditIntent);
                   }
                   else if(DialogRequired.equalsIgnoreCase("MemoDelete")){
                       //Delete the table row from database because user is verified itself
                       mydb.deleteMethod(DBID,"memo");
                       PopmenuDialog.dismiss();//dismiss the memu popup
                       ListViewChangeNotify();//update the listview in the page
                   }
                   else if(DialogRequired.equalsIgnoreCase("MemoLockChange")){
                       //set default password 1111 to pass column in table row for this memo
                       mydb.Querry("update memo set pass=1111 where id="+DBID);
                       PopmenuDialog.dismiss();//dismiss the memu popup
                   }
               }
               else {
                   EnterText.setError("رمز عبور صحیح نیست !");
               }
           }
       });
        MainEdit = (ImageView) PopmenuDialog.findViewById(R.id.MainEdit);
        MainLock = (ImageView) PopmenuDialog.findViewById(R.id.MainLock);
        MainDelete = (ImageView) PopmenuDialog.findViewById(R.id.MainDelete);
        // The login listener above uses mydb. Assigning it here is enough because clicks only
        // arrive after onCreate returns.
        mydb = new MyDatabase(CategoryItemList.this);
        CategoryItemList = (ListView) findViewById(R.id.CategoryItemList);
        // The adapter holds only subjects, so the row ids are kept beside it in the same order.
        CategoryItemIds = mydb.getListOfRow("select * from memo where catid="+ CatId,"id");
        CategoryItemAdapter = new ArrayAdapter(CategoryItemList.this,R.layout.listviewlayout,R.id.ListViewText,
                mydb.getListOfRow("select * from memo where catid="+ CatId,"subject"));
        CategoryItemList.setAdapter(CategoryItemAdapter);
        CategoryItemList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row id is taken by the list position, so memos that share a subject stay
                // apart.
                DBID = Integer.parseInt(CategoryItemIds.get(position));
                String PassValue = mydb.getString("select * from memo where id="+DBID, "pass");
                if(!PassValue.equalsIgnoreCase("1111")){
                    // Clears the previous attempt so an old entry is not resubmitted.
                    EnterText.setText("");
                    EnterPassDialog.show();
                    // Setting this after show() still works because the login click can only come
                    // later.
                    DialogRequired = "MemoView";
                }
                else {
                    //Call MemoView Activity becaue item was not locked and no need to check password
                    Intent ViewIntent = new Intent(CategoryItemList.this,MemoView.class);
                    ViewIntent.putExtra("position",DBID);
                    startActivity(ViewIntent);
                }
            }
        });
        CategoryItemList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                DBID = Integer.parseInt(CategoryItemIds.get(position));
                String PassValue = mydb.getString("select * from memo where id="+DBID, "pass");
                // The icon shows the action on offer: an unlock icon for a locked memo, a lock
                // icon for an unlocked one.
                if(!PassValue.equalsIgnoreCase("1111")){
                    MainLock.setImageResource(R.drawable.ppm_unlock);
                }
                else {
                    MainLock.setImageResource(R.drawable.ppm_lock);
                }
                PopmenuDialog.show();
                // Returning true consumes the long press so the item click does not also open the
                // memo.
                return true;
            }
        });
        MainEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-reads the lock state for the DBID chosen by the long press.
                String PassValue = mydb.getString("select * from memo where id="+DBID, "pass");
                if(!PassValue.equalsIgnoreCase("1111")){
                    EnterText.setText("");
                    EnterPassDialog.show();
                    DialogRequired = "MemoEdit";
                    PopmenuDialog.dismiss();
                }
                else {
                    //Call Memo Edit because this item is not locked
                    Intent EditIntent = new Intent(CategoryItemList.this,MemoEdit.class);
                    EditIntent.putExtra("position",DBID);
                    startActivity(EditIntent);
                    PopmenuDialog.dismiss();
                }
            }
        });
        MainDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String PassValue = mydb.getString("select * from memo where id="+DBID, "pass");
                if(!PassValue.equalsIgnoreCase("1111")){
                    EnterText.setText("");
                    EnterPassDialog.show();
                    DialogRequired = "MemoDelete";
                    PopmenuDialog.dismiss();
                }
                else {
                    //Delete Item from Database because user pick the option
                    mydb.deleteMethod(DBID,"memo");
                    PopmenuDialog.dismiss();
                    ListViewChangeNotify();
                }
            }
        });
        MainLock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The lock button toggles. An unlocked memo opens the dialog to set a new
                // password, and a locked memo first asks for a password and then resets to 1111.
                String PassValueAgain = mydb.getString("select * from memo where id="+DBID, "pass");
                DialogRequired = "MemoLock";
                if(PassValueAgain.equalsIgnoreCase("1111")){
                    FirstPass.setText("");
                    SecondPass.setText("");
                    LockDialog.show();
                    PopmenuDialog.dismiss();
                }
                else {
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
                // Only the length is checked here. Both entries must be exactly four characters.
                if(FirstPassValue.length() != 4){
                    FirstPass.setError("لطفا تا چهار رقم وارد کنید !");
                }
                else if(SecondPassValue.length() != 4){
                    SecondPass.setError("لطفا تا چهار رقم وارد کنید !");
                }
                else if(!FirstPassValue.equalsIgnoreCase(SecondPassValue)){
                    SecondPass.setError("رمز عبور مطابقت ندارد");
                }
                else if(SecondPassValue.equalsIgnoreCase("1111")){
                    SecondPass.setError("لطفا رمز عبوری بجز 1111 استفاده کنید");
                }
                else {
                    mydb.Querry("update memo set pass=? where id=?", new Object[]{SecondPassValue, DBID});
                    LockDialog.dismiss();
                }
            }
        });
    }
    /**
     * Rebuilds the list with the same query as onCreate so added or removed memos for CatId show
     * up.
     */
    public void ListViewChangeNotify(){
        CategoryItemAdapter.clear();
        CategoryItemIds = mydb.getListOfRow("select * from memo where catid="+ CatId,"id");
        CategoryItemAdapter = new ArrayAdapter(CategoryItemList.this,R.layout.listviewlayout,R.id.ListViewText,
                mydb.getListOfRow("select * from memo where catid="+ CatId,"subject"));
        CategoryItemList.setAdapter(CategoryItemAdapter);
    }
}
