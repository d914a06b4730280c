/*
 * Splits a Bluetooth byte stream into frames and turns them into ECG samples, heart-rate and event
 * messages, battery levels, posture and sleep states, and fall alarms. checkHead keeps the last
 * three bytes in a sliding window and, while no frame is open, matches header patterns to pick a
 * state: 1 ECG, 2 time sync, 3 battery, 4 motion. The following bytes go into headData or CTRLBUFF
 * until the frame length is reached, and a trailing 0xBB must be present for the frame to count.
 * ECG samples build up in Listwave and are passed to checkALarm, which feeds them to
 * BleService.lod and posts the results to HomeActivity.handler. Each motion frame gives five x/y/z
 * triples; every triple goes to POSSta for posture and sleep tracking and through a fall detector
 * coded inline in checkHead.
 */
package com.lanrator.bluetooth;

import android.os.Message;
import android.util.Log;

import com.lanrator.activity.HomeActivity;
import com.lanrator.activity.fragment.MonitorFragment;
import com.lanrator.model.PosStaBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * All members are static, so there is one parser state and one set of sliding windows per process;
 * bytes must arrive in stream order from a single source, or frames and windows mix.
 */
public class BlutoothSpp {



    public static int getBMP() {
        return BMP;
    }

    public static void setBMP(int BMP) {
        BlutoothSpp.BMP = BMP;
    }

    public static int getLBMP() {
        return LBMP;
    }

    public static int getVOL() {
        return VOL;
    }

    /**
     * length is the next write index into headData or CTRLBUFF for the open frame; state is 0
     * while searching for a header, otherwise the kind of frame being filled (1 ECG, 2 time sync,
     * 3 battery, 4 motion).
     */
    public static int length = 0, cLength = 0;
    public static int state = 0;
    /**
     * Sized 62 bytes, though an ECG frame ends at index 37 and a stored motion record at index 26.
     */
    public static byte[] headData = new byte[62];
    public static byte[] CTRLBUFF = new byte[62];
    /**
     * head1 holds the byte just before the current one, head2 the byte before that, head3 the one
     * before that.
     */
    public static byte head4 = 0, head3 = 0, head2 = 0, head1 = 0, headTmp = 0;
    public static int headIndex = 0;


    /**
     * BMP takes tm[4] from each RR result in checkALarm; LBMP keeps the last IAPPBMP value in
     * 1..249; VOL is the value from the last battery frame.
     */
    private static int BMP;
    private static int LBMP;
    private static int VOL;
    /**
     * CURC and LASTC hold the sequence byte (headData[36]) of the current and previous ECG frames;
     * DCount counts gaps between them and, being a byte, wraps after 127.
     */
    public static byte LASTC = 0, CURC = 0, DCount = 0;
    /**
     * VSTA becomes 1 after a lead byte of 0 or 0xC0 and 0 after 1 or 0xC1; it is also copied into
     * byte 26 of each stored motion record.
     */
    public static int VSTA = 0;
    public static int LEAD = 1;
    /**
     * sqrt, lsqrt and cha are the magnitude, previous truncated magnitude and change used by the
     * fall detector in checkHead, kept apart from psqrt, plsqrt and pcha in POSSta.
     */
    public static double sqrt = 0;
    public static int lsqrt = 0, yfsta = 0, cha = 0, lcha = 0;


    /**
     * Roll restarts with the peak deviation at each fall trigger, then gets a tagged value
     * appended for each check that passes.
     */
    public static String Roll;


    /**
     * Filled with decoded ECG samples by checkHead; checkALarm copies them out and clears the
     * list.
     */
    public static List<Integer> Listwave = new ArrayList<>();
    public static boolean start = true;
    /**
     * RR values gathered by checkALarm; the list is written out and cleared once it holds more
     * than 50.
     */
    public static ArrayList<Integer> RRList = new ArrayList<>();


