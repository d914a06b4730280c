/*
 * Fills a ListView with one pos_alarm_item row per string in the caller's list. Rows are recycled
 * through a small holder kept in each row's tag.
 */
package com.lanrator.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanrator.R;

import java.util.ArrayList;

/**
 * List adapter showing one fall alarm line per row. The list is the caller's own, so the caller
 * refills it and the rows follow after notifyDataSetChanged.
 */
public class PosAlarmAdapter extends BaseAdapter {
    private ArrayList<String> listalarms;
    private Context context;

    public PosAlarmAdapter(ArrayList<String> listalarms, Context context) {
        this.listalarms = listalarms;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The count is read from the shared list on every layout pass. This is why refilling the
        // list and calling notifyDataSetChanged is enough, with no new adapter.
        return listalarms.size();
    }

    @Override
    public Object getItem(int position) {
        return listalarms.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids are not stable when the list is refilled.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        PosAlarm_item mItem;
        // A new row is inflated only when the ListView has none to recycle, and its TextView is
        // looked up once and kept in the tag. A recycled row reuses the tag and skips
        // findViewById.
        if (view == null) {
            // With a null parent, the layout params of the row's XML root are not applied.
            view = LayoutInflater.from(context).inflate(R.layout.pos_alarm_item, null);
            mItem = new PosAlarm_item();
            mItem.tvAlarm = (TextView) view.findViewById(R.id.tvAlarm);
            view.setTag(mItem);
        } else {
            mItem = (PosAlarm_item) view.getTag();
        }
        mItem.tvAlarm.setText(listalarms.get(position));
        return view;
    }

    /**
     * Row holder that caches the looked-up view for reuse.
     */
    class PosAlarm_item {
        TextView tvAlarm;
    }
}
