/*
 * Binds the views of HrvInfoActivity's layout into the activity's fields and sends back-arrow
 * clicks to its onViewClicked. The constructor does every lookup and attaches the click listener.
 * unbind undoes both and must run only once per binding, because a second call throws.
 */
package com.lanrator.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrator.R;

public class HrvInfoActivity_ViewBinding implements Unbinder {
  /**
   * Stays non-null from construction until unbind. unbind uses a null value here as its sign that
   * the bindings are already cleared.
   */
  private HrvInfoActivity target;

  /**
   * Kept only so unbind can detach the click listener from the same view.
   */
  private View ivBackView;

  @UiThread
  public HrvInfoActivity_ViewBinding(HrvInfoActivity target) {
    // Uses the window's decor view as the search root, so every lookup covers the activity's whole
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HrvInfoActivity_ViewBinding(final HrvInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has a different type. The quoted
    // description names the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvhrvsdnn = Utils.findRequiredViewAsType(source, R.id.tvHrvSdnn, "field 'tvhrvsdnn'", TextView.class);
    target.tvhrvavgnn = Utils.findRequiredViewAsType(source, R.id.tvHrvAvgnn, "field 'tvhrvavgnn'", TextView.class);
    target.tvhrvrmssd = Utils.findRequiredViewAsType(source, R.id.tvHrvRmssd, "field 'tvhrvrmssd'", TextView.class);
    target.tvhrvsdsd = Utils.findRequiredViewAsType(source, R.id.tvHrvSdsd, "field 'tvhrvsdsd'", TextView.class);
    target.tvhrvpnn50 = Utils.findRequiredViewAsType(source, R.id.tvHrvPnn50, "field 'tvhrvpnn50'", TextView.class);
    target.tvhrvtriindex = Utils.findRequiredViewAsType(source, R.id.tvHrvTriIndex, "field 'tvhrvtriindex'", TextView.class);
    target.tvhrvtotal = Utils.findRequiredViewAsType(source, R.id.tvHrvTotal, "field 'tvhrvtotal'", TextView.class);
    target.tvhrvulf = Utils.findRequiredViewAsType(source, R.id.tvHrvUlf, "field 'tvhrvulf'", TextView.class);
    target.tvhrvvlf = Utils.findRequiredViewAsType(source, R.id.tvHrvVlf, "field 'tvhrvvlf'", TextView.class);
    target.tvhrvlf = Utils.findRequiredViewAsType(source, R.id.tvHrvLf, "field 'tvhrvlf'", TextView.class);
    target.tvhrvhf = Utils.findRequiredViewAsType(source, R.id.tvHrvHf, "field 'tvhrvhf'", TextView.class);
    target.tvhrvlfhf = Utils.findRequiredViewAsType(source, R.id.tvHrvLFHF, "field 'tvhrvlfhf'", TextView.class);
    target.tvhrvinfo = Utils.findRequiredViewAsType(source, R.id.tvHrvInfo, "field 'tvhrvinfo'", TextView.class);
    target.hrvreport = Utils.findRequiredViewAsType(source, R.id.hrvReport, "field 'hrvreport'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
    ivBackView = view;
    // The debouncing listener filters out quick repeated taps, so a double tap on the back arrow
    // reaches onViewClicked once.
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
    HrvInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later call trips the check above.
    this.target = null;

    target.tvTitle = null;
    target.tvhrvsdnn = null;
    target.tvhrvavgnn = null;
    target.tvhrvrmssd = null;
    target.tvhrvsdsd = null;
    target.tvhrvpnn50 = null;
    target.tvhrvtriindex = null;
    target.tvhrvtotal = null;
    target.tvhrvulf = null;
    target.tvhrvvlf = null;
    target.tvhrvlf = null;
    target.tvhrvhf = null;
    target.tvhrvlfhf = null;
    target.tvhrvinfo = null;
    target.hrvreport = null;

    // The anonymous listener captures the activity. Removing it stops the view from keeping the
    // activity reachable.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
