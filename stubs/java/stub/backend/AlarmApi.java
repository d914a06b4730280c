/*
 * Part of the backend stand-in (see Backend): alarms (alarm/save, search, view). An alarm belongs
 * to one of the user's reports. view answers the alarm with the ECG samples of its report from a
 * sample position on, read from the report's uploaded ECG file (in the cloud storage stand-in,
 * under the key that ends the report's path); the samples are 250 per second, stored as the app's
 * device writes them: 38-byte records holding 13 big-endian 16-bit samples from byte 10.
 */
package stub.backend;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AlarmApi {
    /** One alarm, serialized as the app's AlarmsBean.AlarmBean and AlarmviewBean.AlarmBean. */
    public static class Alarm {
        public int id;
        public String name;
        public int sequence;
        public long start;
        public int continued;
        public String startTime;
        public String endTime;
        public int clothesReportId;
        public List<Double> datas;
    }

    static final int SAMPLES_PER_SECOND = 250;
    /** The samples one view answers: 5 seconds. */
    static final int VIEW_SAMPLES = 1250;
    private static final String TIME = "yyyy-MM-dd HH:mm:ss";

    /** Every saved alarm, by id. */
    public final Map<Integer, Alarm> byId = new LinkedHashMap<>();

    AlarmApi(final Backend backend) {
        backend.on("alarm/save.json", p -> {
            User user = backend.userOf(p);
            Alarm alarm = new Alarm();
            alarm.clothesReportId = backend.reports.find(p.get("alarm.clothesReport.id"), user).id;
            try {
                alarm.name = p.get("alarm.name");
                alarm.start = Long.parseLong(p.get("alarm.start"));
                alarm.continued = Integer.parseInt(p.get("alarm.continued"));
                alarm.sequence = Integer.parseInt(p.get("alarm.sequence"));
            } catch (NumberFormatException e) {
                throw new Backend.Refused("参数错误");
            }
            alarm.startTime = p.get("alarm.startTime");
            alarm.endTime = p.get("alarm.endTime");
            alarm.id = byId.size() + 1;
            byId.put(alarm.id, alarm);
            return Backend.ok("保存成功", "alarm", alarm);
        });
        backend.on("alarm/search.json", p -> {
            int reportId = backend.reports.find(p.get("query.clothesReportId"), backend.userOf(p)).id;
            String sequence = p.get("query.sequence");
            List<Alarm> found = new ArrayList<>();
            for (Alarm alarm : byId.values()) {
                if (alarm.clothesReportId == reportId && (sequence == null || sequence.equals("" + alarm.sequence))) {
                    found.add(alarm);
                }
            }
            List<Alarm> page = Backend.page(found, p);
            if (page.isEmpty()) {
                throw new Backend.Refused("暂无报警");
            }
            return Backend.ok("成功", "alarms", page, "total", found.size());
        });
        backend.on("alarm/view.json", p -> {
            User user = backend.userOf(p);
            Alarm alarm = null;
            try {
                alarm = byId.get(Integer.parseInt(p.get("id")));
            } catch (NumberFormatException e) {
                // no such alarm
            }
            if (alarm == null) {
                throw new Backend.Refused("报警不存在");
            }
            ReportApi.Report report = backend.reports.find("" + alarm.clothesReportId, user);
            long position = alarm.start;
            if (p.containsKey("query.start")) {
                position = Math.max(0, Long.parseLong(p.get("query.start")));
            }
            Alarm view = new Alarm();
            view.id = alarm.id;
            view.name = alarm.name;
            view.sequence = alarm.sequence;
            view.start = alarm.start;
            view.continued = alarm.continued;
            view.endTime = alarm.endTime;
            view.clothesReportId = alarm.clothesReportId;
            view.datas = samples(backend.qiniu.files, report.path, position);
            if (!p.containsKey("query.start")) {
                view.startTime = alarm.startTime;
            } else if (view.datas.isEmpty()) {
                // No signal from this position: the day of the report at midnight.
                view.startTime = report.startTime.substring(0, 10) + " 00:00:00";
            } else {
                view.startTime = timeOf(report.startTime, position);
            }
            return Backend.ok("成功", "alarm", view);
        });
    }

    /** Per alarm kind (name) of the report: how often it was raised, with its code and level. */
    List<Map<String, Object>> countsOf(Backend backend, int reportId) {
        Map<String, Map<String, Object>> counts = new LinkedHashMap<>();
        for (Alarm alarm : byId.values()) {
            if (alarm.clothesReportId != reportId) {
                continue;
            }
            Map<String, Object> count = counts.get(alarm.name);
            if (count == null) {
                count = new LinkedHashMap<>();
                count.put("id", 0);
                count.put("name", alarm.name);
                count.put("sequence", alarm.sequence);
                count.put("type", 0);
                count.put("count", 0);
                for (Map<String, Object> suggest : backend.suggests) {
                    if (suggest.get("name").equals(alarm.name)) {
                        count.put("id", suggest.get("id"));
                        if (suggest.containsKey("type")) {
                            count.put("type", suggest.get("type"));
                        }
                    }
                }
                counts.put(alarm.name, count);
            }
            count.put("count", (Integer) count.get("count") + 1);
        }
        return new ArrayList<>(counts.values());
    }

    /** The time of a sample position of a report that started at reportStart. */
    private static String timeOf(String reportStart, long position) {
        SimpleDateFormat format = new SimpleDateFormat(TIME);
        try {
            return format.format(format.parse(reportStart).getTime() + position * 1000 / SAMPLES_PER_SECOND);
        } catch (ParseException e) {
            throw new Backend.Refused("报告时间错误");
        }
    }

    /** Up to VIEW_SAMPLES samples from the position on, from the uploaded ECG file that path names. */
    private static List<Double> samples(Map<String, byte[]> files, String path, long position) {
        List<Double> datas = new ArrayList<>();
        byte[] file = path == null ? null : files.get(path.substring(path.lastIndexOf('/') + 1));
        if (file == null) {
            return datas;
        }
        int skip = (int) (position % 13);
        for (long at = position / 13 * 38; datas.size() < VIEW_SAMPLES && at + 38 <= file.length; at += 38) {
            for (int i = skip; i < 13 && datas.size() < VIEW_SAMPLES; i++) {
                int b = (int) at + 10 + 2 * i;
                short sample = (short) (((file[b] & 0xff) << 8) | (file[b + 1] & 0xff));
                datas.add(sample / 32767.0 * 2420.0 / 6);
            }
            skip = 0;
        }
        return datas;
    }
}
