/*
 * Three-column SmartTable row, labelled indicator, recorded value and reference value, filled only
 * by the constructor. The field named restaurant holds the reference-value column.
 */
package com.lanrator.model;

import com.bin.david.form.annotation.SmartColumn;
import com.bin.david.form.annotation.SmartTable;

@SmartTable(name = "监测结果")
public class SleepBean {
    @SmartColumn(id = 0, name = "指标")
    private String name;
    @SmartColumn(id = 1, name = "记录值")
    private String count;
    @SmartColumn(id = 2, name = "参考值")
    private String restaurant;

    public SleepBean(String name, String count, String restaurant) {
        this.name = name;
        this.count = count;
        this.restaurant = restaurant;
    }
}
