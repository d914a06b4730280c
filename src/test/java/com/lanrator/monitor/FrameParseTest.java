/*
 * Feeds hand-built byte frames straight into BlutoothSpp.checkHead and records every Message
 * posted to HomeActivity.handler, then picks them by their what code (10 battery, 11 alarm as
 * int[], 15 and 23 leads off and on, 17 beat, 18 fall, 19 posture, 21 RR interval). Frames start
 * with 0xAA, end with 0xBB and carry a running counter byte. ECG frames are 32 bytes holding 13
 * two-byte samples and are split 20 plus 12, as notifications carry them; motion frames are 20
 * bytes holding five x, y, z triples. @Before resets the parser's, the service's and the file
 * writer's static state, which otherwise carries from one test to the next.
 */
package com.lanrator.monitor;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lanrator.activity.HomeActivity;
import com.lanrator.activity.fragment.MonitorFragment;
import com.lanrator.bluetooth.BleService;
import com.lanrator.bluetooth.BlutoothSpp;
import com.lanrator.bluetooth.File_SD;
import com.lanrator.model.PosStaBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The device's frames as BlutoothSpp parses them (battery, lead, ECG through the signal library)
 * and the rhythm alarm rules, seen as the messages Home's handler gets.
 */
@RunWith(RobolectricTestRunner.class)
public class FrameParseTest {
    /**
     * Message.obtain(msg) copies each message, because the looper recycles the original after
     * handleMessage returns.
     */
    private final List<Message> messages = new ArrayList<>();
    /**
     * Incremented once per frame and shared by ECG and motion frames. It wraps from 127 to -128 as
     * a byte, and skipping a value looks like a lost frame.
     */
    private byte counter;

