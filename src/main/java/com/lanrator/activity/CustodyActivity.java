/*
 * Shows the user's guardians (keepers) in a list that ends with an "add" button leading to
 * AddCustodyActivity. On creation it reads the cached user, posts its access token to the keeper
 * search endpoint, and appends any returned keepers to the list backing the adapter. The list is
 * fetched only from initView, so keepers added on the next screen appear here only once this
 * activity is created again.
 */
package com.lanrator.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renlera.lib.volley.ResponseCallBack;
import com.lanrator.R;
import com.lanrator.adapter.CustodyAdapter;
import com.lanrator.base.BaseActivity;
import com.lanrator.comm.Constants;
import com.lanrator.model.CustodyBean;
import com.lanrator.model.UseBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CustodyActivity extends BaseActivity {

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    private ListView lvCostodys;
    private RelativeLayout rlEmpty;
    private Button btnAdd;
    private CustodyAdapter custodyAdapter;
    /**
     * Backing list shared with custodyAdapter. It is filled in place, so the adapter must be
     * notified after each change.
     */
    private List<CustodyBean.UserKeepersBean> list = new ArrayList<>();
    private View bottomView;
    private UseBean useBean;

    @Override
    protected void setLayoutView() {
        super.setLayoutView();
        setContentView(R.layout.activity_custody);
        setLoggable(true);
    }

    @Override
    protected void initView() {
        super.initView();
        useBean = sharedPref.getJsonInfo(Constants.USER_INFO, UseBean.class);
        rlEmpty = (RelativeLayout) findViewById(R.id.rlEmpty);
        lvCostodys = (ListView) findViewById(R.id.lvCostodys);
        // The footer is added before setAdapter, which ListView requires on older platform
        // versions; it scrolls as the last row instead of sitting fixed.
        bottomView = LayoutInflater.from(this).inflate(R.layout.list_bottom, null);
        btnAdd = (Button) bottomView.findViewById(R.id.btnAdd);
        lvCostodys.addFooterView(bottomView);
        tvTitle.setText("监护人");
        custodyAdapter = new CustodyAdapter(list, this);
        lvCostodys.setAdapter(custodyAdapter);
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToActivity(AddCustodyActivity.class);
            }
        });
        // Runs once per creation. A missing cached user skips the request and leaves the list
        // empty.
        getKeeper();
    }

    /**
     * 获取监护人
     */
    private void getKeeper() {
        if (useBean == null)
            return;
        final HashMap<String, String> params = new HashMap<>();
        params.put("accessToken", useBean.getAccessToken().getAccessToken());
        postData(BASE_URL + "user-keeper/search.json", params, new ResponseCallBack<CustodyBean>(this, true) {
            @Override
            public void onSuccessResponse(CustodyBean data, String status, String message) {
                // Results are appended, not replacing existing entries. A null body or an empty
                // keeper list leaves the list and adapter as they were.
                if (data != null) {
                    if (data.getUserKeepers() != null && data.getUserKeepers().size() > 0) {
                        list.addAll(data.getUserKeepers());
                        custodyAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailResponse(String status, String message) {
                showToast(message);
            }
        });
    }

    @OnClick({R.id.ivBack})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
        }
    }
}
