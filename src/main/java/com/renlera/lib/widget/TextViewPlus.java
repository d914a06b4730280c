/*
 * A plain AppCompatTextView with only the layout constructor, so it is made from XML attributes.
 */
package com.renlera.lib.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 文字控件，选中状态随 setSelected 改变文字颜色和背景（由布局里的 selector 决定）。
 */
public class TextViewPlus extends AppCompatTextView {

    public TextViewPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
