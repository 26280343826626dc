/*
 * Shows the about layout and opens the menu when its next button is tapped.
 */
package com.midedor.tma;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Says what the app does; its button opens the menu.
 */
public class VcAboutPage extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vc_about_page);

        findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap starts a new menu activity; this page is not finished, so it stays on
                // the back stack beneath the menu.
                startActivity(new Intent(getApplicationContext(), VcSelectMenu.class));
            }
        });
    }
}
