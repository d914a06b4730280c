package com.lanrator.report;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanrator.JiankanApplication;
import com.lanrator.TestBackend;
import com.lanrator.model.UseBean;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** What the report tests share: reports put into the stand-in, ECG and RR files. */
final class ReportFixtures {
    /** Stands for one uploaded report's start (yyyy-MM-dd HH:mm:ss); it ends 8 hours later. */
    static final String START = "2024-05-01 22:00:00";

    /** Saves and completes a report as the Monitor tab's upload does; gives its server id. */
    static String postReport(UseBean user, String ecgPath, String... more) throws Exception {
        // Every report from here shares one end time, so this start gives 8 hours.
        return postReportAt(user, START, ecgPath, more);
    }

    /** The same with another start, before the end that all of them share. */
    static String postReportAt(UseBean user, String start, String ecgPath, String... more) throws Exception {
        String token = user.getAccessToken().getAccessToken();
        // A report is saved first to get its id, then completed by an update, in the same two
        // steps as the upload.
        JsonObject saved = JsonParser.parseString(TestBackend.post("clothes-report/save.json", "accessToken", token,
                "clothesReport.sn", "YS-01", "clothesReport.deviceNo", "AA:BB:CC:DD:EE:FF",
                "clothesReport.startTime", start, "userId", "" + user.getUser().getId())).getAsJsonObject();
        String id = saved.getAsJsonObject("clothesReport").get("id").getAsString();
        List<String> form = new ArrayList<>();
        // The end time is the same for every report, so an earlier start gives a longer report. A
        // null ECG path is sent as an empty string.
        String[] update = {"accessToken", token, "id", id, "clothesReport.startTime", start,
                "clothesReport.endTime", "2024-05-02 06:00:00", "clothesReport.complete", "true",
                "clothesReport.points", "72,75,80,78,76,74", "clothesReport.path", ecgPath == null ? "" : ecgPath,
                "clothesReport.heartRate", "75", "clothesReport.upBlood", "120", "clothesReport.downBlood", "80",
                "clothesReport.maxHeartRate", "112", "clothesReport.minHeartRate", "58",
                "clothesReport.maxHeartTime", "2024-05-01 23:10:00", "clothesReport.minHeartTime", "2024-05-02 03:20:00",
                "clothesReport.maxUpBlood", "131", "clothesReport.minUpBlood", "105",
                "clothesReport.maxDownBlood", "88", "clothesReport.minDownBlood", "62",
                "clothesReport.maxUpTime", "2024-05-01 23:10:00", "clothesReport.minUpTime", "2024-05-02 03:20:00",
                "clothesReport.maxDownTime", "2024-05-01 23:10:00", "clothesReport.minDownTime", "2024-05-02 03:20:00"};
        for (String s : update) {
            form.add(s);
        }
        // Extra pairs go after the defaults; tests use them to override a default key such as
        // clothesReport.points.
        for (String s : more) {
            form.add(s);
        }
        TestBackend.post("clothes-report/update.json", form.toArray(new String[0]));
        return id;
    }

    /** Saves an alarm of the report as the Monitor tab's upload does; start is its ECG sample. */
    static void postAlarm(UseBean user, String reportId, String name, int sequence, long start, String startTime)
            throws Exception {
        // The end time is the same as the start time, and the alarm always lasts 3.
        TestBackend.post("alarm/save.json", "accessToken", user.getAccessToken().getAccessToken(),
                "alarm.name", name, "alarm.start", "" + start, "alarm.continued", "3",
                "alarm.clothesReport.id", reportId, "alarm.sequence", "" + sequence,
                "alarm.startTime", startTime, "alarm.endTime", startTime);
    }

    /** An ECG file as the device writes it: 38-byte records of 13 big-endian samples from byte 10. */
    static String ecgFile(int seconds) throws Exception {
        File file = File.createTempFile("ecg", ".dat");
        try (FileOutputStream out = new FileOutputStream(file)) {
            int samples = seconds * 250;
            // Records are written until they cover the samples, rounding up. For example, 60 s is
            // 15000 samples, which takes 1154 records holding 15002.
            for (int record = 0; record * 13 < samples; record++) {
                byte[] bytes = new byte[38];
                for (int i = 0; i < 13; i++) {
                    int n = record * 13 + i;
                    // One sine cycle per second (250 samples) with amplitude 4000, plus 12000 on
                    // the first 10 samples of each second. The peak of 16000 still fits a short.
                    short sample = (short) (4000 * Math.sin(2 * Math.PI * n / 250.0) + (n % 250 < 10 ? 12000 : 0));
                    // The high byte comes first. Bytes 0–9 and 36–37 of each record stay zero.
                    bytes[10 + 2 * i] = (byte) (sample >> 8);
                    bytes[11 + 2 * i] = (byte) sample;
                }
                out.write(bytes);
            }
        }
        return file.getAbsolutePath();
    }

    /** An RR file as the monitor writes it (File_SD.WriteRR): one int per beat, samples at 250 Hz. */
    static String rrFile(int[] rr) throws Exception {
        File file = File.createTempFile("rrlist", ".dat");
        // DataOutputStream writes each int as 4 big-endian bytes; the HRV test checks ReadRR
        // against this.
        try (DataOutputStream out = new DataOutputStream(new java.io.BufferedOutputStream(new FileOutputStream(file)))) {
            for (int r : rr) {
                out.writeInt(r);
            }
        }
        return file.getAbsolutePath();
    }

    /** An ECG file as the app uploads it: kept by the cloud stand-in under its name; gives its address. */
    static String uploadedEcg(int seconds) throws Exception {
        File file = new File(ecgFile(seconds));
        // The file is stored under its own name, which is what the returned address ends with.
        TestBackend.get().qiniu.files.put(file.getName(), Files.readAllBytes(file.toPath()));
        return "http://cdn.example/" + file.getName();
    }

    /** Urls of the app's requests that got their answer, in order. */
    static List<String> finishedRequests() {
        final List<String> urls = new ArrayList<>();
        // The listener is never removed. It records only requests that finish after this call, so
        // call it before the screen that sends them.
        JiankanApplication.getInstance().getRequestQueue().addRequestFinishedListener(
                request -> urls.add(request.getUrl()));
        return urls;
    }
}