    private static int AINDEX = 0;
    private static ArrayList<Integer> XList = new ArrayList<>();
    private static ArrayList<Integer> YList = new ArrayList<>();
    private static ArrayList<Integer> ZList = new ArrayList<>();
    private static int AVINDEX = 0;
    /**
     * Raw x values from motion samples; when a 71st entry arrives its average goes to XAVListAvg
     * and the oldest is dropped, so 70 remain.
     */
    private static ArrayList<Integer> XAVList = new ArrayList<>();
    private static ArrayList<Integer> YAVList = new ArrayList<>();
    private static ArrayList<Integer> ZAVList = new ArrayList<>();
    /**
     * |cha| per motion sample; once more than 100 are held their average goes to PosAlarmList,
     * which keeps at most 100 averages, while XAVListAvg keeps at most 50.
     */
    private static ArrayList<Integer> PosAList = new ArrayList<>();
    private static ArrayList<Integer> PosAlarmList = new ArrayList<>();
    private static ArrayList<Integer> XAVListAvg = new ArrayList<>();
    private static ArrayList<Integer> SqrtList = new ArrayList<>();


    /**
     * PosLZ is the posture code from POSSta: 1 to 5 from the averaged axes, 6 when RunSleep
     * starts. LastposLZ is its value after the previous averaged sample.
     */
    private static int PosLZ = 0, LastposLZ = 0;
    public static boolean sleepsta = false;


    private static ArrayList<Integer> XAVList1 = new ArrayList<>();//保留50个点，计算出平均值
    private static ArrayList<Integer> YAVList1 = new ArrayList<>();
    private static ArrayList<Integer> ZAVList1 = new ArrayList<>();
    /**
     * Postimecount counts averaged samples with |x| >= 49 while UPSleep is set; PosSleepcount
     * counts averaged samples with |x| <= 41 while sleepsta is false.
     */
    public static int Postimecount = 0, PosSleepcount = 0;


    /**
     * PosAlarmSta is the fall detector stage: 0 watching, 1 holding ten samples after a trigger, 2
     * waiting 71 samples before judging. PosAlarmStaCount and PosAlarmCount time stages 1 and 2.
     * UPCount counts POSSta calls made while RunSleep is set.
     */
    private static int PosAlarmSta = 0, PosAlarmStaCount = 0, PosAlarmCount = 0, UPCount = 0, ADVINDEX = 0;


    //震动计算
    public static double psqrt = 0, plsqrt = 0;
    /**
     * BU24 and BU5 count swings from a large falling magnitude change to a large rising one; CBU
     * is 1 for a sample whose change reaches 10.
     */
    public static int pcha = 0, PosLev = 0, LposLev = 0, lPcha = 0, BU5 = 0, BU24 = 0, CBU = 0;
    public static boolean UPSleep = false, RunSleep = false;
    private static ArrayList<Integer> PoschaList = new ArrayList<>();


