/*
 * Part of the backend stand-in (see Backend): reports (clothes-report/save, update, search, detail).
 * A report is created by save when a monitoring session starts, filled and completed by update
 * when it is uploaded, and read back by search (the report list) and detail (with its alarms
 * counted per kind from what alarm/save stored).
 */
package stub.backend;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ReportApi {
    /** One report, serialized as the app's ReportBean and ReportDetail.ClothesReportBean. */
    public static class Report {
        public int id;
        public String sn;
        public String deviceNo;
        public String startTime;
        public String endTime;
        public String addTime;
        public boolean complete;
        public String points;
        public String path;
        public String sensePath;
        public int heartRate;
        public int upBlood;
        public int downBlood;
        public int maxHeartRate;
        public int minHeartRate;
        public int maxUpBlood;
        public int minUpBlood;
        public int maxDownBlood;
        public int minDownBlood;
        public String maxHeartTime;
        public String minHeartTime;
        public String maxUpTime;
        public String minUpTime;
        public String maxDownTime;
        public String minDownTime;
        public Hrv hrv;
        public User user;
    }

    /** The HRV figures an upload carries, serialized as the app's HRVBean. */
    public static class Hrv {
        public int hrvState;
        public double sdnn;
        public double avgnn;
        public double rmssd;
        public double sdsd;
        public double pnn50;
        public double hrvTriangularIndex;
        public double totalPower;
        public double ulf;
        public double vlf;
        public double lf;
        public double hf;
        public double klfhf;
    }

    /** Every saved report, by id. */
    public final Map<Integer, Report> byId = new LinkedHashMap<>();

    ReportApi(final Backend backend) {
        backend.on("clothes-report/save.json", p -> {
            Report report = new Report();
            report.id = byId.size() + 1;
            report.user = backend.userOf(p);
            report.addTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            fill(report, p);
            byId.put(report.id, report);
            return Backend.ok("保存成功", "clothesReport", report);
        });
        backend.on("clothes-report/update.json", p -> {
            Report report = find(p.get("id"), backend.userOf(p));
            fill(report, p);
            return Backend.ok("保存成功", "clothesReport", report);
        });
        backend.on("clothes-report/search.json", p -> {
            User user = backend.userOf(p);
            List<Report> found = new ArrayList<>();
            for (Report report : byId.values()) {
                if (report.user == user && (!p.containsKey("query.complete")
                        || Boolean.parseBoolean(p.get("query.complete")) == report.complete)) {
                    found.add(report);
                }
            }
            List<Report> page = Backend.page(found, p);
            if (page.isEmpty()) {
                throw new Backend.Refused("暂无报告");
            }
            return Backend.ok("成功", "clothesReports", page, "total", found.size());
        });
        backend.on("clothes-report/detail.json", p -> {
            Report report = find(p.get("id"), backend.userOf(p));
            Map<String, Object> detail = new LinkedHashMap<>();
            for (Field field : Report.class.getFields()) {
                try {
                    detail.put(field.getName(), field.get(report));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
            // The detail carries the HRV grade figures as whole numbers.
            if (report.hrv != null) {
                detail.put("sdnn", Math.round(report.hrv.sdnn));
                detail.put("klfhf", Math.round(report.hrv.klfhf));
            }
            detail.put("alarmCounts", backend.alarms.countsOf(backend, report.id));
            return Backend.ok("成功", "clothesReport", detail);
        });
    }

    /** The user's report with the given id, or a refusal the app shows. */
    Report find(String id, User user) {
        Report report = null;
        try {
            report = byId.get(Integer.parseInt(id));
        } catch (NumberFormatException e) {
            // no such report
        }
        if (report == null || report.user != user) {
            throw new Backend.Refused("报告不存在");
        }
        return report;
    }

    /** Sets the report's fields from the form's clothesReport.* and hrv.* entries. */
    private static void fill(Report report, Map<String, String> p) {
        for (Map.Entry<String, String> entry : p.entrySet()) {
            String key = entry.getKey();
            if (key.startsWith("clothesReport.")) {
                Backend.set(report, key.substring("clothesReport.".length()), entry.getValue());
            } else if (key.startsWith("hrv.")) {
                if (report.hrv == null) {
                    report.hrv = new Hrv();
                }
                Backend.set(report.hrv, key.substring("hrv.".length()), entry.getValue());
            }
        }
    }
}
