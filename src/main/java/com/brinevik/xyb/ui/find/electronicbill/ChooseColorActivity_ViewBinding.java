/*
 * Wires ChooseColorActivity's views through ButterKnife: it finds the grid RecyclerView, routes
 * debounced clicks on the right title text to onMyClik, and undoes both in unbind.
 */
package com.brinevik.xyb.ui.find.electronicbill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brinevik.xyb.R;

public class ChooseColorActivity_ViewBinding implements Unbinder {
  private ChooseColorActivity target;

  private View rightTextView;

  @UiThread
  public ChooseColorActivity_ViewBinding(ChooseColorActivity target) {
    // Uses the window's decor view as the root, so the views are searched across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseColorActivity_ViewBinding(final ChooseColorActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recyclerView'", RecyclerView.class);
    // right_text has no field on the activity, so this binding keeps the view only to clear its
    // listener on unbind.
    view = Utils.findRequiredView(source, R.id.right_text, "method 'onMyClik'");
    rightTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyClik(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseColorActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    rightTextView.setOnClickListener(null);
    rightTextView = null;
  }
}
