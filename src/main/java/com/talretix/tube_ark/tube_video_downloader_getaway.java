/*
 * The stories screen that home card 3 and the intro open. Until the intro has been seen ("intro" in
 * MainActivity.sharedPref) it hands over to tube_video_downloader_IntroActivity, and while nobody is
 * signed in ("session") to tube_video_downloader_LoginPage, closing itself either way: both come
 * back to a new getaway when they are done. Otherwise it lists the users with stories, fetched in
 * the background (users); a tap fetches that user's stories (stories) into instagram.userResults
 * and opens userData. Errors only toast.
 */
package com.talretix.tube_ark;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.sir.tube.yak.R;

import java.util.ArrayList;

public class tube_video_downloader_getaway extends AppCompatActivity {
    ListView list;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!MainActivity.sharedPref.getBoolean("intro", false)) {
            startActivity(new Intent(this, tube_video_downloader_IntroActivity.class));
            finish();
            return;
        }
        if (MainActivity.sharedPref.getString("session", "").isEmpty()) {
            startActivity(new Intent(this, tube_video_downloader_LoginPage.class));
            finish();
            return;
        }
        setTitle(R.string.mn_getaway);
        list = new ListView(this);
        setContentView(list);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                new stories().execute((String) parent.getItemAtPosition(position));
            }
        });
        new users().execute();
    }

    class users extends AsyncTask<Void, Void, ArrayList<String>> {
        @Override
        protected ArrayList<String> doInBackground(Void... voids) {
            try {
                return instagram.users(tube_video_downloader_getaway.this);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(ArrayList<String> users) {
            if (users == null) {
                Toast.makeText(tube_video_downloader_getaway.this, "Could not load the users. please try again!", Toast.LENGTH_LONG).show();
            } else {
                list.setAdapter(new ArrayAdapter<>(tube_video_downloader_getaway.this, android.R.layout.simple_list_item_1, users));
            }
        }
    }

    class stories extends AsyncTask<String, Void, ArrayList<instagram.usermapdata>> {
        @Override
        protected ArrayList<instagram.usermapdata> doInBackground(String... username) {
            try {
                return instagram.stories(tube_video_downloader_getaway.this, username[0]);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(ArrayList<instagram.usermapdata> stories) {
            if (stories == null) {
                Toast.makeText(tube_video_downloader_getaway.this, "Could not load the stories. please try again!", Toast.LENGTH_LONG).show();
            } else {
                instagram.userResults = stories;
                startActivity(new Intent(tube_video_downloader_getaway.this, userData.class));
            }
        }
    }
}
