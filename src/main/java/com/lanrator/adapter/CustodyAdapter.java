/*
 * Renders custody (keeper) entries as rows with avatar, display name, title and review state. Each
 * row's holder is cached in the view tag, and every field is reset before binding so recycled rows
 * show no stale data. Glide loads the keeper's photo over the default avatar when one exists.
 */
package com.lanrator.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renlera.lib.widget.RoundImageView;
import com.bumptech.glide.Glide;
import com.lanrator.R;
import com.lanrator.model.CustodyBean;

import java.util.List;

public class CustodyAdapter extends BaseAdapter {
    /**
     * Read live on every getCount and getView call, so it must not shrink between a refresh and
     * the rows being drawn.
     */
    private List<CustodyBean.UserKeepersBean> listusers;
    private Context context;

    public CustodyAdapter(List<CustodyBean.UserKeepersBean> listusers, Context context) {
        this.listusers = listusers;
        this.context = context;
    }

    @Override
    public int getCount() {
        return listusers.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position index, not the bean.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        Custody_item mItem;
        if(view==null){
            view= LayoutInflater.from(context).inflate(R.layout.custody_item,null);
            mItem=new Custody_item();
            mItem.ivAvatar= (RoundImageView) view.findViewById(R.id.ivAvatar);
            mItem.tvName= (TextView) view.findViewById(R.id.tvName);
            mItem.tvStatus= (TextView) view.findViewById(R.id.tvStatus);
            mItem.tvPhone= (TextView) view.findViewById(R.id.tvPhone);
            view.setTag(mItem);
        }else{
            mItem= (Custody_item) view.getTag();
        }
        // Reset because recycled rows carry old text and avatar; the remark takes priority as the
        // display name.
        mItem.tvName.setText("");
        mItem.tvPhone.setText("");
        mItem.tvStatus.setText("");
        // Cancels any Glide load still pending for this recycled image view. Otherwise a slow
        // earlier request could paint another row's photo over this one.
        Glide.clear(mItem.ivAvatar);
        mItem.ivAvatar.setImageResource(R.mipmap.ic_personal_avatar);
        if(!TextUtils.isEmpty(listusers.get(position).getRemark())){
            mItem.tvName.setText(listusers.get(position).getRemark());
        }
        // Without a keeper, only the remark is set; title and status stay empty and the avatar
        // the default one.
        if(listusers.get(position).getKeeper()!=null){
            // The nickname is only a fallback: it is used when the remark set above left the name
            // empty. For example, remark "" plus nickname "A" shows "A".
            if(TextUtils.isEmpty(mItem.tvName.getText().toString())&&!TextUtils.isEmpty(listusers.get(position).getKeeper().getNickname())){
                mItem.tvName.setText(listusers.get(position).getKeeper().getNickname());
            }
            // The title is shown in the view named tvPhone.
            if(!TextUtils.isEmpty(listusers.get(position).getTitle())){
                mItem.tvPhone.setText(listusers.get(position).getTitle());
            }
            // With no photo URL, the default avatar set during the reset remains.
            if(!TextUtils.isEmpty(listusers.get(position).getKeeper().getPhoto())){
                Glide.with(context).load(listusers.get(position).getKeeper().getPhoto()).into(mItem.ivAvatar);
            }
            // State 0 shows "审核中" (under review) and state 1 shows "审核通过" (approved).
            if(listusers.get(position).getState()==0){
                mItem.tvStatus.setText("审核中");
            }else if(listusers.get(position).getState()==1){
                mItem.tvStatus.setText("审核通过");
            }else{
                // Any state other than 0 or 1, including negative values, falls into this branch
                // and shows "审核拒绝" (rejected).
                mItem.tvStatus.setText("审核拒绝");
            }
        }

        return view;
    }

    class Custody_item{
        RoundImageView ivAvatar;
        TextView tvName;
        TextView tvStatus;
        TextView tvPhone;
    }
}
