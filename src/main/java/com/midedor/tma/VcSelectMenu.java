/*
 * Menu that starts the recorder, the saved list and a preview page, runs a more-apps action, and
 * can offer a rating dialog after a return from the saved list. The saved list sets the static
 * dialogback to 1 before returning. onResume then shows the dialog if the RATEME preference is
 * still true, and customDialog sets dialogback to 3 so that onPause can dismiss a dialog that is
 * still open. Answering yes stores false, which keeps the dialog from showing again; answering no
 * keeps true.
 */
package com.midedor.tma;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midedor.tma.Ads.AdClass;

public class VcSelectMenu extends AppCompatActivity {
    LinearLayout admobstrip, admoblayout,admobstrip1, admoblayout1;
    AdClass ads = new AdClass();
    TextToSpeech tts;
    public static int dialogback;
    Dialog dialog;
    boolean isfirest = true;
    SharedPreferences pref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vc_select_menu);

        //admob strip configration
        admobstrip1 = ads.layout_strip(this);
        admoblayout1 = findViewById(R.id.admobAD);
        admoblayout1.addView(admobstrip1);
        //method for initializing admob ad
        ads.AdMobBanner2(this);


        admobstrip = ads.layout_strip(this);
        admoblayout = findViewById(R.id.revmob);
        admoblayout.addView(admobstrip);
        //method for initializing admob ad
        ads.AdMobBanner2(this);



        // pref must be set here, before onResume and onPause read RATEME from it.
        pref = PreferenceManager.getDefaultSharedPreferences(this);

        findViewById(R.id.startrecord).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                startActivity(new Intent(getApplicationContext(), VcRecordinPage.class));


            }
        });

        findViewById(R.id.savedrecords).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(getApplicationContext(), VcSavedFiles.class));
                //Method for AdMob Interstitial Ads
                ads.AdMobInterstitial1(VcSelectMenu.this);

            }
        });
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });



        findViewById(R.id.like).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), PreviewScreens.class));
            }
        });

        findViewById(R.id.moreapps).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ads.moreapps(VcSelectMenu.this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back finishes the menu and brings up the exit page, reusing an instance already in the
        // stack rather than creating another.
        startActivity(new Intent(getApplicationContext(), VcExitPage.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));

    }

    @Override
    protected void onResume() {
        super.onResume();
        // dialogback is reset to 0 before the dialog shows, so later resumes, such as a return
        // from another page, don't offer it again.
        if (dialogback == 1) {
            // RATEME defaults to true, so a user who has never answered sees the dialog.
            isfirest = pref.getBoolean("RATEME", true);
            dialogback = 0;
            if (isfirest) {

                customDialog();
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        isfirest = pref.getBoolean("RATEME", true);
        // dialogback 3 marks a dialog shown by customDialog, so leaving the page while it is open
        // dismisses it and clears the mark.
        if (isfirest && dialogback == 3) {
            dialog.dismiss();
            dialogback = 0;
        }

    }



    void customDialog() {
        // Set first so that pausing while the dialog is open lets onPause dismiss it.
        dialogback = 3;
        dialog = new Dialog(VcSelectMenu.this, android.R.style.Theme_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.setContentView(R.layout.customdialog);


        TextView yes = dialog.findViewById(R.id.yes);

        TextView content = dialog.findViewById(R.id.content);
        content.setText("Do You Want Rate This App?");

        TextView no = dialog.findViewById(R.id.no);


        no.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
                SharedPreferences.Editor editor = pref.edit();
                // No stores true, so the dialog comes back on the next return from the saved list.
                editor.putBoolean("RATEME", true);
                editor.commit();
                dialog.dismiss();
            }
        });

        yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                ads.rateMe(VcSelectMenu.this);
                SharedPreferences.Editor editor = pref.edit();
                // Yes stores false after the rating action, so onResume no longer shows the
                // dialog.
                editor.putBoolean("RATEME", false);
                editor.commit();
                dialog.dismiss();


            }
        });

        dialog.show();
        // The back key and outside touches don't close it; only the two buttons or onPause do.
        dialog.setCancelable(false);
    }




}
