/*
 * Implements the ButterKnife Unbinder for ReportFragment. Its constructor looks up each view by id
 * in the source view, stores it in the matching field of the fragment, and routes clicks on
 * ivLeft, ivDRight and tvHrvView to target.onViewClicked. unbind clears those fields and
 * listeners, and it may be called only once.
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

import com.renlera.lib.widget.UnScrollListView;
import com.lanrator.R;
import com.lanrator.widget.BloodTrendView;
import com.lanrator.widget.BmpTrendView;

public class ReportFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind. A null value marks the bindings as already cleared.
   */
  private ReportFragment target;

  /**
   * These three fields keep the clickable views so unbind can remove their listeners after the
   * fragment's fields have been cleared.
   */
  private View view2131296492;

  private View view2131296491;

  private View view2131296712;

  @UiThread
  public ReportFragment_ViewBinding(final ReportFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has a different type. The
    // description string names the field in that error.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmpty, "field 'tvEmpty'", TextView.class);
    target.svReport = Utils.findRequiredViewAsType(source, R.id.svReport, "field 'svReport'", LinearLayout.class);
    // Clickable views are looked up and cast in two steps, because the same View object also
    // receives the listener and is stored for unbind.
    view = Utils.findRequiredView(source, R.id.ivLeft, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = Utils.castView(view, R.id.ivLeft, "field 'ivLeft'", ImageView.class);
    view2131296492 = view;
    // DebouncingOnClickListener ignores clicks that come before its posted reset runs, so a quick
    // double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivDRight, "field 'ivDRight' and method 'onViewClicked'");
    target.ivDRight = Utils.castView(view, R.id.ivDRight, "field 'ivDRight'", ImageView.class);
    view2131296491 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.etvEcg = Utils.findRequiredViewAsType(source, R.id.etvEcg, "field 'etvEcg'", BmpTrendView.class);
    target.tvEcgEmpty = Utils.findRequiredViewAsType(source, R.id.tvEcgEmpty, "field 'tvEcgEmpty'", TextView.class);
    target.lvAram = Utils.findRequiredViewAsType(source, R.id.lvAram, "field 'lvAram'", UnScrollListView.class);
    target.tvEmptyAlram = Utils.findRequiredViewAsType(source, R.id.tvEmptyAlram, "field 'tvEmptyAlram'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.tvAvgHeart = Utils.findRequiredViewAsType(source, R.id.tvAvgHeart, "field 'tvAvgHeart'", TextView.class);
    target.tvMax = Utils.findRequiredViewAsType(source, R.id.tvMax, "field 'tvMax'", TextView.class);
    target.tvMin = Utils.findRequiredViewAsType(source, R.id.tvMin, "field 'tvMin'", TextView.class);
    target.tvMinTime = Utils.findRequiredViewAsType(source, R.id.tvMinTime, "field 'tvMinTime'", TextView.class);
    target.tvMaxTime = Utils.findRequiredViewAsType(source, R.id.tvMaxTime, "field 'tvMaxTime'", TextView.class);
    target.etvBlood = Utils.findRequiredViewAsType(source, R.id.etvBlood, "field 'etvBlood'", BloodTrendView.class);
    target.tvBloodEmpty = Utils.findRequiredViewAsType(source, R.id.tvBloodEmpty, "field 'tvBloodEmpty'", TextView.class);
    target.upmaxblood = Utils.findRequiredViewAsType(source, R.id.upmaxblood, "field 'upmaxblood'", TextView.class);
    target.upmaxtime = Utils.findRequiredViewAsType(source, R.id.upmaxtime, "field 'upmaxtime'", TextView.class);
    target.upminblood = Utils.findRequiredViewAsType(source, R.id.upminblood, "field 'upminblood'", TextView.class);
    target.upmintime = Utils.findRequiredViewAsType(source, R.id.upmintime, "field 'upmintime'", TextView.class);
    target.downmaxblood = Utils.findRequiredViewAsType(source, R.id.downmaxblood, "field 'downmaxblood'", TextView.class);
    target.downmaxtime = Utils.findRequiredViewAsType(source, R.id.downmaxtime, "field 'downmaxtime'", TextView.class);
    target.downminblood = Utils.findRequiredViewAsType(source, R.id.downminblood, "field 'downminblood'", TextView.class);
    target.downmintime = Utils.findRequiredViewAsType(source, R.id.downmintime, "field 'downmintime'", TextView.class);
    target.bmpInfo = Utils.findRequiredViewAsType(source, R.id.bmp_info, "field 'bmpInfo'", LinearLayout.class);
    target.bloodInfo = Utils.findRequiredViewAsType(source, R.id.blood_info, "field 'bloodInfo'", LinearLayout.class);
    target.avgUpBlood = Utils.findRequiredViewAsType(source, R.id.avgupblood, "field 'avgUpBlood'", TextView.class);
    target.avgDownBlood = Utils.findRequiredViewAsType(source, R.id.avgdownblood, "field 'avgDownBlood'", TextView.class);
    // The field tvhrv is bound to the id tvHrv. Field names and ids differ in case here, so both
    // must be kept as written.
    target.tvhrv = Utils.findRequiredViewAsType(source, R.id.tvHrv, "field 'tvhrv'", TextView.class);
    target.tvhrvresult = Utils.findRequiredViewAsType(source, R.id.tvHrvResult, "field 'tvhrvresult'", TextView.class);
    // This third clickable view passes its clicks to the same onViewClicked as ivLeft and
    // ivDRight, so that method must tell them apart by id.
    view = Utils.findRequiredView(source, R.id.tvHrvView, "field 'tvhrvview' and method 'onViewClicked'");
    target.tvhrvview = Utils.castView(view, R.id.tvHrvView, "field 'tvhrvview'", TextView.class);
    view2131296712 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportFragment target = this.target;
    // Calling unbind a second time throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field stops the fragment from holding views of the destroyed layout.
    target.ivBack = null;
    target.tvTitle = null;
    target.tvEmpty = null;
    target.svReport = null;
    target.ivLeft = null;
    target.ivDRight = null;
    target.tvDate = null;
    target.tvTime = null;
    target.etvEcg = null;
    target.tvEcgEmpty = null;
    target.lvAram = null;
    target.tvEmptyAlram = null;
    target.tvContent = null;
    target.tvAvgHeart = null;
    target.tvMax = null;
    target.tvMin = null;
    target.tvMinTime = null;
    target.tvMaxTime = null;
    target.etvBlood = null;
    target.tvBloodEmpty = null;
    target.upmaxblood = null;
    target.upmaxtime = null;
    target.upminblood = null;
    target.upmintime = null;
    target.downmaxblood = null;
    target.downmaxtime = null;
    target.downminblood = null;
    target.downmintime = null;
    target.bmpInfo = null;
    target.bloodInfo = null;
    target.avgUpBlood = null;
    target.avgDownBlood = null;
    target.tvhrv = null;
    target.tvhrvresult = null;
    target.tvhrvview = null;

    // Removing the listeners breaks the link from each view back to the fragment through the
    // anonymous listener classes.
    view2131296492.setOnClickListener(null);
    view2131296492 = null;
    view2131296491.setOnClickListener(null);
    view2131296491 = null;
    view2131296712.setOnClickListener(null);
    view2131296712 = null;
  }
}
