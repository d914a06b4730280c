/*
 * Row type for a table built from SmartTable annotations. It has four string columns, posture,
 * start time, end time and intensity, with column ids 0 to 3, all set once through the
 * constructor.
 */
package com.lanrator.model;

import com.bin.david.form.annotation.SmartColumn;
import com.bin.david.form.annotation.SmartTable;

@SmartTable(name = "监测结果")
public class PosStaTable {
    @SmartColumn(id = 0, name = "姿态")
    private String name;
    @SmartColumn(id = 1, name = "开始时间")
    private String starttime;
    @SmartColumn(id = 2, name = "结束时间")
    private String endtime;
    @SmartColumn(id = 3, name = "强度")
    private String lev;

    public PosStaTable(String name, String starttime, String endtime, String lev) {
        this.name = name;
        this.starttime = starttime;
        this.endtime = endtime;
        this.lev = lev;
    }
}
