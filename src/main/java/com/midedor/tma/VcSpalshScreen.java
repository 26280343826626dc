/*
 * Shows a splash layout and, after a 3000 ms delay on the main thread, starts two pages and
 * finishes itself. The exit page is started first so the start page opens on top of it, which
 * leaves the exit page beneath it in the back stack.
 */
package com.midedor.tma;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

public class VcSpalshScreen extends AppCompatActivity {
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vc_spalsh_screen);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(getApplicationContext(), VcExitPage.class));
                startActivity(new Intent(getApplicationContext(), VcStartPage.class));
                finish();
            }
        }, 3000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving during the delay starts no page.
        handler.removeCallbacksAndMessages(null);
    }
}
