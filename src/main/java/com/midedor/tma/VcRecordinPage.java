/*
 * Lets the user record from the microphone, then play or save the take in any of the eight voices
 * in the grid. Tapping record starts a background thread that streams 16-bit samples into a
 * private working file until the volatile isRecording flag is cleared. Stopping joins that thread,
 * so the file is closed and complete before any play or save reads it. A row's play button hands
 * the working file and that voice's frequency to VcSavedFiles.changeVoice. Its save button copies
 * the file into the VoiceChanger folder on external storage, and both buttons first check that the
 * file is not empty.
 */
package com.midedor.tma;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Records the voice to a working file, plays it in the eight voices of VcSavedFiles and saves it
 * to the VoiceChanger folder, where VcSavedFiles lists it.
 */
public class VcRecordinPage extends AppCompatActivity {
    /** Same order as VcSavedFiles.images and frequencies. */
    String[] names = {"Baby", "Girl", "Old Man", "Women", "Normal", "Old Woman", "Squirrel", "Robot"};
    /**
     * Lives in the app's private files directory, so a take from an earlier visit is still there
     * and can be played or saved.
     */
    File recording;
    TextView record;
    Thread recordThread;
    /**
     * Written by the UI thread and read by the recording loop on its own thread; volatile makes
     * the loop see the change to false and end.
     */
    volatile boolean isRecording;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vc_recordin_page);
        recording = new File(getFilesDir(), "recording.pcm");
        record = findViewById(R.id.record);
        record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isRecording) {
                    stopRecording();
                } else {
                    startRecording();
                }
            }
        });
        ((GridView) findViewById(R.id.voices)).setAdapter(new ArrayAdapter<String>(this, R.layout.voicelayout, R.id.name, names) {
            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                View vi = super.getView(position, convertView, parent);
                // The same position indexes images, frequencies and names, so each array needs at
                // least as many entries as names or this lookup throws.
                vi.findViewById(R.id.icon).setBackgroundResource(VcSavedFiles.images[position]);
                vi.findViewById(R.id.play).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (recorded()) {
                            VcSavedFiles.changeVoice(recording, VcSavedFiles.frequencies[position]);
                        }
                    }
                });
                vi.findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (recorded()) {
                            save(position);
                        }
                    }
                });
                return vi;
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen ends the take, freeing the microphone and closing the file; otherwise
        // the thread would go on recording in the background.
        if (isRecording) {
            stopRecording();
        }
    }

    void startRecording() {
        // 16000 Hz mono plays at its own speed as the Normal voice: 8000 Hz stereo in changeVoice.
        final AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 16000,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT,
                AudioRecord.getMinBufferSize(16000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT));
        // Set before the thread starts, so its while loop does not see false and exit at once.
        isRecording = true;
        record.setText("Stop");
        recordThread = new Thread(new Runnable() {
            @Override
            public void run() {
                short[] buffer = new short[1024];
                try {
                    // Each new take overwrites the previous one, because FileOutputStream
                    // truncates the file.
                    DataOutputStream dataOutputStream = new DataOutputStream(new BufferedOutputStream(
                            new FileOutputStream(recording)));
                    audioRecord.startRecording();
                    while (isRecording) {
                        // read can return fewer than 1024 samples. With 6 samples, 6 - 6 % 4 = 4
                        // are written and 2 dropped, and a count of 0 or less writes nothing.
                        int read = audioRecord.read(buffer, 0, buffer.length);
                        // changeVoice plays 4-byte stereo frames, so only whole groups of four
                        // samples are kept. writeShort writes the high byte first, as readShort reads.
                        for (int i = 0; i < read - read % 4; i++) {
                            dataOutputStream.writeShort(buffer[i]);
                        }
                    }
                    dataOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Runs once the loop has ended, so the microphone is freed before stopRecording's
                // join returns.
                audioRecord.stop();
                audioRecord.release();
            }
        });
        recordThread.start();
    }

    void stopRecording() {
        isRecording = false;
        record.setText("Record");
        try {
            // Blocks the UI thread until the writer has closed the file, so a play or save
            // straight after sees the whole take.
            recordThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    boolean recorded() {
        // A file that was never created also has length 0, so this covers the first visit too.
        if (recording.length() == 0) {
            Toast.makeText(this, "Please Record Your Voice First", Toast.LENGTH_SHORT).show();
        }
        return recording.length() > 0;
    }

    void save(int position) {
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(this, "Error! No SDCARD Found!", Toast.LENGTH_LONG).show();
            return;
        }
        File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/VoiceChanger/");
        // mkdir makes just this one folder and returns false, without throwing, when it already
        // exists.
        folder.mkdir();
        // "_yyyyMMddHHmmss.pcm" is the 19 characters that VcSavedFiles cuts off the label.
        String name = position + names[position] + new SimpleDateFormat("_yyyyMMddHHmmss").format(new Date()) + ".pcm";
        try {
            InputStream inputStream = new FileInputStream(recording);
            OutputStream outputStream = new FileOutputStream(new File(folder, name));
            byte[] buffer = new byte[4096];
            int read;
            // Copies in 4096-byte chunks until read returns -1, so the saved file is byte for byte
            // the working file, with the same sample layout.
            while ((read = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, read);
            }
            inputStream.close();
            outputStream.close();
            // Reached only when the whole copy succeeded; an IOException prints the trace and
            // shows no toast.
            Toast.makeText(this, "Saved", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
