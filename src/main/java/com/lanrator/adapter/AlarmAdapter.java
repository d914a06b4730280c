/*
 * Shows a list of alarm entries, each a map with "name" and "count" keys, as rows of name and
 * count text. Rows are recycled through a holder stored in the view's tag.
 */
package com.lanrator.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanrator.R;

import java.util.List;
import java.util.Map;

public class AlarmAdapter extends BaseAdapter {
    private List<Map<String,Object>> listaralms;
    private Context context;

    public AlarmAdapter(List<Map<String, Object>> listaralms, Context context) {
        this.listaralms = listaralms;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The adapter reads the caller's list directly, so changes to it show after the list view
        // refreshes.
        return listaralms.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position rather than the map, so callers that use getItem get an Integer.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }



    @Override
    public View getView(int position, View view, ViewGroup parent) {
          Alarm_item mAlarmItem;
        if(view==null){
            view= LayoutInflater.from(context).inflate(R.layout.alarm_item, null);
            mAlarmItem=new Alarm_item();
            mAlarmItem.tvName= (TextView) view.findViewById(R.id.tvName);
            mAlarmItem.tvCount= (TextView) view.findViewById(R.id.tvCount);

            view.setTag(mAlarmItem);
        }else{
            mAlarmItem= (Alarm_item) view.getTag();
        }
        // Recycled rows keep the old row's text, so both fields are blanked before rebinding.
        mAlarmItem.tvName.setText("");
        mAlarmItem.tvCount.setText("");
        // Both keys must be present, since toString is called on the values directly. An empty
        // name leaves the label blank.
        if(!TextUtils.isEmpty(listaralms.get(position).get("name").toString())){
            mAlarmItem.tvName.setText(listaralms.get(position).get("name").toString());
        }
        // The count is followed by "次" (times), e.g. a count of 3 shows as "3次".
        mAlarmItem.tvCount.setText(listaralms.get(position).get("count").toString()+"次");

        return view;
    }

    class Alarm_item{
        TextView tvName;
        TextView tvCount;
    }
}
