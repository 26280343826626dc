/*
 * Shows the recordings in a VoiceChanger folder on external storage as a grid, plays a recording
 * at a sample rate chosen by its file name, and deletes recordings. onCreate scans the folder into
 * listFile and two parallel name and path arrays, which the adapter and the row listeners read by
 * position. A delete rescans the folder and swaps in a new adapter so positions match the new
 * listing. Playback reads the file as 16-bit samples and streams them to an AudioTrack on a
 * separate thread. Back returns to the menu and flags it to offer the rating dialog.
 */
package com.midedor.tma;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.midedor.tma.Ads.AdClass;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class VcSavedFiles extends AppCompatActivity {
    AdClass ads = new AdClass();

    GridView listView;
    SavedListAdapter savedListAdapter;
    /**
     * images and frequencies share one index: the digit at the start of a saved file's name, 0 to
     * 7. Both arrays must keep eight entries in the same order.
     */
    static Integer[] images = {
            R.drawable.baby, R.drawable.girl,
             R.drawable.oldman, R.drawable.women,
                R.drawable.normal, R.drawable.oldwoman,
            R.drawable.squirrel, R.drawable.robot
    };  static int[] frequencies={
          13800,
           10800,
           6000,
            9800,
             8000,
              8300,
               23000,
            4800
    };
    LinearLayout admobstrip, admoblayout;
    /**
     * Row i of the grid, listFile[i] and FileNameStrings[i] describe the same file, because all of
     * them come from one listing.
     */
    public File[] listFile;
    public  String FilePathStrings[];
    /**
     * The empty default means that when storage is missing and no scan runs, the grid gets zero
     * rows.
     */
    public  String FileNameStrings[] = {};
    File file;

    String[] filepath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vc_saved_files);
        //admob strip configration
        LinearLayout admobstrip = ads.layout_strip(this);
        LinearLayout admoblayout = findViewById(R.id.admobAD);
        admoblayout.addView(admobstrip);
        //method for initializing admob ad
        ads.AdMobBanner1(this);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        // If storage isn't mounted, file stays null and the scan below is skipped.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(VcSavedFiles.this, "Error! No SDCARD Found!", Toast.LENGTH_LONG)
                    .show();
        } else {
            File sdcard = Environment.getExternalStorageDirectory();
            file = new File(sdcard.getAbsolutePath() + "/VoiceChanger/");
            // mkdir creates the folder on first use; when the folder already exists, its false
            // result is ignored.
            file.mkdir();
        }
        if (file != null && file.isDirectory()) {
            listFile = file.listFiles();

            // Both arrays are sized and filled from the same listing, so a path and a name at one
            // index name the same file.
            FilePathStrings = new String[listFile.length];
            FileNameStrings = new String[listFile.length];

            for (int i = 0; i < listFile.length; i++) {
                FilePathStrings[i] = listFile[i].getAbsolutePath();
                FileNameStrings[i] = listFile[i].getName();
            }
        }
        savedListAdapter = new SavedListAdapter(this, FilePathStrings, FileNameStrings);
        listView = findViewById(R.id.saveditems);
        listView.setFocusable(false);
        listView.setAdapter(savedListAdapter);
        // A row's play and delete buttons get listeners only after the row itself is tapped, and
        // each tap rebinds them to that row's position.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                view.findViewById(R.id.play).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // first character of the file name is the voice index
                        // The file name must start with a single digit from 0 to 7. Any other
                        // first character makes parseInt throw here.
                        int index=Integer.parseInt(String.valueOf(FileNameStrings[position].charAt(0)));
                        // Example: a name starting with 2 plays at frequencies[2], so the track's
                        // sample rate is 6000.
                        changeVoice(listFile[position],frequencies[index]);
                    }
                });
                view.findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listFile[position].delete();

                        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

                        } else {
                            File sdcard = Environment.getExternalStorageDirectory();
                            File file = new File(sdcard.getAbsolutePath() + "/VoiceChanger/");
                            file.mkdir();
                        }
                        if (file.isDirectory()) {
                            // The rescan runs after the delete and rebuilds listFile and both
                            // arrays together, so the removed file is gone and later taps index
                            // the new listing.
                            listFile = file.listFiles();

                            FilePathStrings = new String[listFile.length];
                            FileNameStrings = new String[listFile.length];

                            for (int i = 0; i < listFile.length; i++) {
                                FilePathStrings[i] = listFile[i].getAbsolutePath();
                                FileNameStrings[i] = listFile[i].getName();
                            }
                        }
                        // A new adapter over the fresh arrays replaces the old one, so the grid
                        // redraws its rows.
                        savedListAdapter = new SavedListAdapter(VcSavedFiles.this, FilePathStrings, FileNameStrings);
                        listView.setAdapter(savedListAdapter);
                    }
                });
            }
        });
    }

    /**
     * Static helper that loads a whole file into memory and starts a stream-mode track at the
     * given rate. It returns once the writer thread has started, not when playback ends.
     */
    public static void changeVoice(File savedfilepath, int frequency) {


        int shortSizeInBytes = Short.SIZE / Byte.SIZE;
        // A 96,000-byte file gives 48,000 samples.
        int sampleCount = (int) (savedfilepath.length() / shortSizeInBytes);
        short[] audioData = new short[sampleCount];

        try {
            InputStream inputStream;


            inputStream = new FileInputStream(savedfilepath);

            BufferedInputStream bufferedInputStream = new BufferedInputStream(
                    inputStream);
            DataInputStream dataInputStream = new DataInputStream(
                    bufferedInputStream);

            int i = 0;
            // readShort joins two bytes, high byte first. An odd trailing byte is left unread.
            while (i < sampleCount) {
                audioData[i] = dataInputStream.readShort();
                i++;
            }

            dataInputStream.close();
            // The voice effect comes only from the sample rate chosen from frequencies. The
            // sample data itself is passed through unchanged.
            AudioTrack audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC,
                    frequency, AudioFormat.CHANNEL_CONFIGURATION_STEREO,
                    AudioFormat.ENCODING_PCM_16BIT, AudioTrack.getMinBufferSize(frequency,
                    AudioFormat.CHANNEL_CONFIGURATION_STEREO, AudioFormat.ENCODING_PCM_16BIT),
                    AudioTrack.MODE_STREAM);
            // play comes before any write, and the track sounds once the writer thread starts
            // queueing samples.
            audioTrack.play();
            // In MODE_STREAM, write blocks until every sample is queued, so it runs on its own
            // thread for about the clip's length.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    audioTrack.write(audioData, 0, sampleCount);
                }
            }).start();

        } catch (FileNotFoundException e) {

            // FileNotFoundException is caught first because it is an IOException. A read failure
            // is only printed, and no track is made, since the track is built after the reads.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds each grid row from the outer FileNameStrings at that position: an icon chosen by the
     * leading digit, a trimmed label and a delete button.
     */
    private class SavedListAdapter extends BaseAdapter {
        Context context;
        private String filepath[];
        String filename[];
        Activity activity;

        public SavedListAdapter(Context mainActivity, String[] listfiles, String[] listfilename) {
            this.context = mainActivity;

            this.filepath = listfilename;
            this.filename = listfilename;
        }

        @Override
        public int getCount() {
            return filepath.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater layout = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View vi = convertView;
            // A recycled row is reused and only a new one is inflated. The icon, label and button
            // are reset either way, so a reused row shows its new file.
            if (convertView == null) {
                vi = layout.inflate(R.layout.voicelayout, null);
            }
            try {

                TextView label = vi.findViewById(R.id.name);
                TextView save = vi.findViewById(R.id.save);
                TextView icon = vi.findViewById(R.id.icon);
                save.setBackgroundResource(R.drawable.delete);
                save.setText("Delete");
                int index=Integer.parseInt(String.valueOf(FileNameStrings[position].charAt(0)));
                icon.setBackgroundResource(images[index]);
                // The label drops the first character and the last 19, so a 25-character name
                // shows characters 1 to 5. A name under 20 characters, or a first character
                // outside 0 to 7, throws here.
                label.setText(FileNameStrings[position].substring(1,FileNameStrings[position].length()-19));

            } catch (Exception e) {
                // A failure leaves the row with its previous content and shows a toast, which can
                // recur as rows are redrawn.
                Toast.makeText(getApplicationContext(), "SomeThing Went Wrong Please Go back", Toast.LENGTH_LONG).show();
            }
            return vi;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // CLEAR_TOP with SINGLE_TOP reuses a menu already in the stack. The menu resumes after
        // this method returns, so it still sees dialogback at 1 and offers the rating dialog.
        startActivity(new Intent(getApplicationContext(), VcSelectMenu.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        VcSelectMenu.dialogback = 1;
    }
}
