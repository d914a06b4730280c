/*
 * Intro pager that shows three fixed images through WelcomeAdapter. Its two buttons lead to
 * registration or login, and it is the screen SplashActivity opens when no stored user is
 * accepted.
 */
package com.lanrator.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrator.R;
import com.lanrator.adapter.WelcomeAdapter;
import com.lanrator.base.BaseActivity;

public class WelcomeActivity extends BaseActivity {
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    private WelcomeAdapter welcomeAdapter;
    /**
     * The images are passed to the adapter in this order.
     */
    private int[] images = {R.mipmap.welcome_001, R.mipmap.welcome_002, R.mipmap.welcome_003};

    @Override
    protected void setLayoutView() {
        super.setLayoutView();
        setContentView(R.layout.activity_welcome);
    }

    @Override
    protected void initView() {
        super.initView();
        welcomeAdapter = new WelcomeAdapter(this, images);
        viewPager.setAdapter(welcomeAdapter);
    }

    @OnClick({R.id.btn_register, R.id.btn_login})
    public void onViewClicked(View view) {
        // Register opens ResgiterActivity, and login opens LoginActivity.
        switch (view.getId()) {
            case R.id.btn_register:
                goToActivity(ResgiterActivity.class);
                break;
            case R.id.btn_login:
                goToActivity(LoginActivity.class);
                break;
        }
    }
}
