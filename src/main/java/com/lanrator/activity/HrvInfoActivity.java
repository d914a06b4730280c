/*
 * Shows one report's heart rate variability figures, read from the HRVBean in the "databean"
 * extra, each rounded to two decimals with its unit. It also turns SDNN into a four-step grade and
 * shows an explanation text under it. All views are ButterKnife fields, so they can be used only
 * after super.initView has bound them to the layout that setLayoutView set.
 */
package com.lanrator.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrator.R;
import com.lanrator.base.BaseActivity;
import com.lanrator.model.HRVBean;

import java.text.DecimalFormat;

/**
 * HRV 详情：显示报告的时域和频域指标。The figures come in the "databean" extra (an HRVBean)
 * from ReportFragment.
 */
public class HrvInfoActivity extends BaseActivity {

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvHrvSdnn)
    TextView tvhrvsdnn;
    @BindView(R.id.tvHrvAvgnn)
    TextView tvhrvavgnn;
    @BindView(R.id.tvHrvRmssd)
    TextView tvhrvrmssd;
    @BindView(R.id.tvHrvSdsd)
    TextView tvhrvsdsd;
    @BindView(R.id.tvHrvPnn50)
    TextView tvhrvpnn50;
    @BindView(R.id.tvHrvTriIndex)
    TextView tvhrvtriindex;
    @BindView(R.id.tvHrvTotal)
    TextView tvhrvtotal;
    @BindView(R.id.tvHrvUlf)
    TextView tvhrvulf;
    @BindView(R.id.tvHrvVlf)
    TextView tvhrvvlf;
    @BindView(R.id.tvHrvLf)
    TextView tvhrvlf;
    @BindView(R.id.tvHrvHf)
    TextView tvhrvhf;
    @BindView(R.id.tvHrvLFHF)
    TextView tvhrvlfhf;
    @BindView(R.id.tvHrvInfo)
    TextView tvhrvinfo;
    @BindView(R.id.hrvReport)
    LinearLayout hrvreport;

    /**
     * The pattern always gives two decimals and at least one integer digit, e.g. 12.3456 → "12.35"
     * and 0.5 → "0.50".
     */
    private DecimalFormat format = new DecimalFormat("0.00");

    @Override
    protected void setLayoutView() {
        super.setLayoutView();
        setContentView(R.layout.activity_hrvinfo);
    }

    @Override
    protected void initView() {
        // This binds the @BindView fields, so it has to come before the first use of any view
        // below.
        super.initView();
        tvTitle.setText("HRV详情");
        HRVBean hrvBean = (HRVBean) getIntent().getSerializableExtra("databean");
        // The time-domain figures are in ms and pNN50 in percent; the triangular index and the
        // LF/HF ratio have no unit, and the frequency bands are in ms².
        tvhrvsdnn.setText(format.format(hrvBean.getSdnn()) + " ms");
        tvhrvavgnn.setText(format.format(hrvBean.getAvgnn()) + " ms");
        tvhrvrmssd.setText(format.format(hrvBean.getRmssd()) + " ms");
        tvhrvsdsd.setText(format.format(hrvBean.getSdsd()) + " ms");
        tvhrvpnn50.setText(format.format(hrvBean.getPnn50()) + " %");
        tvhrvtriindex.setText(format.format(hrvBean.getHrvTriangularIndex()));
        tvhrvtotal.setText(format.format(hrvBean.getTotalPower()) + " ms²");
        tvhrvulf.setText(format.format(hrvBean.getUlf()) + " ms²");
        tvhrvvlf.setText(format.format(hrvBean.getVlf()) + " ms²");
        tvhrvlf.setText(format.format(hrvBean.getLf()) + " ms²");
        tvhrvhf.setText(format.format(hrvBean.getHf()) + " ms²");
        tvhrvlfhf.setText(format.format(hrvBean.getKlfhf()));
        // 与报告页相同的 SDNN 分级
        double sdnn = hrvBean.getSdnn();
        String grade;
        // The bounds are half-open. SDNN 24.9 gives the first grade, exactly 25 the second,
        // exactly 50 the third, and 100 or more gives normal. For example, 72.3 ms ends in the
        // third branch (moderately reduced).
        if (sdnn < 25) {
            grade = "重度降低";
        } else if (sdnn < 50) {
            grade = "明显降低";
        } else if (sdnn < 100) {
            grade = "中度降低";
        } else {
            grade = "正常";
        }
        // The explanation repeats the same bounds in words, so a change to the thresholds above
        // must also change this text.
        tvhrvinfo.setText("心率变异性：" + grade + "\nSDNN ≥ 100ms 为正常，50~99ms 为中度降低，25~49ms 为明显降低，"
                + "低于 25ms 为重度降低。心率变异性降低提示自主神经调节能力下降，建议保持规律作息、适当运动。");
    }

    @OnClick({R.id.ivBack})
    public void onViewClicked(View view) {
        // Only the back icon is routed here, and it returns to the calling screen.
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
        }
    }
}