    /**
     * Called once per motion triple. It first checks for a swing on each sample. Once the windows
     * hold 51 entries, every call then averages the axes and the change, sets posture and activity
     * level, and posts POSCHANGE when either differs. Last, the counters may start or end sleep or
     * RunSleep.
     */
    public static void POSSta(int x, int y, int z) {
        psqrt = Math.sqrt(x * x + y * y + z * z);
        // plsqrt is the previous magnitude cut to int, so pcha > 0 means the magnitude fell.
        // Example: previous 70, now 82.5 gives (int)(70 - 82.5) = -12.
        pcha = (int) ((plsqrt) - (psqrt));
        if (Math.abs(pcha) >= 10) {
            // lPcha changes only on changes of 10 or more, so a large rise after a large fall
            // counts as one swing even with small steps in between; during sleep this sets
            // UPSleep, which lets Postimecount run.
            if ((pcha < 0) & (lPcha > 0)) {
                BU24++;
                BU5++;
                if (sleepsta) {
                    UPSleep = true;
                }
                Log.i("YHK", "UPUPPPP222");
            }
            lPcha = pcha;
            CBU = 1;
        } else {
            CBU = 0;
        }

        // PoschaList grows in step with the three axis lists, so the loop below can read all four
        // at the same index.
        PoschaList.add(Math.abs(pcha));
        plsqrt = (int) psqrt;
        PosStaBean posStaBean = new PosStaBean();
        int sum = 0, sumy = 0, sumz = 0, sumc = 0;
        XAVList1.add(x);
        YAVList1.add(y);
        ZAVList1.add(z);
        // The lists reach 51 on the 51st call; the oldest entry is removed after averaging, so
        // each later call averages exactly 51 samples and leaves 50. Integer division truncates
        // toward zero: a sum of -2525 over 51 gives -49.
        if (XAVList1.size() > 50) //超过50个点后，每个新点计算一次滑动平均
        {
            for (int i = 0; i < XAVList1.size(); i++) {
                sum += XAVList1.get(i);
                sumy += YAVList1.get(i);
                sumz += ZAVList1.get(i);
                sumc += PoschaList.get(i);
            }
            sum = sum / XAVList1.size();
            sumy = sumy / YAVList1.size();
            sumz = sumz / ZAVList1.size();
            sumc = sumc / PoschaList.size();
            XAVList1.remove(0);
            YAVList1.remove(0);
            ZAVList1.remove(0);
            PoschaList.remove(0);


            // After the windows fill, this runs on every call after the swing step, so BU5 is back
            // to 0 whenever POSSta returns.
            BU5 = 0;

            // Example: an average change of 7 gives level 1, 8 gives level 2 and 25 gives level 3.
            if (sumc < 8) {
                PosLev = 1;
            } else if ((sumc >= 8) & (sumc < 25)) {
                PosLev = 2;
            } else if (sumc >= 25) {
                PosLev = 3;
            }


            // Averages with magnitude 42 to 48 match neither branch, so posture, counters and
            // UPSleep keep their values in that band.
            if (Math.abs(sum) >= 49) {
                PosLZ = 1;
                if (UPSleep) {
                    Postimecount++;
                    PosSleepcount = 0;
                    Log.i("YHK", "UPUPPPP3333");
                }
            } else if (Math.abs(sum) <= 41) {
                Postimecount = 0;
                UPSleep = false;
                // If sumy and sumz fit none of these cases, for example sumy 45, or sumz 0 with
                // sumy inside ±41, PosLZ keeps its previous code.
                if ((sumy >= -41) & (sumy <= 41) & (sumz < 0)) {
                    PosLZ = 2;
                } else if (sumy >= 49) {
                    PosLZ = 3;
                } else if (sumy <= -49) {
                    PosLZ = 4;
                } else if ((sumy >= -41) & (sumy <= 41) & (sumz > 0)) {
                    PosLZ = 5;
                }
                if (sleepsta == false) {
                    PosSleepcount++;
                }
            }
            // While LastposLZ is still 0 because no posture has been set, a message goes out on
            // every averaged sample; each one carries a new PosStaBean.
            if ((LastposLZ != PosLZ) || (LastposLZ == 0) || (LposLev != PosLev)) {
                posStaBean.setPos(PosLZ);
                posStaBean.setPosLev(PosLev);
                posStaBean.setStartTime(System.currentTimeMillis());
                Message message = new Message();
                message.what = BluetoothMessageCommon.MESSAGE_SEND_POSCHANGE;
                message.obj = posStaBean;
                HomeActivity.handler.sendMessage(message);
            }
            LastposLZ = PosLZ;
            LposLev = PosLev;
        }

        // UPCount advances once per call, not per averaged sample, and is held at 0 outside
        // RunSleep.
        if (RunSleep) {
            UPCount++;
        } else {
            UPCount = 0;
        }
        // After 6000 samples in RunSleep, the sleep session is ended with MESSAGE_SEND_UPSLEEP only if the
        // local hour is 5 or later. Earlier in the night the counter just restarts.
        if ((UPCount > 6000) & RunSleep) {
            Log.i("YHK", "UPUPPPP%%%");
            int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            Log.i("YHK", "UPUPPPP%%%" + hour);
            if (hour >= 5) {
                Message message = new Message();
                message.what = BluetoothMessageCommon.MESSAGE_SEND_UPSLEEP;
                message.obj = posStaBean;
                HomeActivity.handler.sendMessage(message);
                RunSleep = false;
                sleepsta = false;
                UPSleep = false;
                PosSleepcount = 0;
                Postimecount = 0;
            }
            UPCount = 0;
        }

        // Reaching 301 needs that many averaged samples with |x| >= 49 while UPSleep is set; an
        // average with |x| <= 41 in between clears both Postimecount and UPSleep.
        if (Postimecount > 300) {
            sleepsta = false;
            UPSleep = false;
            RunSleep = true;
            PosSleepcount = 0;
            Postimecount = 0;


            // LastposLZ was already updated earlier in this call, so the next averaged sample
            // compares against the posture from before code 6.
            PosLZ = 6;
            posStaBean.setPos(PosLZ);
            posStaBean.setPosLev(PosLev);
            posStaBean.setStartTime(System.currentTimeMillis());
            Message message = new Message();
            message.what = BluetoothMessageCommon.MESSAGE_SEND_POSCHANGE;
            message.obj = posStaBean;
            HomeActivity.handler.sendMessage(message);


            Log.i("YHK", "UPUPPPP");

        }

        // More than 3000 calm averaged samples while not asleep mean sleep. MESSAGE_SEND_POSSLEEP and
        // startTime are set only on the first entry. A pending RunSleep is cancelled here without
        // sending a message.
        if (PosSleepcount > 3000) {
            // PosSleepcount is not cleared in this branch, so the block keeps running on later
            // calls until POSSta clears it when UPSleep is set, RunSleep begins or the session
            // ends.
            if (!RunSleep) {
                if (!sleepsta) {
                    Message message = new Message();
                    message.what = BluetoothMessageCommon.MESSAGE_SEND_POSSLEEP;
                    HomeActivity.handler.sendMessage(message);
                    Log.i("YHK", "Sleep");
                    startTime = new Date(System.currentTimeMillis());

                }
                UPCount = 0;
                sleepsta = true;
            } else {
                RunSleep = false;
                Postimecount = 0;
                PosSleepcount = 0;
                sleepsta = true;
                Log.i("YHK", "UP---sleep");
            }
        }

    }


