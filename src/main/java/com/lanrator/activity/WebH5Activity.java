/*
 * Shows a web page inside a WebView, with the title and address taken from the "title" and "url"
 * extras. JavaScript is enabled. A plain WebViewClient keeps links the page follows inside this
 * view. The back icon closes the screen.
 */
package com.lanrator.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrator.R;
import com.lanrator.base.BaseActivity;

/**
 * 网页（注册协议、关于我们、意见反馈、受保护应用设置）：显示调用方在 bundle 中传入的 title 和 url
 */
public class WebH5Activity extends BaseActivity {

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.webView)
    WebView webView;

    @Override
    protected void setLayoutView() {
        super.setLayoutView();
        setContentView(R.layout.activity_web_h5);
    }

    @Override
    protected void initView() {
        super.initView();
        tvTitle.setText(getIntent().getStringExtra("title"));
        webView.getSettings().setJavaScriptEnabled(true);
        // Without a client, navigations started by the page would be handed to an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @OnClick(R.id.ivBack)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                // This finishes the screen instead of stepping back through the WebView history,
                // so one tap leaves even after links were followed.
                finish();
                break;
        }
    }
}
