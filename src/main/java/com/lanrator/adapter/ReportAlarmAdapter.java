/*
 * Builds report rows of alarm name, occurrence count and a grade label derived from each item's
 * type. A null list gives zero rows. Views are recycled through a tag-held holder, and binding
 * errors fall back to an "unknown" grade instead of propagating.
 */
package com.lanrator.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanrator.R;
import com.lanrator.model.ReportAlarmItem;

import java.util.List;

/**
 * 报告中报警适配器
 */

public class ReportAlarmAdapter extends BaseAdapter {
    /**
     * May be null; getCount treats that as an empty list.
     */
    private List<ReportAlarmItem> listAlrams;

    public ReportAlarmAdapter(List<ReportAlarmItem> list) {
        this.listAlrams = list;
    }

    @Override
    public int getCount() {
        // The null check keeps a list view bound to an adapter without data from failing.
        return listAlrams != null ? listAlrams.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Alram_item mItem;
        if (view == null) {
            // Uses the parent's context, so this adapter needs no Context in its constructor.
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.alram_re_item, null);
            mItem = new Alram_item();
            mItem.tvName = (TextView) view.findViewById(R.id.tvName);
            mItem.tvCount = (TextView) view.findViewById(R.id.tvCount);
            mItem.tvGrad = (TextView) view.findViewById(R.id.tvGrad);
            view.setTag(mItem);
        } else
            mItem = (Alram_item) view.getTag();

        // Failures while binding, such as reading an item that is missing, are caught below. Name
        // and count keep whatever they held when the exception was thrown.
        try {
            ReportAlarmItem item = listAlrams.get(i);
            mItem.tvName.setText(item.name);
            mItem.tvCount.setText(item.count + "次");
            // Types 0, 1 and 2 map to "低", "中" and "高" (low, medium, high). Type 3 also shows "高",
            // and any other value shows "未知" (unknown).
            switch (item.type) {
                case 0:
                    mItem.tvGrad.setText("低");
                    break;
                case 1:
                    mItem.tvGrad.setText("中");
                    break;
                case 2:
                    mItem.tvGrad.setText("高");
                    break;
                case 3:
                    mItem.tvGrad.setText("高");
                    break;
                default:
                    mItem.tvGrad.setText("未知");
                    break;
            }
        }catch (Exception e)
        {
            // On failure only the grade is overwritten. For example, a recycled row whose item
            // lookup throws keeps its old name and count but shows "未知".
            mItem.tvGrad.setText("未知");
        }
        return view;
    }

    class Alram_item {
        TextView tvName;
        TextView tvCount;
        TextView tvGrad;
    }
}
