package com.bin.david.form.core;

import com.bin.david.form.data.style.FontStyle;

/**
 * A stand-in for the table library's TableConfig: the styles of cells and column titles and
 * whether the title row and the lettered column row are shown (both are by default).
 */
public class TableConfig {
    private FontStyle contentStyle = new FontStyle();
    private FontStyle columnTitleStyle = new FontStyle();
    private boolean showTableTitle = true;
    private boolean showXSequence = true;

    public TableConfig setContentStyle(FontStyle contentStyle) {
        this.contentStyle = contentStyle;
        return this;
    }

    public TableConfig setColumnTitleStyle(FontStyle columnTitleStyle) {
        this.columnTitleStyle = columnTitleStyle;
        return this;
    }

    public TableConfig setShowTableTitle(boolean showTableTitle) {
        this.showTableTitle = showTableTitle;
        return this;
    }

    public TableConfig setShowXSequence(boolean showXSequence) {
        this.showXSequence = showXSequence;
        return this;
    }

    public FontStyle getContentStyle() {
        return contentStyle;
    }

    public FontStyle getColumnTitleStyle() {
        return columnTitleStyle;
    }

    public boolean isShowTableTitle() {
        return showTableTitle;
    }

    public boolean isShowXSequence() {
        return showXSequence;
    }
}
