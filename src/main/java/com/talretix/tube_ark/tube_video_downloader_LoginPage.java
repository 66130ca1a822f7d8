/*
 * Builds a full-screen sign-in form with username and password fields and a progress-style button.
 * Pressing the button shows a blocking progress dialog, starts the button's progress display and
 * signs in to the Instagram host in the background (signin). On the answer the dialog closes and
 * the button shows done or error; success keeps the session and opens getaway, a refusal toasts.
 */
package com.talretix.tube_ark;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import com.dd.processbutton.iml.ActionProcessButton;
import com.sir.tube.yak.R;

public class tube_video_downloader_LoginPage extends AppCompatActivity {


   EditText editUsername;
   EditText editPassword;
   /**
    * This screen's dialog and button, made in onCreate; onDestroy closes the dialog if it is up.
    */
   ProgressDialog prgDialog;
   ActionProcessButton btnSignIn;
   protected void onCreate(@Nullable Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.loginpage);
      try {
         getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
      } catch (Exception e) {
         e.getStackTrace();
      }
      // Instantiate Progress Dialog object
      prgDialog = new ProgressDialog(this);
      // Set Cancelable as False
      prgDialog.setCancelable(false);
      editUsername = findViewById(R.id.username);
      editPassword = findViewById(R.id.password);
      btnSignIn = findViewById(R.id.btnSignIn);
      // The button starts in PROGRESS mode at 0; a click raises it to 1 to begin the progress
      // display.
      btnSignIn.setMode(ActionProcessButton.Mode.PROGRESS);
      btnSignIn.setProgress(0);
      btnSignIn.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            // The user cannot cancel the dialog, so it stays up until code calls dismiss on
            // prgDialog.
            prgDialog.show();
            btnSignIn.setProgress(1);
            new signin().execute(editUsername.getText().toString(), editPassword.getText().toString());
         }
      });


   }

   /**
    * Signs in with the two fields; the session, null when the host refuses, or "" on an error.
    */
   class signin extends AsyncTask<String, Void, String> {
      @Override
      protected String doInBackground(String... fields) {
         try {
            return instagram.login(tube_video_downloader_LoginPage.this, fields[0], fields[1]);
         } catch (Exception e) {
            e.printStackTrace();
            return "";
         }
      }

      @Override
      protected void onPostExecute(String session) {
         prgDialog.dismiss();
         if (session != null && !session.isEmpty()) {
            btnSignIn.setProgress(100);
            startActivity(new Intent(tube_video_downloader_LoginPage.this, tube_video_downloader_getaway.class));
            finish();
         } else {
            btnSignIn.setProgress(-1);
            Toast.makeText(tube_video_downloader_LoginPage.this, session == null ? "Wrong username or password." : "Sign-in failed. please try again!", Toast.LENGTH_LONG).show();
         }
      }
   }

   protected void onPause() {
      super.onPause();
   }

   protected void onDestroy() {
      prgDialog.dismiss();
      super.onDestroy();
   }

   protected void onPostResume(){
      super.onPostResume();
   }

}
