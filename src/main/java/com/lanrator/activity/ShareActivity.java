/*
 * Shows the share screen, whose right icon opens a ShareDialog pre-filled with a fixed ShareBean.
 * The activity registers itself as the ShareListener with both the dialog and WXEntryActivity, and
 * its onSuccess shows a success toast.
 */
package com.lanrator.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrator.R;
import com.lanrator.base.BaseActivity;
import com.lanrator.listener.ShareListener;
import com.lanrator.model.ShareBean;
import com.lanrator.widget.ShareDialog;
import com.lanrator.wxapi.WXEntryActivity;

public class ShareActivity extends BaseActivity implements ShareListener {
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivRight)
    ImageView ivRight;

    private ShareDialog shareDialog;
    private ShareBean shareBean;

    @Override
    protected void setLayoutView() {
        super.setLayoutView();
        setContentView(R.layout.activity_share);
        setLoggable(true);
    }

    @Override
    protected void initView() {
        super.initView();
        tvTitle.setText("分享");
        ivRight.setImageResource(R.mipmap.ico_share);
        ivRight.setVisibility(View.VISIBLE);
        // The share content is built once here. The title and summary use the same text, and the
        // image and link use the same address.
        shareBean = new ShareBean();
        shareBean.title = "健康云场扫码下载";
        shareBean.SUMMARY = "健康云场扫码下载";
        shareBean.IMAGE_URL = "http://cdn.sample-host.example/share.jpg";
        shareBean.url = "http://cdn.sample-host.example/share.jpg";

        // The dialog is created once and shown again on each tap of the right icon.
        shareDialog = new ShareDialog(this, R.style.loadingDialog);
        shareDialog.setShare(shareBean);
        shareDialog.setListener(this);
        WXEntryActivity.setListener(this);
    }

    @OnClick({R.id.ivBack, R.id.ivRight})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                // The back icon behaves like the system back key.
                onBackPressed();
                break;
            case R.id.ivRight:
                shareDialog.show();
                break;
        }
    }

    @Override
    public void onSuccess() {
        showToast("分享成功");
    }
}
