/*
 * Lists devices by name with a chosen or unchosen check icon, driven by each bean's choosebool
 * flag. Row holders are cached in view tags, and the icon is reset on every bind so recycled rows
 * do not keep another device's selection.
 */
package com.lanrator.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrator.R;
import com.lanrator.model.DeviceBean;

import java.util.List;

public class DeviceAdapter extends BaseAdapter {
    private List<DeviceBean> listdevices;
    private Context context;

    public DeviceAdapter(List<DeviceBean> listdevices, Context context) {
        this.listdevices = listdevices;
        this.context = context;
    }

    @Override
    public int getCount() {
        return listdevices.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Holder reused through the view's tag so findViewById runs only when a row is first
        // inflated.
        Choose_item mChooseItem;
        if(view==null){
            view= LayoutInflater.from(context).inflate(R.layout.device_item,null);
            mChooseItem=new Choose_item();
            mChooseItem.tvName= (TextView) view.findViewById(R.id.tvName);
            mChooseItem.ivChoose=(ImageView)view.findViewById(R.id.ivChoose);
            view.setTag(mChooseItem);
        }else{
            mChooseItem= (Choose_item) view.getTag();
        }

        // Starts from the unchosen icon because a recycled row may still show the chosen one.
        mChooseItem.ivChoose.setImageResource(R.mipmap.ic_notice_unchose);
        // An empty or null name falls back to the MAC string, so a row always gets text even when
        // the device has no name.
        if(!TextUtils.isEmpty(listdevices.get(position).name)){
            mChooseItem.tvName.setText(listdevices.get(position).name);
        }else{
            mChooseItem.tvName.setText(listdevices.get(position).mac);
        }
        // Only true switches the icon, so toggling a bean's flag and refreshing the list is enough
        // to update the row.
        if(listdevices.get(position).choosebool){
            mChooseItem.ivChoose.setImageResource(R.mipmap.ic_notice_chosed);
        }
        return view;
    }

    class Choose_item{
        TextView tvName;
        ImageView ivChoose;
    }
}
