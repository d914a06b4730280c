/*
 * Binds a sleep-report fragment's views and click handlers through ButterKnife's runtime utilities
 * and later releases them. The constructor looks up every view by resource id in the given source
 * view and stores it in the fragment's fields. Two image views get debounced click listeners that
 * both forward to the fragment's onViewClicked. Those two views are also kept here so that unbind
 * can detach their listeners. unbind nulls every field and may run only once per binding.
 */
package com.lanrator.activity.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bin.david.form.core.SmartTable;
import com.github.mikephil.charting.charts.BarChart;
import com.lanrator.R;

public class SleepFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields are filled; set to null by unbind, which is how a second unbind call
     * is detected.
     */
    private SleepFragment target;

    /**
     * Holds the view bound to ivLeft so unbind can remove its listener after the fragment's own
     * field has been nulled.
     */
    private View view2131296492;
    /**
     * Holds the view bound to ivDRight, kept for the same reason as the field above.
     */
    private View view2131296491;

    /**
     * Must run on the UI thread with a source view that already contains every id below. A missing
     * id makes ButterKnife throw instead of leaving a field null, so a layout change that drops a
     * view fails here at bind time.
     */
    @UiThread
    public SleepFragment_ViewBinding(final SleepFragment target, View source) {
        this.target = target;

        // The quoted text is only a description used in ButterKnife's error message if the lookup
        // or the cast to the given class fails.
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
        target.mBarChart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'mBarChart'", BarChart.class);
        target.table = Utils.findRequiredViewAsType(source, R.id.table, "field 'table'", SmartTable.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        View view;
        // Find and cast are separate steps here because the untyped view is also needed
        // afterwards: it is stored for unbind and receives the listener.
        view = Utils.findRequiredView(source, R.id.ivLeft, "field 'ivLeft' and method 'onViewClicked'");
        target.ivLeft = Utils.castView(view, R.id.ivLeft, "field 'ivLeft'", ImageView.class);
        view2131296492 = view;
        // A debouncing listener ignores clicks that arrive before the current click dispatch has
        // finished, so a rapid double tap triggers onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Both arrows call the same fragment method and pass the clicked view, which is
                // the only way that method can tell them apart.
                target.onViewClicked(p0);
            }
        });
        // Same binding pattern as ivLeft: look up, cast, keep for unbind, then attach a forwarding
        // listener.
        view = Utils.findRequiredView(source, R.id.ivDRight, "field 'ivDRight' and method 'onViewClicked'");
        target.ivDRight = Utils.castView(view, R.id.ivDRight, "field 'ivDRight'", ImageView.class);
        view2131296491 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvSleeptotal = Utils.findRequiredViewAsType(source, R.id.tvSleeptotal, "field 'tvSleeptotal'", TextView.class);
        target.tvSleepSH = Utils.findRequiredViewAsType(source, R.id.tvSleepSH, "field 'tvSleepSH'", TextView.class);
        target.tvSleepQS = Utils.findRequiredViewAsType(source, R.id.tvSleepQS, "field 'tvSleepQS'", TextView.class);
        target.tvSleepJX = Utils.findRequiredViewAsType(source, R.id.tvSleepJX, "field 'tvSleepJX'", TextView.class);
        target.tvSleepXL = Utils.findRequiredViewAsType(source, R.id.tvSleepXL, "field 'tvSleepXL'", TextView.class);
        target.tvSleepCR = Utils.findRequiredViewAsType(source, R.id.tvSleepCR, "field 'tvSleepCR'", TextView.class);
        // Six numbered groups follow, each with the same four labels (sum count, sum time, max
        // time, min time). The suffix digit must match between field and id.
        target.tvSumNum1 = Utils.findRequiredViewAsType(source, R.id.tvSumNum1, "field 'tvSumNum1'", TextView.class);
        target.tvSumTime1 = Utils.findRequiredViewAsType(source, R.id.tvSumTime1, "field 'tvSumTime1'", TextView.class);
        target.tvMaxtime1 = Utils.findRequiredViewAsType(source, R.id.tvMaxtime1, "field 'tvMaxtime1'", TextView.class);
        target.tvMintime1 = Utils.findRequiredViewAsType(source, R.id.tvMintime1, "field 'tvMintime1'", TextView.class);
        target.tvSumNum2 = Utils.findRequiredViewAsType(source, R.id.tvSumNum2, "field 'tvSumNum2'", TextView.class);
        target.tvSumTime2 = Utils.findRequiredViewAsType(source, R.id.tvSumTime2, "field 'tvSumTime2'", TextView.class);
        target.tvMaxtime2 = Utils.findRequiredViewAsType(source, R.id.tvMaxtime2, "field 'tvMaxtime2'", TextView.class);
        target.tvMintime2 = Utils.findRequiredViewAsType(source, R.id.tvMintime2, "field 'tvMintime2'", TextView.class);
        target.tvSumNum3 = Utils.findRequiredViewAsType(source, R.id.tvSumNum3, "field 'tvSumNum3'", TextView.class);
        target.tvSumTime3 = Utils.findRequiredViewAsType(source, R.id.tvSumTime3, "field 'tvSumTime3'", TextView.class);
        target.tvMaxtime3 = Utils.findRequiredViewAsType(source, R.id.tvMaxtime3, "field 'tvMaxtime3'", TextView.class);
        target.tvMintime3 = Utils.findRequiredViewAsType(source, R.id.tvMintime3, "field 'tvMintime3'", TextView.class);
        target.tvSumNum4 = Utils.findRequiredViewAsType(source, R.id.tvSumNum4, "field 'tvSumNum4'", TextView.class);
        target.tvSumTime4 = Utils.findRequiredViewAsType(source, R.id.tvSumTime4, "field 'tvSumTime4'", TextView.class);
        target.tvMaxtime4 = Utils.findRequiredViewAsType(source, R.id.tvMaxtime4, "field 'tvMaxtime4'", TextView.class);
        target.tvMintime4 = Utils.findRequiredViewAsType(source, R.id.tvMintime4, "field 'tvMintime4'", TextView.class);
        target.tvSumNum5 = Utils.findRequiredViewAsType(source, R.id.tvSumNum5, "field 'tvSumNum5'", TextView.class);
        target.tvSumTime5 = Utils.findRequiredViewAsType(source, R.id.tvSumTime5, "field 'tvSumTime5'", TextView.class);
        target.tvMaxtime5 = Utils.findRequiredViewAsType(source, R.id.tvMaxtime5, "field 'tvMaxtime5'", TextView.class);
        target.tvMintime5 = Utils.findRequiredViewAsType(source, R.id.tvMintime5, "field 'tvMintime5'", TextView.class);
        target.tvSumNum6 = Utils.findRequiredViewAsType(source, R.id.tvSumNum6, "field 'tvSumNum6'", TextView.class);
        target.tvSumTime6 = Utils.findRequiredViewAsType(source, R.id.tvSumTime6, "field 'tvSumTime6'", TextView.class);
        target.tvMaxtime6 = Utils.findRequiredViewAsType(source, R.id.tvMaxtime6, "field 'tvMaxtime6'", TextView.class);
        target.tvMintime6 = Utils.findRequiredViewAsType(source, R.id.tvMintime6, "field 'tvMintime6'", TextView.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmpty, "field 'tvEmpty'", TextView.class);
        target.tvUpTime = Utils.findRequiredViewAsType(source, R.id.tvUpTime, "field 'tvUpTime'", TextView.class);
        target.tvDownTime = Utils.findRequiredViewAsType(source, R.id.tvDowntime, "field 'tvDownTime'", TextView.class);
        target.svReport = Utils.findRequiredViewAsType(source, R.id.svReport, "field 'svReport'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads the fragment into a local first so the field can be cleared before the views are
        // released.
        SleepFragment target = this.target;
        // A second call finds target already null and throws, so callers must call unbind exactly
        // once per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field lets the fragment outlive its view hierarchy without holding
        // the old views.
        target.tvDate = null;
        target.tvTime = null;
        target.mBarChart = null;
        target.table = null;
        target.ivBack = null;
        target.tvTitle = null;
        target.ivLeft = null;
        target.ivDRight = null;
        target.tvSleeptotal = null;
        target.tvSleepSH = null;
        target.tvSleepQS = null;
        target.tvSleepJX = null;
        target.tvSleepXL = null;
        target.tvSleepCR = null;
        target.tvSumNum1 = null;
        target.tvSumTime1 = null;
        target.tvMaxtime1 = null;
        target.tvMintime1 = null;
        target.tvSumNum2 = null;
        target.tvSumTime2 = null;
        target.tvMaxtime2 = null;
        target.tvMintime2 = null;
        target.tvSumNum3 = null;
        target.tvSumTime3 = null;
        target.tvMaxtime3 = null;
        target.tvMintime3 = null;
        target.tvSumNum4 = null;
        target.tvSumTime4 = null;
        target.tvMaxtime4 = null;
        target.tvMintime4 = null;
        target.tvSumNum5 = null;
        target.tvSumTime5 = null;
        target.tvMaxtime5 = null;
        target.tvMintime5 = null;
        target.tvSumNum6 = null;
        target.tvSumTime6 = null;
        target.tvMaxtime6 = null;
        target.tvMintime6 = null;
        target.tvEmpty = null;
        target.tvUpTime = null;
        target.tvDownTime = null;
        target.svReport = null;

        // The listeners capture the fragment, so they are detached here. Otherwise the views would
        // keep it reachable through the anonymous listener classes.
        view2131296492.setOnClickListener(null);
        view2131296492 = null;
        view2131296491.setOnClickListener(null);
        view2131296491 = null;
    }
}
