/*
 * Landing page that offers a privacy page and a start action, and shows an app wall only when the
 * device is online. onCreate and onResume both check connectivity and switch between the
 * withinternet and withoutinternet layouts, hiding the app wall container when offline. The app
 * wall strip is built once, in onCreate or on the first online resume, and kept in appsstrip so
 * later resumes don't add a second copy. Back closes the page and brings up the exit page.
 */
package com.midedor.tma;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;

import com.mobmatrix.mobmatrixappwall.AppWall.MobMatrixAppWall;
import com.mobmatrix.mobmatrixappwall.rest.AppStatus;
import com.midedor.tma.Ads.AdClass;

public class VcStartPage extends AppCompatActivity {
    MobMatrixAppWall mobMatrixAppWall = new MobMatrixAppWall();
    LinearLayout withInternet, witoutInternet;
    AdClass ads = new AdClass();
    LinearLayout appsLayout, appsstrip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vc_start_page);
        withInternet = findViewById(R.id.withinternet);
        witoutInternet = findViewById(R.id.withoutinternet);

        findViewById(R.id.privacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), VcPrivacyPolocy.class));
            }
        });

        // Start opens the about page and then requests an interstitial over it.
        findViewById(R.id.start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), VcAboutPage.class));
                ads.AdMobInterstitial(VcStartPage.this);
            }
        });

        // privacy1 and start1 lead to the same pages as privacy and start.
        findViewById(R.id.privacy1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), VcPrivacyPolocy.class));
            }
        });

        findViewById(R.id.start1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), VcAboutPage.class));
                ads.AdMobInterstitial(VcStartPage.this);
            }
        });

        //check internet connection
        if (AppStatus.getInstance(this).isOnline()) {

            witoutInternet.setVisibility(View.GONE);
            withInternet.setVisibility(View.VISIBLE);

            //Create a MobMatrixAppWall
            mobMatrixAppWall.MobMatrixAppWall(this, "TMA");

            //Recycleview layout configration
            appsLayout = findViewById(R.id.recyclerView_layout);
            // Setting appsstrip here keeps onResume, which runs right after onCreate, from
            // building a second wall.
            appsstrip = mobMatrixAppWall.layout_recycle(this);
            appsLayout.addView(appsstrip);

        } else {
            //WITHOUT INTERNET

            witoutInternet.setVisibility(View.VISIBLE);
            withInternet.setVisibility(View.GONE);
            LinearLayout layout_ad;


            // Offline, the wall container is hidden but left empty, so a later online resume fills
            // it.
            layout_ad = findViewById(R.id.recyclerView_layout);
            layout_ad.setVisibility(View.GONE);

        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Connectivity is checked again on each resume, so the page follows a connection gained or
        // lost while it was in the background.
        if (AppStatus.getInstance(this).isOnline()) {
            withInternet.setVisibility(View.VISIBLE);
            witoutInternet.setVisibility(View.GONE);
            LinearLayout layout_ad;


            layout_ad = findViewById(R.id.recyclerView_layout);
            layout_ad.setVisibility(View.VISIBLE);
            // Made offline, the page has no app wall yet.
            if (appsstrip == null) {
                mobMatrixAppWall.MobMatrixAppWall(this, "TMA");
                appsstrip = mobMatrixAppWall.layout_recycle(this);
                layout_ad.addView(appsstrip);
            }

        } else {
            //WITHOUT INTERNET

            witoutInternet.setVisibility(View.VISIBLE);
            withInternet.setVisibility(View.GONE);
            LinearLayout layout_ad;


            layout_ad = findViewById(R.id.recyclerView_layout);
            layout_ad.setVisibility(View.GONE);


        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Brings the exit page to the front, reusing an instance already in the stack, such as the
        // one the splash screen started beneath this page, rather than stacking a new one.
        startActivity(new Intent(getApplicationContext(), VcExitPage.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }
}
