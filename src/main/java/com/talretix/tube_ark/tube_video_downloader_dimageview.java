/*
 * Full-screen viewer for a single image whose address arrives in the "src" extra. onCreate loads
 * it into the ImageView with Picasso, and the close area finishes the activity. The download
 * button shows a tube_video_downloader_fullscreen_popup, then passes MainActivity.mydir, the same
 * src and that popup to downloadImgUtil.download_image. mBaseFolderPath resolves a save folder
 * from MainActivity.sharedPref.
 */
package com.talretix.tube_ark;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.sir.tube.yak.R;
import com.squareup.picasso.Picasso;

import java.io.File;

public class tube_video_downloader_dimageview extends AppCompatActivity {
    ImageView imagetoshow;
    LinearLayout linercloser;
    Button downloader;
    /**
     * Returns the folder stored under pref_dir. While that preference still holds "DEFAULT", it
     * instead builds the foldername directory on external storage and saves it, so later calls
     * take the first branch. In both branches mkdir creates only the last level of the path.
     */
    String mBaseFolderPath() {
        String path;
        if (!MainActivity.sharedPref.getString(getResources().getString(R.string.pref_dir), "DEFAULT").equals("DEFAULT")) {
            path = MainActivity.sharedPref.getString(getResources().getString(R.string.pref_dir), "DEFAULT");
            File v = new File(path);
            if(!v.exists()){
                File myDir = new File(path);
                myDir.mkdir ();
            }
        } else {
            path = Environment.getExternalStorageDirectory() + java.io.File.separator + getResources().getString(R.string.foldername);
            File v = new File(path);
            if(!v.exists()){
                File myDir = new File(path);
                myDir.mkdir ();
            }
            // Save selected directory in preferences.
            SharedPreferences.Editor editor = MainActivity.sharedPref.edit();
            editor.putString(getResources().getString(R.string.pref_dir), path);
            editor.apply();
        }
        return path;
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The full-screen flag is set before setContentView. A failure here is caught, and the
            // layout still loads.
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
            );
        }catch (Exception e){
            e.getStackTrace();
        }
        setContentView(R.layout.tube_video_downloader_5);
        imagetoshow = findViewById(R.id.imagetoshow);
        linercloser = findViewById(R.id.btnclose);
        downloader = findViewById(R.id.download);
        try {
            // Without "src", only a short toast appears and the image view stays empty. Any
            // loading exception is swallowed.
            if (getIntent().hasExtra("src")) {
                Picasso.with(this)
                        .load(getIntent().getStringExtra("src"))
                        .into(imagetoshow);
            }else{
                Toast.makeText(this, "ops. nothing to show here!", Toast.LENGTH_SHORT).show();
            }
        }catch (Exception e){
            e.getStackTrace();
        }
        linercloser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        downloader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tube_video_downloader.downloadImgUtil downloadImgUtil = new tube_video_downloader.downloadImgUtil(tube_video_downloader_dimageview.this);
                // The download target is the absolute path of MainActivity.mydir.
                File folder = new File (MainActivity.mydir.getAbsolutePath ());
                tube_video_downloader_fullscreen_popup popup = new tube_video_downloader_fullscreen_popup (true,"",false,getString (R.string.downloading_image));
                // The popup is shown before the download starts because the same instance is
                // handed to download_image. It goes through this screen's own fragment manager:
                // MainActivity's is stopped (its state saved) while this viewer is open, so showing
                // through it throws. If show throws, an empty transaction is committed and show is
                // called again.
                try{
                    popup.show (getSupportFragmentManager(),"tag");
                }catch (Exception e){
                    e.getStackTrace ();
                    getSupportFragmentManager().beginTransaction ().commit();
                    popup.show (getSupportFragmentManager(),"tag");
                }
                downloadImgUtil.download_image(folder,getIntent ().getStringExtra ("src"),popup);
            }
        });
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
