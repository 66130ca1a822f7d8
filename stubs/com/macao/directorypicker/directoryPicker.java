/*
 * Stand-in for the directory picker library's activity (that library is not served): it lists the
 * folders under external storage, walks into a tapped folder or back up, and returns the chosen
 * folder's path in GET_DIRECTORY_FROM_RESULTS. A non-empty CREATE_NEW_DIRECTORY_WITH_THIS_NAME is
 * made inside the chosen folder and returned instead.
 */
package com.macao.directorypicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class directoryPicker extends Activity {
    File current;
    File root;
    TextView pathView;
    ListView folders;
    final ArrayList<String> names = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        root = Environment.getExternalStorageDirectory();
        current = root;
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        pathView = new TextView(this);
        Button choose = new Button(this);
        choose.setText("Choose");
        choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choose();
            }
        });
        folders = new ListView(this);
        folders.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String name = names.get(position);
                show(name.equals("..") ? current.getParentFile() : new File(current, name));
            }
        });
        layout.addView(pathView);
        layout.addView(choose);
        layout.addView(folders);
        setContentView(layout);
        show(current);
    }

    void show(File folder) {
        current = folder;
        pathView.setText(folder.getAbsolutePath());
        names.clear();
        File[] files = folder.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    names.add(f.getName());
                }
            }
        }
        Collections.sort(names);
        if (!folder.equals(root)) {
            names.add(0, "..");
        }
        folders.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    void choose() {
        File chosen = current;
        String newName = getIntent().getStringExtra(directoryPickerConfig.CREATE_NEW_DIRECTORY_WITH_THIS_NAME);
        if (newName != null && !newName.isEmpty()) {
            chosen = new File(current, newName);
            chosen.mkdirs();
        }
        setResult(RESULT_OK, new Intent().putExtra(directoryPickerConfig.GET_DIRECTORY_FROM_RESULTS, chosen.getAbsolutePath()));
        finish();
    }
}
