/*
 * Wires the views of a MonitorFragment layout into that fragment's fields and routes clicks on
 * seven of those views to the fragment's single onViewClicked handler, using ButterKnife helpers.
 * The constructor looks up every view in the given source view and stores it on the target,
 * keeping a private reference to each clickable view. Calling unbind later nulls the same 35
 * fields and detaches every listener. The two calls must happen in that order, and unbind may run
 * only once per binding.
 */
package com.lanrator.activity.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renlera.lib.widget.TextViewPlus;
import com.lanrator.R;
import com.lanrator.widget.BloodTrendView;
import com.lanrator.widget.BmpTrendView;
import com.lanrator.widget.EcgView;
import com.lanrator.widget.RoundView;

/**
 * Each instance belongs to exactly one fragment. It implements Unbinder so the owner can release
 * all of its view references through one unbind call.
 */
public class MonitorFragment_ViewBinding implements Unbinder
{
    /**
     * Non-null from construction until the first unbind. A null value marks the binding as already
     * cleared, which unbind uses to reject a second call.
     */
    private MonitorFragment target;

    /**
     * Must run on the UI thread because it reads and changes views. Every lookup is required, so
     * the first id missing from source aborts the constructor with an exception. Fields assigned
     * before that point stay set on the target.
     */
    @UiThread public MonitorFragment_ViewBinding(final MonitorFragment target,View source)
    {
        this.target = target;

        // The quoted description is only used in the error message. For example, if the layout has
        // no rlStart view, the thrown exception names field 'rlStart', and the cast check likewise
        // names the field when the view has a different type.
        target.rlStart                  = Utils.findRequiredViewAsType(source,R.id.rlStart,"field 'rlStart'",RelativeLayout.class);
        target.btnStart                 = Utils.findRequiredViewAsType(source,R.id.btnStart,"field 'btnStart'",Button.class);
        target.ivStart                  = Utils.findRequiredViewAsType(source,R.id.ivStart,"field 'ivStart'",ImageView.class);
        target.ivBattery                = Utils.findRequiredViewAsType(source,R.id.ivBattery,"field 'ivBattery'",ImageView.class);
        target.tvBattery                = Utils.findRequiredViewAsType(source,R.id.tvBattery,"field 'tvBattery'",TextView.class);
        target.tvPit                    = Utils.findRequiredViewAsType(source,R.id.tvPit,"field 'tvPit'",TextView.class);
        target.tvNotice                 = Utils.findRequiredViewAsType(source,R.id.tvNotice,"field 'tvNotice'",TextView.class);
        target.ivBinding                = Utils.findRequiredViewAsType(source,R.id.ivBinding,"field 'ivBinding'",ImageView.class);
        // Clickable views take two steps: fetch the plain View once, then cast it for the field.
        // This lets the same uncast reference be kept for removing the listener later.
        View view                       = Utils.findRequiredView(source,R.id.ivAlarm,"field 'ivAlarm' and method 'onViewClicked'");
        target.ivAlarm                  = Utils.castView(view,R.id.ivAlarm,"field 'ivAlarm'",ImageView.class);
        // Kept separately from target.ivAlarm because unbind clears the fragment's fields first
        // and still needs this view to remove its listener.
        this.ivAlarmClick = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks before doClick runs. Every
        // listener here passes the clicked view on, so onViewClicked must use the view's id to
        // tell the seven sources apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0)
            {
                target.onViewClicked(p0);
            }
        });
        // Reuses the local view variable; its earlier value is already saved in ivAlarmClick, so
        // overwriting it loses nothing. The id posAlarm fills a field named posAlarmV.
        view                            = Utils.findRequiredView(source,R.id.posAlarm,"field 'posAlarmV' and method 'onViewClicked'");
        target.posAlarmV                = Utils.castView(view,R.id.posAlarm,"field 'posAlarmV'",ImageView.class);
        this.posAlarmClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0)
            {
                target.onViewClicked(p0);
            }
        });
        target.tvBindingtop             = Utils.findRequiredViewAsType(source,R.id.tvBindingtop,"field 'tvBindingtop'",TextView.class);
        // The ids home_radioleft and home_radioright map to camel-case field names. The lookup
        // goes by id only, so renaming a field here without changing the id keeps the binding
        // working.
        target.radioLeft                = Utils.findRequiredViewAsType(source,R.id.home_radioleft,"field 'radioLeft'",TextViewPlus.class);
        target.radioRight               = Utils.findRequiredViewAsType(source,R.id.home_radioright,"field 'radioRight'",TextViewPlus.class);
        // ll_left and ll_right are both stored as fields and made clickable. Their clicks reach
        // the same handler as the alarm icons.
        view                            = Utils.findRequiredView(source,R.id.ll_left,"field 'llLeft' and method 'onViewClicked'");
        target.llLeft                   = Utils.castView(view,R.id.ll_left,"field 'llLeft'",LinearLayout.class);
        this.llLeftClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0)
            {
                target.onViewClicked(p0);
            }
        });
        view                            = Utils.findRequiredView(source,R.id.ll_right,"field 'llRight' and method 'onViewClicked'");
        target.llRight                  = Utils.castView(view,R.id.ll_right,"field 'llRight'",LinearLayout.class);
        this.llRightClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0)
            {
                target.onViewClicked(p0);
            }
        });
        view                            = Utils.findRequiredView(source,R.id.tvBinding,"field 'tvBinding' and method 'onViewClicked'");
        target.tvBinding                = Utils.castView(view,R.id.tvBinding,"field 'tvBinding'",TextView.class);
        this.tvBindingClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0)
            {
                target.onViewClicked(p0);
            }
        });
        target.llBinding                = Utils.findRequiredViewAsType(source,R.id.llBinding,"field 'llBinding'",LinearLayout.class);
        target.rlEcg                    = Utils.findRequiredViewAsType(source,R.id.rlEcg,"field 'rlEcg'",RelativeLayout.class);
        target.tvTime                   = Utils.findRequiredViewAsType(source,R.id.tvTime,"field 'tvTime'",TextView.class);
        target.tvHeart                  = Utils.findRequiredViewAsType(source,R.id.tvHeart,"field 'tvHeart'",TextViewPlus.class);
        target.tvBloods                 = Utils.findRequiredViewAsType(source,R.id.tvBloods,"field 'tvBloods'",TextViewPlus.class);
        target.evEcg                    = Utils.findRequiredViewAsType(source,R.id.evEcg,"field 'evEcg'",EcgView.class);
        // The start/stop button feeds the same onViewClicked path as the other clickable views.
        // Any debounce delay therefore applies to starting and stopping too.
        view                            = Utils.findRequiredView(source,R.id.btnStartStop,"field 'btnStartStop' and method 'onViewClicked'");
        target.btnStartStop             = Utils.castView(view,R.id.btnStartStop,"field 'btnStartStop'",Button.class);
        this.btnStartStopClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0)
            {
                target.onViewClicked(p0);
            }
        });
        target.tvAvgHeart               = Utils.findRequiredViewAsType(source,R.id.tvAvgHeart,"field 'tvAvgHeart'",TextView.class);
        target.tvMax                    = Utils.findRequiredViewAsType(source,R.id.tvMax,"field 'tvMax'",TextView.class);
        target.tvMin                    = Utils.findRequiredViewAsType(source,R.id.tvMin,"field 'tvMin'",TextView.class);
        target.tvMinTime                = Utils.findRequiredViewAsType(source,R.id.tvMinTime,"field 'tvMinTime'",TextView.class);
        target.tvMaxTime                = Utils.findRequiredViewAsType(source,R.id.tvMaxTime,"field 'tvMaxTime'",TextView.class);
        // RoundView, BmpTrendView, BloodTrendView and EcgView are app widgets. The cast check
        // makes binding fail if the layout places a different class under these ids.
        target.rvProgress               = Utils.findRequiredViewAsType(source,R.id.rvProgress,"field 'rvProgress'",RoundView.class);
        target.etvNewEcg                = Utils.findRequiredViewAsType(source,R.id.etvNewEcg,"field 'etvNewEcg'",BmpTrendView.class);
        target.highBloodMax             = Utils.findRequiredViewAsType(source,R.id.high_blood_max,"field 'highBloodMax'",TextView.class);
        target.lowBloodMax              = Utils.findRequiredViewAsType(source,R.id.low_blood_max,"field 'lowBloodMax'",TextView.class);
        target.ecgView                  = Utils.findRequiredViewAsType(source,R.id.sv_ecg_view,"field 'ecgView'",LinearLayout.class);
        target.bloodView                = Utils.findRequiredViewAsType(source,R.id.sv_blood_view,"field 'bloodView'",LinearLayout.class);
        target.bloodTrend               = Utils.findRequiredViewAsType(source,R.id.bloodTrend,"field 'bloodTrend'",BloodTrendView.class);
        // blood_calibration gets a listener but no fragment field, so the fragment can react to
        // its clicks without holding the view. Its reference lives only in bloodCalibrationClick.
        view                            = Utils.findRequiredView(source,R.id.blood_calibration,"method 'onViewClicked'");
        this.bloodCalibrationClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0)
            {
                target.onViewClicked(p0);
            }
        });
    }

    @Override @CallSuper public void unbind()
    {
        MonitorFragment target = this.target;
        // A second unbind on the same instance fails here instead of hitting a
        // NullPointerException on the already-nulled click references further down.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so the binding counts as released even if a later step throws.
        this.target = null;

        // Nulls all 35 fields the constructor set, in the same order. blood_calibration has no
        // field, so it appears only among the listener removals below.
        target.rlStart             = null;
        target.btnStart            = null;
        target.ivStart             = null;
        target.ivBattery           = null;
        target.tvBattery           = null;
        target.tvPit               = null;
        target.tvNotice            = null;
        target.ivBinding           = null;
        target.ivAlarm             = null;
        target.posAlarmV           = null;
        target.tvBindingtop        = null;
        target.radioLeft           = null;
        target.radioRight          = null;
        target.llLeft              = null;
        target.llRight             = null;
        target.tvBinding           = null;
        target.llBinding           = null;
        target.rlEcg               = null;
        target.tvTime              = null;
        target.tvHeart             = null;
        target.tvBloods            = null;
        target.evEcg               = null;
        target.btnStartStop        = null;
        target.tvAvgHeart          = null;
        target.tvMax               = null;
        target.tvMin               = null;
        target.tvMinTime           = null;
        target.tvMaxTime           = null;
        target.rvProgress          = null;
        target.etvNewEcg           = null;
        target.highBloodMax        = null;
        target.lowBloodMax         = null;
        target.ecgView             = null;
        target.bloodView           = null;
        target.bloodTrend          = null;
        // Each listener removal must come before nulling its reference; reversing the two lines
        // would throw a NullPointerException. Removing the listener also drops the anonymous
        // listener's hold on the fragment.
        this.ivAlarmClick.setOnClickListener(null);
        this.ivAlarmClick = null;
        this.posAlarmClick.setOnClickListener(null);
        this.posAlarmClick = null;
        this.llLeftClick.setOnClickListener(null);
        this.llLeftClick = null;
        this.llRightClick.setOnClickListener(null);
        this.llRightClick = null;
        this.tvBindingClick.setOnClickListener(null);
        this.tvBindingClick = null;
        this.btnStartStopClick.setOnClickListener(null);
        this.btnStartStopClick = null;
        this.bloodCalibrationClick.setOnClickListener(null);
        this.bloodCalibrationClick = null;
    }

    /**
     * The seven fields below hold each clickable view independently of the fragment's fields,
     * matching the seven listeners set in the constructor.
     */
    private View ivAlarmClick;

    private View posAlarmClick;

    private View llLeftClick;

    private View llRightClick;

    private View tvBindingClick;

    private View btnStartStopClick;

    /**
     * This is the only reference to the calibration view, since the fragment has no field for it.
     */
    private View bloodCalibrationClick;
}
