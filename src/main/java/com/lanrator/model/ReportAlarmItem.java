/*
 * Alarm list entry, either empty or copied field by field from a report's alarm count entry,
 * without that entry's id.
 */
package com.lanrator.model;

public class ReportAlarmItem {
    public String name;
    public int sequence;
    public int type;


    public ReportAlarmItem() {

    }
    public ReportAlarmItem(ReportDetail.ClothesReportBean.AlarmCountsBean alarm) {
        name=alarm.name;
        sequence=alarm.sequence;
        type=alarm.type;
        count=alarm.count;
    }

    public int count;
}