    @Before
    public void recordMessages() {
        // Replacing the static handler sends the parser's output to this list instead of a Home
        // screen.
        HomeActivity.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                messages.add(Message.obtain(msg));
            }
        };
        BlutoothSpp.state = 0;
        BlutoothSpp.Listwave.clear();
        BlutoothSpp.RRList.clear();
        BlutoothSpp.LASTC = -1;
        MonitorFragment.Blesta = 6;
        BleService.initok = true;
        // With fileFlag at 1, frames are written to the file from createFileOnSDCard, and
        // ECGLength counts stored samples from zero.
        BleService.fileFlag = 1;
        BleService.lod.Initialize(0);
        File_SD.createFileOnSDCard();
        File_SD.ECGLength = 0;
    }

    @After
    public void stopRecording() {
        // Recording and the Monitor state are switched off again so they do not leak into later
        // tests in the same JVM.
        BleService.fileFlag = 0;
        MonitorFragment.Blesta = 0;
    }

    private List<Message> received(int what) {
        // Messages are posted, not delivered at once, so the looper runs before the list is
        // filtered.
        shadowOf(Looper.getMainLooper()).idle();
        List<Message> found = new ArrayList<>();
        for (Message message : messages) {
            if (message.what == what) {
                found.add(message);
            }
        }
        return found;
    }

    /**
     * Layout: 0xAA, type 0x00, length 0x20 (32), lead flag, 13 samples high byte first in bytes 4
     * to 29, counter in byte 30, 0xBB; for example 1000 becomes 0x03 0xE8 and -80 becomes 0xFF
     * 0xB0.
     */
    private byte[] ecgFrame(int lead, int[] samples, int from) {
        byte[] frame = new byte[32];
        frame[0] = (byte) 0xAA;
        frame[1] = 0x00;
        frame[2] = 0x20;
        frame[3] = (byte) lead;
        for (int i = 0; i < 13; i++) {
            frame[4 + 2 * i] = (byte) (samples[from + i] >> 8);
            frame[5 + 2 * i] = (byte) samples[from + i];
        }
        frame[30] = counter++;
        frame[31] = (byte) 0xBB;
        return frame;
    }

    /** Sends the samples as ECG frames, in 20-byte packets as BLE notifications carry them. */
    private void stream(int[] samples, int lead) {
        // Only whole frames are sent: rhythm(200, 4) gives 1000 samples, so 76 frames go out and
        // the last 12 samples are dropped.
        for (int from = 0; from + 13 <= samples.length; from += 13) {
            byte[] frame = ecgFrame(lead, samples, from);
            BlutoothSpp.checkHead(Arrays.copyOfRange(frame, 0, 20), 20);
            BlutoothSpp.checkHead(Arrays.copyOfRange(frame, 20, 32), 12);
        }
    }

    /** Motion samples {x, y, z}, five to a frame. */
    private void move(int[]... samples) {
        // Groups of five samples; a remainder under five is not sent.
        for (int from = 0; from + 5 <= samples.length; from += 5) {
            byte[] frame = new byte[20];
            frame[0] = (byte) 0xAA;
            frame[1] = 0x01;
            frame[2] = 0x14;
            for (int i = 0; i < 15; i++) {
                // i / 3 picks the sample and i % 3 the axis; values are cast to a byte, so they
                // must lie in -128 to 127.
                frame[3 + i] = (byte) samples[from + i / 3][i % 3];
            }
            frame[18] = counter++;
            frame[19] = (byte) 0xBB;
            BlutoothSpp.checkHead(frame, 20);
        }
    }

    private static int[][] times(int count, int x, int y, int z) {
        int[][] samples = new int[count][];
        for (int i = 0; i < count; i++) {
            samples[i] = new int[]{x, y, z};
        }
        return samples;
    }

    private int lastPosture() {
        List<Message> postures = received(19);
        // Throws if no posture message has arrived yet.
        return ((PosStaBean) postures.get(postures.size() - 1).obj).getPos();
    }

    private List<int[]> alarms() {
        List<int[]> alarms = new ArrayList<>();
        for (Message message : received(11)) {
            alarms.add((int[]) message.obj);
        }
        return alarms;
    }

    @Test
    public void batteryFrameInPiecesGivesItsLevel() {
        // The frame arrives in two pieces, with a stray 0x10 ahead of its 0xAA, and still yields
        // one battery message; the level the parser derives from these bytes is 85.
        BlutoothSpp.checkHead(new byte[]{0x10, (byte) 0xAA, (byte) 0xED}, 3);
        BlutoothSpp.checkHead(new byte[]{0x03, 0x4A, (byte) 0xBB}, 3);
        assertEquals(1, received(10).size());
        assertEquals(85, BlutoothSpp.getVOL());

        // A frame that ends in 0x00 instead of 0xBB is dropped, so the count stays at 1.
        BlutoothSpp.checkHead(new byte[]{(byte) 0xAA, (byte) 0xED, 0x03, 0x4A, 0x00}, 5);
        assertEquals(1, received(10).size());
        BlutoothSpp.checkHead(new byte[]{(byte) 0xAA, (byte) 0xED, 0x02, 0x4A, (byte) 0xBB}, 5);
        assertEquals(2, received(10).size());
        assertEquals(1, BlutoothSpp.getVOL());
    }

    @Test
    public void ecgFramesGiveRateAndAreStoredWithTheirTimeOnlyWhileRecording() throws Exception {
        // With recording off, frames produce no beat messages and nothing is written to the file.
        BleService.fileFlag = 0;
        stream(EcgSignal.rhythm(200, 4), 0);
        assertEquals(0, received(17).size());
        assertEquals(0, new File(File_SD.getCurFile()).length());

        BleService.fileFlag = 1;
        int[] samples = EcgSignal.rhythm(200, 10);
        stream(samples, 0);

        List<Message> beats = received(17);
        assertTrue(beats.size() > 5);
        // Beats 200 samples apart at 250 Hz are 0.8 s apart, which is 15000 / 200 = 75 a minute.
        assertEquals(75, BlutoothSpp.getBMP());
        assertEquals(75, BlutoothSpp.getLBMP());
        for (Message rr : received(21)) {
            assertEquals(200, ((Integer) rr.obj).intValue());
        }
        File ecg = new File(File_SD.getCurFile());
        // Each stored frame takes 38 bytes: rhythm(200, 10) is 2400 samples, 2400 / 13 = 184 whole
        // frames, and 184 * 38 = 6992 bytes.
        assertEquals(samples.length / 13 * 38, ecg.length());
        byte[] first = new byte[3];
        try (RandomAccessFile in = new RandomAccessFile(ecg, "r")) {
            in.readFully(first);
        }
        assertArrayEquals(new byte[]{(byte) 0xAA, 0x00, 0x26}, first);
        // Sample 650 lies in the 51st stored frame, and its time must be the current time within 2
        // s.
        assertTrue(Math.abs(File_SD.gettime(13 * 50, ecg.getPath()) - System.currentTimeMillis()) < 2000);
    }

    /** An alarm's time from the stored frames: a sample in the first frame, one not stored (0). */
    @Test
    public void alarmTimeForSamplesAtTheStartAndNotYetStored() throws Exception {
        // rhythm(200, 2) gives 400 samples, or 30 stored frames; sample 5 is in the first, and
        // sample 13000 is far past the last, so its time is 0.
        stream(EcgSignal.rhythm(200, 2), 0);
        String ecg = File_SD.getCurFile();
        assertTrue(Math.abs(File_SD.gettime(5, ecg) - System.currentTimeMillis()) < 2000);
        assertEquals(0, File_SD.gettime(13 * 1000, ecg));
    }

    @Test
    public void electrodesOffThenOnAgain() {
        int[] quiet = new int[26];
        stream(quiet, 1);
        // Two frames with the lead flag set give two leads-off messages while the Monitor state is
        // 6.
        assertEquals(2, received(15).size());
        MonitorFragment.Blesta = 5; // the Monitor tab shows the electrodes off
        stream(quiet, 1);
        // Once the Monitor state is 5, leads-off frames add no messages, and only a frame with the
        // flag cleared brings the leads-on messages.
        assertEquals(2, received(15).size());
        assertEquals(0, received(23).size());
        stream(quiet, 0);
        assertEquals(2, received(23).size());
    }

    @Test
    public void lostFrameIsNotMeasuredAcrossTheGap() {
        // rhythm(200, 30) gives 7400 samples; frame 300 (samples 3900 to 3912) is left out and the
        // counter skips its value.
        int[] samples = EcgSignal.rhythm(200, 30);
        stream(Arrays.copyOfRange(samples, 0, 13 * 300), 0);
        counter++; // one frame lost on the way
        stream(Arrays.copyOfRange(samples, 13 * 301, samples.length), 0);

        List<Message> intervals = received(21);
        assertTrue(intervals.size() > 20);
        // Every interval is still 200, so no interval is measured across the missing 13 samples.
        for (Message rr : intervals) {
            assertEquals(200, ((Integer) rr.obj).intValue());
        }
    }

    @Test
    public void tachycardiaAndBradycardiaAlarmOnceAtOnset() {
        // 5000 samples at 75 a minute, then 4920 at 125; one alarm of kind 1 with its sample
        // position after 5000 (20 s) and before 6250 (25 s).
        stream(EcgSignal.join(EcgSignal.rhythm(200, 20), EcgSignal.rhythm(120, 20)), 0);
        List<int[]> alarms = alarms();
        assertEquals(1, alarms.size());
        assertEquals(1, alarms.get(0)[0]);
        assertTrue(alarms.get(0)[1] > 20 * 250 && alarms.get(0)[1] < 25 * 250);
        assertEquals(0, alarms.get(0)[2]);

        // A second stream ends at 40 a minute (15000 / 375), which adds exactly one alarm, of kind
        // 2.
        stream(EcgSignal.join(EcgSignal.rhythm(200, 20), EcgSignal.rhythm(375, 30)), 0);
        alarms = alarms();
        assertEquals(2, alarms.size());
        assertEquals(2, alarms.get(1)[0]);
    }

    @Test
    public void prematureBeatIsReportedWherePauseIsNot() {
        // A 140-sample beat followed by a 260-sample beat keeps the total at two normal intervals
        // while one beat comes early.
        int[] early = EcgSignal.join(EcgSignal.rhythm(200, 12), EcgSignal.beats(140, 1),
                EcgSignal.beats(260, 1), EcgSignal.rhythm(200, 8));
        stream(early, 0);
        List<int[]> alarms = alarms();
        assertEquals(1, alarms.size());
        assertEquals(27, alarms.get(0)[0]);
        // The early beat's peak lies 50 samples into its interval: 200 * 15 = 3000 samples of
        // rhythm, plus 140, plus 50, gives 3190.
        int earlyBeat = 200 * (12 * 250 / 200) + 140 + 50;
        assertTrue(Math.abs(alarms.get(0)[1] - earlyBeat) < 20);

        // A single 600-sample pause followed by normal beats raises no further alarm.
        stream(EcgSignal.join(EcgSignal.beats(600, 1), EcgSignal.rhythm(200, 8)), 0);
        assertEquals(1, alarms().size());
    }

    @Test
    public void postureChangesAndFallNeedCalmUprightImpactThenStillness() {
        move(times(150, 64, 0, 0));
        move(times(150, 0, 0, -64));
        // Lying samples (z = -64) give posture 2 and upright ones (x = 64) give posture 1.
        assertEquals(2, lastPosture());
        move(times(150, 64, 0, 0));
        assertEquals(1, lastPosture());
        assertEquals(0, received(18).size());   // lying down and getting up is no fall

        // Only the first row of times(5, ...) is used. This frame is one upright sample, the
        // impact {100, 80, 0} and three lying samples, followed by 95 more lying samples.
        move(times(5, 64, 0, 0)[0], new int[]{100, 80, 0}, new int[]{0, 0, -64},
                new int[]{0, 0, -64}, new int[]{0, 0, -64});
        move(times(95, 0, 0, -64));
        assertEquals(1, received(18).size());
        assertTrue(BlutoothSpp.Roll.startsWith("CJ:64QYD:0QZT:"));
        assertEquals(2, lastPosture());
        // 150 * 3 + 5 + 95 = 550 motion samples make 110 frames, each stored in 27 bytes, giving
        // 2970 bytes.
        assertEquals(550 / 5 * 27, new File(File_SD.getCurFile2()).length());
    }
}
