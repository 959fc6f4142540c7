/*
 * Edits one memo's subject and text. The row id arrives in the intent extra "position", both
 * fields are loaded from that row, and the done button writes them back with an UPDATE once the
 * subject is non-empty. The activity finishes after a save, on back, and whenever it pauses.
 */
package com.quarivia.memo;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

public class MemoEdit extends AppCompatActivity {

    ImageView back, Update;
    MyDatabase mydb;
    EditText Title, Text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_memo_edit);

        mydb = new MyDatabase(this);

        Title = (EditText) findViewById(R.id.Edit_Title_ED);
        Text = (EditText) findViewById(R.id.Edit_Text_ED);
        Update = (ImageView) findViewById(R.id.EditDone);
        back = (ImageView) findViewById(R.id.Editback);

        // The "position" extra carries the memo's row id as MainFragment puts it, not a list
        // index.
        final int DBID = getIntent().getExtras().getInt("position");
        String OldTitle = mydb.getString("select * from memo where id=" + DBID, "subject");
        String OldText = mydb.getString("select * from memo where id=" + DBID, "text");

        Title.setText(OldTitle);
        Text.setText(OldText);

        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Update.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                String TitleText = Title.getText().toString();
                String MainText = Text.getText().toString();


                // Only the subject is required; an empty text is saved as an empty string. Quotes
                // are doubled before building the statement, so "it's" is written as it''s.
                if (Title.length() == 0) {

                    Title.setError("موضوع را وارد کنید");

                } else {

                    // Escape single quotes so the text stays inside the SQL string literals
                    mydb.Querry("UPDATE memo SET subject='" + TitleText.replace("'", "''") + "',text='" + MainText.replace("'", "''") + "' WHERE id=" + DBID);

                    Toast.makeText(MemoEdit.this, "یادداشت مورد نظر ویرایش گردید !", Toast.LENGTH_SHORT).show();

                    finish();

                }
            }
        });


    }

    @Override
    protected void onPause() {
        super.onPause();

        // Finishing on pause means that leaving the screen, even briefly, drops any unsaved edits.
        finish();

    }
}
