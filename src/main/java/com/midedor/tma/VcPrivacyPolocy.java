/*
 * Displays one fixed layout and nothing else, with no listeners, state or navigation of its own,
 * so only the system back action leaves it.
 */
package com.midedor.tma;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class VcPrivacyPolocy extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vc_privacy_polocy);


    }
}
