package com.midedor.tma;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Only inflates activity_preview_screens and adds no behaviour of its own.
 */
public class PreviewScreens extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_screens);
    }
}
