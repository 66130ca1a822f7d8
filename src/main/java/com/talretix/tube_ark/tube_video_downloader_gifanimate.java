/*
 * Shows the file named by the "gif" extra, animated: Glide decodes it as a gif into an ImageView
 * that fills the screen.
 */
package com.talretix.tube_ark;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

public class tube_video_downloader_gifanimate extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        setContentView(imageView);
        Glide.with(this).load(new File(getIntent().getStringExtra("gif"))).asGif().into(imageView);
    }
}