    public static Date startTime, endTime;

    /**
     * par is 0 when Listwave has passed 260 samples, and 2 when checkHead flushes the buffer after
     * a sequence gap or a frame without its terminator.
     */
    public static void checkALarm(int par) {
        int geti, t;
        int[] twaveBuff = new int[Listwave.size()];
        // Usually only the flush calls arrive with 260 or fewer samples, since the regular call
        // waits for 273.
        if (Listwave.size() <= 260)
            Log.e("YHKLSITSIZE", "" + Listwave.size());

        for (int i = 0; i < Listwave.size(); i++) {
            twaveBuff[i] = Listwave.get(i);
        }
        // Processing gets the copied samples, their count, 0 and par; its return value decides
        // whether the result loop runs at all.
        geti = BleService.lod.Processing(twaveBuff, Listwave.size(), 0, par);
        t = BleService.lod.IAPPBMP();
        Listwave.clear();
        // Example: IAPPBMP returning 0 or 300 leaves LBMP as it was.
        if ((t > 0) && (t < 250)) {
            LBMP = t;
        }
        // geti is not changed inside the loop, so only tm[0] == 0 ends it; each IAPPGetBPM result
        // is still handled before that test.
        while (geti > 0) {
            int[] tm = BleService.lod.IAPPGetBPM();

            // A result with tm[2] == 9 carries an RR value in tm[3], posted as BMP_RR, and a rate
            // in tm[4] that becomes BMP.
            if (tm[2] == 9) {
                RRList.add(tm[3]);
                // The size test follows the add, so RR values are written in batches of 51.
                if (RRList.size() > 50) {
                    int[] buf = new int[RRList.size()];
                    for (int i = 0; i < RRList.size(); i++) {
                        buf[i] = RRList.get(i);
                    }
                    File_SD.WriteRR(buf, RRList.size());
                    RRList.clear();
                }

                setBMP(tm[4]);
                Message message1 = new Message();
                message1.what = BluetoothMessageCommon.MESSAGE_SEND_ECG;
                HomeActivity.handler.sendMessage(message1);

                Message message = new Message();
                message.what = BluetoothMessageCommon.MESSAGE_SEND_BMP_RR;
                message.obj = tm[3];
                HomeActivity.handler.sendMessage(message);
            }
            // An event code in tm[5] is handled unless it is 0 or 61, or tm[6] is -1.
            if ((tm[5] != 0) && (61 != tm[5]) && (-1 != tm[6])) {
                {
                    int[] ar = new int[3];
                    boolean flag = false;
                    ar[0] = tm[5];
                    // ar[1] is tm[1] offset by File_SD.ECGLength.
                    ar[1] = (int) (tm[1] + File_SD.ECGLength);
                    ar[2] = tm[6];
                    Log.i("XXXXXX", "窦性心率失常报警");
                    // Codes 1 and 2 are reported only with tm[6] == 0, code 6 never, any other
                    // code always. Example: code 1 with tm[6] = 2 is dropped, code 3 with tm[6] =
                    // 2 is sent when fileFlag is 1.
                    switch (tm[5]) {
                        case 1:
                            if (tm[6] == 0) {
                                flag = true;
                            }
                            break;
                        case 2:
                            if (tm[6] == 0) {
                                flag = true;
                            }
                            break;
                        case 6:
                            flag = false;
                            break;
                        default:
                            flag = true;
                            break;
                    }
                    if (flag && (BleService.fileFlag == 1)) {
                        Message message2 = new Message();
                        message2.what = BluetoothMessageCommon.MESSAGE_SEND_EX;
                        message2.obj = ar;
                        HomeActivity.handler.sendMessage(message2);
                    }
                }
            }
            if ((VSTA != 0) && (yfsta != 3) && (LBMP != 0)) //高级警报条件
            {

            }


            if (tm[0] == 0) {
                break;
            }
        }
    }

