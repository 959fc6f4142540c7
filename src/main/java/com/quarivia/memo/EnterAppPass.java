package com.quarivia.memo;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.rey.material.app.Dialog;

public class EnterAppPass extends AppCompatActivity {
    Dialog EnterPasswordDialog;
    Button EnterExit,EnterLogin;
    EditText EnterPassword;
    @Override
    protected void onPause() {
        super.onPause();
        EnterPasswordDialog.dismiss();
        finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_app_pass);
        //this dialog is for enter the application password
        EnterPasswordDialog = new Dialog(EnterAppPass.this);
        EnterPasswordDialog.setContentView(R.layout.enterpassworddialog);
        // Back press and outside touches cannot dismiss the gate. Only the exit button leaves
        // without a password.
        EnterPasswordDialog.setCancelable(false);
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(EnterAppPass.this);
        SharedPreferences.Editor edit = preferences.edit();
        // "field" stays 0 until the memo table has its pass and catid columns and the category
        // table exists. It then becomes 1 so these queries run only once. pass is text, so a
        // password keeps its leading zeros.
        int hasfield = preferences.getInt("field", 0);
        if (hasfield == 0) {
            MyDatabase mydb = new MyDatabase(EnterAppPass.this);
            mydb.Querry("ALTER TABLE memo ADD pass text DEFAULT 1111");
            mydb.Querry("ALTER TABLE memo ADD catid integer DEFAULT 0");
            mydb.Querry("CREATE TABLE IF NOT EXISTS category (id INTEGER PRIMARY KEY AUTOINCREMENT,catname TEXT)");
            edit.putInt("field", 1).apply();
        }
        EnterExit = (Button)EnterPasswordDialog.findViewById(R.id.EnterDissMiss);
        EnterLogin = (Button)EnterPasswordDialog.findViewById(R.id.EnterLogin);
        EnterPassword = (EditText)EnterPasswordDialog.findViewById(R.id.EnterText);
        EnterExit.setText("خروج");
        // 1111 means no app password has been set, so MainActivity opens without showing the
        // dialog. For the master password it means none is set, and then it opens nothing.
        final int CurrentAppPassword = preferences.getInt("AppPass",1111);
        final int CurrentMasterPass = preferences.getInt("MasterPass",1111);
        //this method for check the app password save in sharedPreferences
        if(CurrentAppPassword == 1111){
            startActivity(new Intent(EnterAppPass.this,MainActivity.class));
        }
        else {
            EnterPasswordDialog.show();
        }
        EnterLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String EnteredPassword = EnterPassword.getText().toString();
                //a non-numeric entry matches no password
                Integer EnteredValue;
                try {
                    EnteredValue = Integer.valueOf(EnteredPassword);
                } catch (NumberFormatException e) {
                    EnteredValue = null;
                }
                // The null check comes before the comparison because unboxing a null Integer would
                // throw. Either the app password or the master password opens MainActivity.
                if(EnteredValue != null && CurrentAppPassword == EnteredValue){
                    startActivity(new Intent(EnterAppPass.this,MainActivity.class));
                }
                else if(EnteredValue != null && CurrentMasterPass != 1111 && CurrentMasterPass == EnteredValue){
                    startActivity(new Intent(EnterAppPass.this,MainActivity.class));
                }
                else {
                    EnterPassword.setError("رمز عبور اشتباه است");
                }
            }
        });
        EnterExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
