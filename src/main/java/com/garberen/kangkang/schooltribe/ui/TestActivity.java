/*
 * Test screen with a text view and a custom video view: tapping the text sets the video view's
 * path to the fixed url and starts playback, and nothing plays before that tap.
 */
package com.garberen.kangkang.schooltribe.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.garberen.kangkang.schooltribe.R;
import com.garberen.kangkang.schooltribe.views.video.MyVideoView;

public class TestActivity extends AppCompatActivity {
    private TextView textView;

    private MyVideoView myVideoView;
    /**
     * Remote video address handed to the video view on each tap.
     */
    private String url = "https://img.video-host.example/video/201911/b8b35b3df43c5968f8e72a2af1df6721.mp4";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        textView = findViewById(R.id.tv_start);
        myVideoView = findViewById(R.id.myvideoview);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myVideoView.setVideoPath(url);
                myVideoView.start();
            }
        });

    }
}