    /**
     * Feed each received chunk in order; state, length and the head bytes persist between calls,
     * so a frame may span several chunks.
     */
    public static void checkHead(byte[] data, int dataLength) {
        for (int i = 0; i < dataLength; i++) {
            headTmp = data[i];
            if (state == 0) {
                // The tests use the three previous bytes, so data[i] is the first byte after the
                // header and the switch below stores it in this same iteration. The (byte) casts
                // matter because the stored bytes are signed: 0xAA is held as -86 and would never
                // equal the int 170.
                if ((head3 == (byte) 0xAA) && (head2 == 0x00) && (head1 == 0x20)) {
                    headData[0] = (byte) 0xAA;
                    headData[1] = 0x00;
                    headData[2] = 0x20;
                    byte[] DTime = DataUtil.getTimeFormat();
                    for (int m = 0; m < 6; m++) {
                        headData[m + 3] = DTime[m];
                    }
                    length = 9;
                    state = 1;
                    headIndex = i;

                } else if ((head3 == (byte) 0xAA) && (head2 == 0x01) && (head1 == 0x14)) {
                    CTRLBUFF[0] = (byte) 0xAA;
                    CTRLBUFF[1] = 0x01;
                    CTRLBUFF[2] = 0x1B;
                    byte[] DTime = DataUtil.getTimeFormat();
                    for (int m = 0; m < 6; m++) {
                        CTRLBUFF[m + 3] = DTime[m];
                    }
                    length = 9;
                    state = 4;
                    headIndex = i;
                } else if ((head2 == (byte) 0xAA) && (head1 == (byte) 0xE4)) {
                    CTRLBUFF[0] = (byte) 0xAA;
                    CTRLBUFF[1] = (byte) 0xE4;
                    length = 2;
                    state = 2;
                } else if ((head2 == (byte) 0xAA) && (head1 == (byte) 0xED)) {
                    CTRLBUFF[0] = (byte) 0xAA;
                    CTRLBUFF[1] = (byte) 0xED;
                    length = 2;
                    state = 3;
                }
            }
            switch (state) {
                case 1://心电
                    headData[length] = data[i];
                    length++;
                    // A complete ECG frame is 3 header bytes, 6 time bytes, then 29 received
                    // bytes: the lead byte at 9, samples at 10 to 35, the sequence byte at 36 and
                    // 0xBB at 37.
                    if (length >= 38) {
                        state = 0;
                        if (headData[37] == (byte) 0xBB) {//判断数据是否接受完全
                            // LEAD takes the signed byte, so 0xC0 arrives as -64 and matches
                            // (byte) 0xC0.
                            LEAD = headData[9];
                            if ((LEAD == 0) || (LEAD == (byte) 0xC0)) {
                                VSTA = 1;//导联状态
                                // LEAD is posted only while MonitorFragment.Blesta is 5, LEADOFF
                                // only while it is not.
                                if (MonitorFragment.Blesta == 5) {
                                    Message message3 = new Message();
                                    message3.what = BluetoothMessageCommon.MESSAGE_SEND_LEAD;
                                    HomeActivity.handler.sendMessage(message3);
                                }
                                yfsta = 0;
                            } else if ((LEAD == 1) || (LEAD == (byte) 0xC1)) {
                                VSTA = 0;
                                if (MonitorFragment.Blesta != 5) {
                                    Message message = new Message();
                                    message.what = BluetoothMessageCommon.MESSAGE_SEND_LEADOFF;
                                    HomeActivity.handler.sendMessage(message);

                                }
                                yfsta = 1;
                            }


                            CURC = headData[36];
                            // The byte cast keeps a wrap from 0xFF to 0x00 in sequence, since 0 -
                            // (-1) = 1. Any other step, such as 5 to 7, counts as a gap, and
                            // buffered samples are processed with par 2 before this frame's
                            // samples are added.
                            if ((byte) (CURC - LASTC) != 1) {
                                Log.i("XXXXXX", "当前：" + (int) (CURC) + "上次：" + (int) (LASTC));
                                DCount++;
                                if ((BleService.fileFlag == 1) && BleService.initok && Listwave.size() > 0) {
                                    checkALarm(2);
                                }
                            }
                            LASTC = CURC;

                            if ((BleService.fileFlag == 1) && BleService.initok) {

                                // Thirteen big-endian 16-bit samples from bytes 10 to 35. Example:
                                // 0x01, 0x2C gives 300; 0xFF, 0x38 gives -200 after the short
                                // cast.
                                for (int j = 0; j < 26; j = j + 2) {
                                    short t = 0;
                                    t = (short) (t | (headData[j + 10] & 0xff));
                                    t = (short) (t << 8);
                                    t = (short) (t | (headData[j + 10 + 1] & 0xff));
                                    Listwave.add((int) t);
                                }


                                // Each frame adds 13 samples, so 20 frames give exactly 260 and
                                // wait, and the 21st brings 273 and starts processing.
                                if (Listwave.size() > 260) {
                                    checkALarm(0);
                                }


                                // Byte 2 is changed only for the stored copy; the next ECG header
                                // rewrites bytes 0 to 2 anyway.
                                headData[2] = 0x26;
                                File_SD.WriteECG(headData, 38);
                            }
                        } else {
                            // A frame without 0xBB is dropped and, when recording, buffered
                            // samples are flushed with par 2, without the initok or size checks
                            // used above.
                            state = 0;
                            if ((BleService.fileFlag == 1)) {

                                checkALarm(2);
                            }
                            Log.i("XXXXXX", "数据接收不完全");
                        }
                    }
                    break;
                case 2://对时
                    CTRLBUFF[length] = data[i];
                    length++;
                    // Bytes 2 and 3 are payload and byte 4 must be 0xBB.
                    if (length >= 5) {
                        state = 0;
                        if (CTRLBUFF[4] == (byte) 0xBB) {
                            Message message = new Message();
                            message.what = BluetoothMessageCommon.MESSAGE_BLE_TIME;
                            // This message goes to BleService.RecExHandler, not to
                            // HomeActivity.handler as the others do.
                            BleService.RecExHandler.sendMessage(message);
                            Log.i("YYYY", "校时协议");
                        } else {
                            state = 0;
                            Log.i("YYYYYYYYY", "校时协议异常");
                        }
                    }
                    break;
                case 3://电量
                    CTRLBUFF[length] = data[i];
                    length++;
                    if (length >= 5) {
                        state = 0;
                        if (CTRLBUFF[4] == (byte) 0xBB) {
                            VOL = CTRLBUFF[2];

                            // Only CTRLBUFF[2] == 3 maps CTRLBUFF[3] to a percentage; any other
                            // value gives 1. The comparisons are signed, so bytes 0x80 to 0xFF are
                            // negative and give 2. Example: 0x40 lies in [0x38, 0x42) and gives
                            // 50.
                            if (CTRLBUFF[2] == 3) {
                                if (CTRLBUFF[3] >= (byte) 0x4D) {
                                    VOL = 100;
                                } else if ((CTRLBUFF[3] < (byte) 0x4D) && (CTRLBUFF[3] >= (byte) 0x47)) {
                                    VOL = 85;
                                } else if ((CTRLBUFF[3] < (byte) 0x47) && (CTRLBUFF[3] >= (byte) 0x42)) {
                                    VOL = 70;
                                } else if ((CTRLBUFF[3] < (byte) 0x42) && (CTRLBUFF[3] >= (byte) 0x38)) {
                                    VOL = 50;
                                } else if ((CTRLBUFF[3] < (byte) 0x38) && (CTRLBUFF[3] >= (byte) 0x2E)) {
                                    VOL = 25;
                                } else if ((CTRLBUFF[3] < (byte) 0x2E) && (CTRLBUFF[3] >= (byte) 0x26)) {
                                    VOL = 15;
                                } else if ((CTRLBUFF[3] < (byte) 0x26) && (CTRLBUFF[3] >= (byte) 0x19)) {
                                    VOL = 5;
                                } else {
                                    VOL = 2;
                                }

                            } else {

                                VOL = 1;

                            }
                            HomeActivity.handler.sendEmptyMessage(BluetoothMessageCommon.MESSAGE_SEND_VOL);
                            state = 0;
                            Log.i("XXXXXX", "电量协议" + VOL + "==" + (int) (CTRLBUFF[2]) + "++" + (int) (CTRLBUFF[3]));
                        } else {
                            state = 0;

                        }
                    }
                    break;
                case 4://运动
                    CTRLBUFF[length] = data[i];
                    length++;
                    // A complete motion frame is 3 header bytes, 6 time bytes and 17 received
                    // bytes ending with 0xBB at index 25. It is used only while fileFlag is 1 and
                    // initok is set; otherwise it is dropped without a log.
                    if (length >= 26) {
                        state = 0;
                        if ((BleService.fileFlag == 1) && BleService.initok) {
                            if (CTRLBUFF[25] == (byte) 0xBB) {
                                int x, y, z;
                                int d = 0;
                                // Five triples from bytes 9 to 23; byte 24 is not read. Each axis
                                // is a signed byte, -128 to 127.
                                for (int m = 0; m < 15; m += 3) {
                                    x = CTRLBUFF[(m + 9)];
                                    y = CTRLBUFF[(m + 9) + 1];
                                    z = CTRLBUFF[(m + 9) + 2];
                                    POSSta(x, y, z);
                                    sqrt = Math.sqrt(x * x + y * y + z * z);
                                    cha = (int) ((lsqrt) - (sqrt));
                                    lsqrt = (int) (sqrt);
                                    // d is the deviation of the magnitude from 64, so a trigger
                                    // needs a magnitude above 120 or below 8. Example: (120, 30,
                                    // 0) gives 123.7 and d = 59, a trigger; (100, 50, 40) gives
                                    // 118.7 and d = 54, no trigger.
                                    d = (int) ((sqrt) - 64);
                                    if (((Math.abs(d) > 56) & (PosAlarmSta == 0)) && (XAVListAvg.size() > 45)) {
                                        Roll = "CJ:" + Math.abs(d);//存储跌倒最大加速度
                                        int setp1 = 0;
                                        int setp2 = 0;
                                        int sum = 0;
                                        for (int i1 = 0; i1 < PosAlarmList.size(); i1++) {
                                            sum += PosAlarmList.get(i1);
                                        }
                                        // XAVListAvg above 45 means at least 116 samples have gone
                                        // into both XAVList and PosAList, so PosAlarmList holds at
                                        // least 16 averages and this divisor is not zero.
                                        sum = sum / (PosAlarmList.size());

                                        // A trigger holds only if the earlier average change is
                                        // below 25 and the average x is at least 32 in magnitude;
                                        // otherwise the stage stays 0 and the next large sample is
                                        // tested again.
                                        if (sum < 25) {
                                            setp1 = 1;
                                            Roll += "QYD:" + sum;//存储跌倒前平均波动幅度
                                        }
                                        Log.i("XXXXXX", "YYYYYYYYYsum" + sum);

                                        sum = 0;
                                        for (int i1 = 0; i1 < XAVListAvg.size(); i1++) {
                                            sum += XAVListAvg.get(i1);
                                        }
                                        sum = sum / (XAVListAvg.size());
                                        Log.i("XXXXXX", "ZZZZZZZZZZZsum" + sum);

                                        if ((sum <= -32) || (sum >= 32)) {
                                            setp2 = 1;
                                            Roll += "QZT:" + sum;//存储跌倒前站立角度
                                        }

                                        if ((setp1 == 1) & (setp2 == 1)) {
                                            PosAlarmSta = 1;
                                        } else {
                                            PosAlarmSta = 0;
                                        }
                                    }
                                    // The trigger sample is the first count and the tenth sample
                                    // moves to stage 2. In stage 1 nothing is added below, so the
                                    // windows keep the data from before the trigger.
                                    if (PosAlarmSta == 1) {
                                        PosAlarmStaCount++;
                                        if (PosAlarmStaCount > 9) {
                                            PosAlarmStaCount = 0;
                                            PosAlarmSta = 2;
                                        }
                                    }

                                    if (PosAlarmSta != 1) {
                                        PosAList.add(Math.abs(cha));
                                        XAVList.add(x);
                                    }

                                    // In stage 1 nothing is added, so the size stays at 70 and no
                                    // average is produced.
                                    if (XAVList.size() > 70) //保留70个点，计算出平均值
                                    {
                                        int sum = 0;
                                        for (int n = 0; n < XAVList.size(); n++) {
                                            sum += XAVList.get(n);
                                        }
                                        sum = sum / XAVList.size();
                                        XAVListAvg.add(sum);
                                        XAVList.remove(0);
                                    }

                                    if (XAVListAvg.size() > 50) {
                                        XAVListAvg.remove(0);
                                    }

                                    if (PosAList.size() > 100) {
                                        int sum = 0;
                                        for (int n = 0; n < PosAList.size(); n++) {
                                            sum += PosAList.get(n);
                                        }
                                        sum = sum / PosAList.size();
                                        PosAlarmList.add(sum);
                                        PosAList.remove(0);
                                    }
                                    if (PosAlarmList.size() > 100)
                                        PosAlarmList.remove(0);


                                    // Stage 2 counts every sample, including the one that entered
                                    // it.
                                    if (PosAlarmSta == 2)
                                        PosAlarmCount++;

                                    // After 71 samples in state 2, the x average must be level
                                    // (|x| <= 32) and the recent change average must be <= 12 for
                                    // MESSAGE_SEND_ROLL to be sent. The state resets either way.
                                    if (PosAlarmCount > 70) {
                                        int sum = 0;
                                        for (int n = 0; n < XAVList.size(); n++) {
                                            sum += XAVList.get(n);
                                        }
                                        sum = sum / XAVList.size();

                                        // Example: an average x of -20 passes, 40 does not, and
                                        // the detector resets without a message.
                                        if (Math.abs(sum) <= 32)//静止状态时的角度
                                        {
                                            Roll += "HZT:" + sum;//存储跌倒后的站立角度
                                            // lastIndex - n walks backwards from the newest entry.
                                            if (PosAList.size() > 70) {
                                                int lastIndex = PosAList.size() - 1;
                                                sum = 0;
                                                for (int n = 0; n < 69; n++) {
                                                    sum += PosAList.get(lastIndex - n);
                                                }
                                                sum = sum / 70;
                                                Log.i("XXXXXX", "电量协议sum" + sum);

                                                if (sum <= 12)
                                                {
                                                    Roll += "HNL:" + sum;//存储跌倒后的波动幅度
                                                    HomeActivity.handler.sendEmptyMessage(BluetoothMessageCommon.MESSAGE_SEND_ROLL);
                                                    Log.i("XXXXXX", "didao" + sum);
                                                }
                                            }
                                        }
                                        // All three are reset whether or not ROLL was sent, so the
                                        // detector returns to watching.
                                        PosAlarmCount = 0;
                                        PosAlarmSta = 0;
                                        PosAlarmStaCount = 0;
                                    }
                                }


                                // Byte 26, after the terminator, carries VSTA, so the stored
                                // record is 27 bytes.
                                CTRLBUFF[26] = (byte) (VSTA);

                                if (BleService.fileFlag == 1) {
                                    File_SD.WriteYD(CTRLBUFF, 27);
                                }
                            } else {
                                state = 0;
                                Log.i("XXXXXX", "运动传感器数据接收不完全");
                            }
                        }
                    }
                    break;


            }


            // The shift runs for every byte, payload included, so the window always holds the last
            // three bytes; they are tested only while state is 0.
            head4 = head3;
            head3 = head2;
            head2 = head1;
            head1 = headTmp;
        }
    }

}
