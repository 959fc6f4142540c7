/*
 * Lets the user write a new memo with a title and body and store it as a row in the memo table,
 * with an optional category. The save button copies both fields into TitleText and MainText and
 * checks the title. It then either inserts at once or opens a dialog of category names, where
 * picking one finishes the insert with that category's id. CatRequired, set by the checkbox,
 * decides which of those two paths the save button takes. TableLength, read once at start, keeps
 * the checkbox from being ticked when no categories exist. Back, a finished save or onPause each
 * close the activity.
 */
package com.quarivia.memo;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.rey.material.app.Dialog;
import com.rey.material.widget.CheckBox;

public class AddMemo extends AppCompatActivity {

    EditText Title , Text ;
    /**
     * Filled only when the save button is pressed; the category dialog's item click reads them, so
     * that dialog must be shown only after this step.
     */
    String TitleText,MainText;

    ImageView Insert;
    ImageView back ;

    MyDatabase mydb ;

    CheckBox CategoryCheck ;
    /**
     * Holds "Yes" or "No" and is compared with equalsIgnoreCase, so any other value would make the
     * save button do nothing.
     */
    String CatRequired = "No" ;


    Dialog CatDialog ;
    ListView CatDialogList ;
    ArrayAdapter CatDialogAdapter ;
    Button BtnDialogDiss ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_memo);

        mydb = new MyDatabase(this);

        Title = (EditText)findViewById(R.id.Add_Title_ED);
        Text = (EditText)findViewById(R.id.Add_Text_ED);

        Insert = (ImageView)findViewById(R.id.AddDone);
        back = (ImageView)findViewById(R.id.Addback);

        CatDialog = new Dialog(AddMemo.this);
        CatDialog.setContentView(R.layout.catdialoglayout);
        // Not cancelable, so the dialog closes only through its own button or by picking a
        // category.
        CatDialog.setCancelable(false);

        CatDialogList = (ListView)CatDialog.findViewById(R.id.CatdialogList);
        // Category names are read once here, so categories added elsewhere later do not appear
        // until the activity is created again.
        CatDialogAdapter = new ArrayAdapter<String>(AddMemo.this,R.layout.listviewlayout,R.id.ListViewText,mydb.getListOfRow("select * from category", "catname"));
        CatDialogList.setAdapter(CatDialogAdapter);

        BtnDialogDiss = (Button)CatDialog.findViewById(R.id.CatDialogDiss);

        BtnDialogDiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                CatDialog.dismiss();

            }
        });

        CatDialogList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                //GET THE VALUE
                String ItemValue = CatDialogList.getItemAtPosition(position).toString();

              // Maps the picked name back to its id through getCatId on the category table; the
              // insert below then stores it with the title and body, so a title it's goes in as
              // 'it''s'.
              int CatId=  mydb.getCatId(ItemValue,"category");

                // Single quotes are doubled so the text stays inside the SQL literal
                mydb.Querry("INSERT INTO memo (subject,text,catid) VALUES ('"+TitleText.replace("'", "''")+"','"+MainText.replace("'", "''")+"','"+CatId+"')");

                Toast.makeText(AddMemo.this, "یادداشت مورد نظر ذخیره شد !", Toast.LENGTH_SHORT).show();

                CatDialog.dismiss();
                finish();
            }
        });

        // Counted once at creation; the checkbox listener below tests this snapshot, not a live
        // count.
        final int TableLength = mydb.getRowCount("select * from category");

        CategoryCheck = (CheckBox)findViewById(R.id.CatCheck);

        CategoryCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    if (TableLength == 0) {
                        CatRequired = "No";
                        // Reverts the tick; the listener runs again with isChecked false and sets
                        // "No" once more, so the state stays consistent.
                        CategoryCheck.setChecked(false);
                        Toast.makeText(AddMemo.this, "دسته ای وجود ندارد !", Toast.LENGTH_SHORT).show();

                    } else
                        CatRequired = "Yes";

                }
                else
                    CatRequired = "No";
            }
        });



       back.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {

               finish();

           }
       });


        Insert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                TitleText = Title.getText().toString();
                MainText = Text.getText().toString();

                // Title.length() reads the EditText contents, which match TitleText since it was
                // just copied.
                if (CatRequired.equalsIgnoreCase("No"))
                {
                    if (Title.length() == 0)
                    {
                        Title.setError("موضوع را وارد کنید");
                    }
                    else
                    {
                        //Add to the DB
                        mydb.Querry("INSERT INTO memo (subject,text) VALUES ('"+TitleText.replace("'", "''")+"','"+MainText.replace("'", "''")+"')");

                        Toast.makeText(AddMemo.this, "یادداشت مورد نظر ذخیره شد !", Toast.LENGTH_SHORT).show();

                        finish();
                    }
                }
                else if (CatRequired.equalsIgnoreCase("Yes"))
                {
                    // The title is still required when a category is wanted; the insert itself
                    // happens later in the dialog's item click, not here.
                    if (Title.length() == 0)
                        Title.setError("موضوع را وارد کنید");
                    else
                        CatDialog.show();
                }

            }
        });

    }

    @Override
    protected void onPause() {

        super.onPause();

        // Finishing in onPause drops an unsaved memo whenever the activity leaves the foreground,
        // for example when the user switches apps.
        finish();
    }
}
