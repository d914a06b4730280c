/*
 * Renders notifications as rows with title, content, a short time string, an optional image and an
 * unread marker. Rows are recycled via a tag-held holder, so every bind first resets text, cancels
 * pending Glide loads and restores the default image. The marker icon is attached beside the time
 * text when a notification's state is 0.
 */
package com.lanrator.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanrator.R;
import com.lanrator.model.NotificationMineBean;

import java.util.List;

public class MsgAdapter extends BaseAdapter {
    private Context context;
    /**
     * The notification list is used as given and indexed by row position.
     */
    private List<NotificationMineBean.NotificationsBean> listNonits;

    public MsgAdapter(List<NotificationMineBean.NotificationsBean> listNonits, Context context) {
        this.context = context;
        this.listNonits = listNonits;
    }

    @Override
    public int getCount() {
        return listNonits.size();
    }

    /**
     * Returns the row index rather than the notification bean.
     */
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
        Msg_item mNotic;
        if(view==null){
            view= LayoutInflater.from(context).inflate(R.layout.messge_item,null);
            mNotic=new Msg_item();
            mNotic.ivAvatar= (ImageView) view.findViewById(R.id.ivAvatar);
            mNotic.tvName= (TextView) view.findViewById(R.id.tvName);
            mNotic.tvContent= (TextView) view.findViewById(R.id.tvContent);
            mNotic.tvTime= (TextView) view.findViewById(R.id.tvTime);

            view.setTag(mNotic);
        }else{
            mNotic= (Msg_item) view.getTag();
        }
        // Reset because recycled rows carry the previous item's title, content, time and image;
        // empty fields leave them empty and the image the default one.
        mNotic.tvName.setText("");
        mNotic.tvContent.setText("");
        mNotic.tvTime.setText("");
        Glide.clear(mNotic.ivAvatar);
        mNotic.ivAvatar.setImageResource(R.mipmap.ic_personal_avatar);
        // Each of title, content and time is written only when non-empty, so an empty field leaves
        // the reset blank.
        if(!TextUtils.isEmpty(listNonits.get(position).getTitle())){
            mNotic.tvName.setText(listNonits.get(position).getTitle());
        }

        if(!TextUtils.isEmpty(listNonits.get(position).getContent())){
            mNotic.tvContent.setText(listNonits.get(position).getContent());
        }
        if(!TextUtils.isEmpty(listNonits.get(position).getUpdateTime())){
            // Shows only the characters at indices 5 through 9 of the update time, so a non-empty
            // value must be at least 10 characters long.
            mNotic.tvTime.setText(listNonits.get(position).getUpdateTime().substring(5,10));
        }
        // The image URL is read from the public img field rather than a getter. It replaces the
        // default avatar only when non-empty.
        if(!TextUtils.isEmpty(listNonits.get(position).img)){

            Glide.with(context).load(listNonits.get(position).img).into(mNotic.ivAvatar);
        }

        // The icon is loaded on every bind even when it ends up unused.
        Drawable tipIcon=context.getResources().getDrawable(R.mipmap.ic_tip);

        if(listNonits.get(position).getState()==0){
            // setCompoundDrawables draws nothing unless bounds are set, so the bounds are given
            // the icon's minimum size first.
            tipIcon.setBounds(0,0, tipIcon.getMinimumWidth(), tipIcon.getMinimumHeight());
            mNotic.tvTime.setCompoundDrawables(null,null, tipIcon,null);
        }else{
            // Cleared explicitly because a recycled row may still carry the marker from an earlier
            // state-0 item.
            mNotic.tvTime.setCompoundDrawables(null,null, null,null);
        }

        return view;
    }



    class Msg_item{
        ImageView ivAvatar;
        TextView tvName;
        TextView tvContent;
        TextView tvTime;
    }
}
