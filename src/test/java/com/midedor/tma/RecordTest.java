/*
 * Drives the recording page and the saved files page with a fake microphone and a shadowed
 * AudioTrack. It checks what was played, at which rate, and what was written to the VoiceChanger
 * folder. The shadow keeps its last write in static fields that the tests read through played(),
 * which polls because playback runs off the main thread. Files are read back as big-endian shorts,
 * the way the app writes them.
 */
package com.midedor.tma;

import android.media.AudioTrack;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * Registers PlayedTrack, so AudioTrack objects made by the app during these tests are backed by
 * it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordTest.PlayedTrack.class)
public class RecordTest {
    File folder;

    /** Keeps what the app hands AudioTrack: the samples, the rate and the thread. */
    @Implements(AudioTrack.class)
    public static class PlayedTrack extends ShadowAudioTrack {
        /**
         * Static because the app creates the AudioTrack and the test never holds it; volatile
         * because write runs on the playing thread while the test thread polls.
         */
        static volatile short[] samples;
        static volatile int rate;
        static volatile boolean onMainThread;
        @RealObject
        AudioTrack track;

        @Implementation
        protected int write(short[] audioData, int offsetInShorts, int sizeInShorts) {
            // Taken from the real track, so it is the rate the app asked for, such as 6000 for the
            // Old Man voice below.
            rate = track.getSampleRate();
            onMainThread = Looper.getMainLooper().isCurrentThread();
            // Copies only the written span, so later reuse of the app's buffer cannot change what
            // the test compares.
            samples = Arrays.copyOfRange(audioData, offsetInShorts, offsetInShorts + sizeInShorts);
            return sizeInShorts;
        }

        /** Waits for the playing thread's write and returns its samples. */
        static short[] played() throws InterruptedException {
            // Polls every 10 ms for at most 500 rounds, about five seconds; if nothing arrives it
            // returns null and the array assertion fails.
            for (int wait = 0; samples == null && wait < 500; wait++) {
                Thread.sleep(10);
            }
            short[] played = samples;
            // Cleared so the next call waits for a fresh write instead of returning this one
            // again.
            samples = null;
            return played;
        }
    }

    @Before
    public void mountStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        folder = new File(Environment.getExternalStorageDirectory(), "VoiceChanger");
    }

    static short[] read(File file) throws IOException {
        DataInputStream in = new DataInputStream(new FileInputStream(file));
        // Two bytes per sample; an odd trailing byte is left unread.
        short[] samples = new short[(int) file.length() / 2];
        for (int i = 0; i < samples.length; i++) {
            samples[i] = in.readShort();
        }
        in.close();
        return samples;
    }

    static View row(GridView grid, int position) {
        // With a null convertView the adapter builds a new row and sets its buttons' listeners for
        // this position.
        return grid.getAdapter().getView(position, null, grid);
    }

    @Test
    public void recordsAndSavesUnderTwoVoices() throws Exception {
        VcRecordinPage page = Robolectric.buildActivity(VcRecordinPage.class).setup().get();
        GridView voices = page.findViewById(R.id.voices);
        // Saving before any take must only show the toast and must not create the folder.
        row(voices, 0).findViewById(R.id.save).performClick();
        assertEquals("Please Record Your Voice First", ShadowToast.getTextOfLatestToast());
        assertFalse(folder.exists());

        // The microphone gives 6 samples a read, numbered on, 600 in all.
        final AtomicInteger next = new AtomicInteger();
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
                // Gives six samples per call until 600 have gone out, then 0. That makes 100
                // reads, and the recorder keeps 4 samples of each.
                int count = next.get() < 600 ? 6 : 0;
                for (int i = 0; i < count; i++) {
                    audioData[offsetInShorts + i] = (short) next.getAndIncrement();
                }
                return count;
            }
        });
        page.findViewById(R.id.record).performClick();
        // Waits up to about five seconds for the fake microphone to run dry.
        for (int wait = 0; next.get() < 600 && wait < 500; wait++) {
            Thread.sleep(10);
        }
        // The second tap stops and joins the thread, so the file is complete before both saves.
        page.findViewById(R.id.record).performClick();
        row(voices, 4).findViewById(R.id.save).performClick();
        row(voices, 7).findViewById(R.id.save).performClick();

        // Of each read only whole groups of four samples are kept: 0 1 2 3, 6 7 8 9, ...
        short[] expected = new short[400];
        for (int i = 0; i < expected.length; i++) {
            // For i = 5: 5 / 4 * 6 + 5 % 4 = 6 + 1 = 7, the second sample kept from the second
            // read.
            expected[i] = (short) (i / 4 * 6 + i % 4);
        }
        // Row 2 is the Old Man voice, whose playback rate the test pins at 6000.
        row(voices, 2).findViewById(R.id.play).performClick();
        assertArrayEquals(expected, PlayedTrack.played());
        assertEquals(6000, PlayedTrack.rate);
        HashSet<String> voicesSaved = new HashSet<>();
        for (File file : folder.listFiles()) {
            assertArrayEquals(expected, read(file));
            // Strips the underscore, the 14 timestamp digits and the extension, leaving the
            // position and the voice name.
            voicesSaved.add(file.getName().replaceFirst("_\\d{14}\\.pcm$", ""));
        }
        assertEquals(new HashSet<>(Arrays.asList("4Normal", "7Robot")), voicesSaved);
    }

    @Test
    public void savedFilesListsPlaysAndDeletes() throws Exception {
        // With storage unmounted, the page must show the toast and list nothing.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        GridView none = Robolectric.buildActivity(VcSavedFiles.class).setup().get().findViewById(R.id.saveditems);
        assertEquals("Error! No SDCARD Found!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, none.getAdapter().getCount());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

        folder.mkdirs();
        for (String name : new String[] {"4Normal_20261217231927.pcm", "7Robot_20261217231927.pcm"}) {
            DataOutputStream out = new DataOutputStream(new FileOutputStream(new File(folder, name)));
            // 6 samples: 3 stereo frames, though 6 bytes would not be whole frames.
            for (int i = 0; i < 6; i++) {
                out.writeShort(name.charAt(0) * 100 + i);
            }
            out.close();
        }
        VcSavedFiles savedFiles = Robolectric.buildActivity(VcSavedFiles.class).setup().get();
        GridView grid = savedFiles.findViewById(R.id.saveditems);
        assertEquals(2, grid.getAdapter().getCount());
        // The listing order is not fixed, so the Robot row is found by its label and the other row
        // must read Normal.
        int robot = ((TextView) row(grid, 0).findViewById(R.id.name)).getText().equals("Robot") ? 0 : 1;
        assertEquals("Normal", ((TextView) row(grid, 1 - robot).findViewById(R.id.name)).getText());

        View view = row(grid, robot);
        grid.performItemClick(view, robot, 0);
        view.findViewById(R.id.play).performClick();
        assertArrayEquals(read(new File(folder, "7Robot_20261217231927.pcm")), PlayedTrack.played());
        // Robot plays the saved samples unchanged at 4800, and the flag shows it is not on the
        // main thread.
        assertEquals(4800, PlayedTrack.rate);
        assertFalse(PlayedTrack.onMainThread);

        // After the item click, the row's save button is expected to act as a delete button.
        assertEquals("Delete", ((TextView) view.findViewById(R.id.save)).getText());
        view.findViewById(R.id.save).performClick();
        // Deleting must remove the file itself and drop its row from the grid.
        assertFalse(new File(folder, "7Robot_20261217231927.pcm").exists());
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals("Normal", ((TextView) row(grid, 0).findViewById(R.id.name)).getText());
    }
}
