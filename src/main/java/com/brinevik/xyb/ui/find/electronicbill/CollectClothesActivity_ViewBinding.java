/*
 * Connects CollectClothesActivity to its layout. It looks up the recycler, the lay_toOpen row and
 * the lay_top row, stores them on the activity, and sends debounced clicks on lay_toOpen to
 * OnMyClik. unbind clears those references and the listener, and it may run only once per binding.
 */
package com.brinevik.xyb.ui.find.electronicbill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brinevik.xyb.R;

public class CollectClothesActivity_ViewBinding implements Unbinder {
  private CollectClothesActivity target;

  private View layToOpenView;

  @UiThread
  public CollectClothesActivity_ViewBinding(CollectClothesActivity target) {
    // Searches the activity's decor view, so all three ids must exist somewhere in its content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollectClothesActivity_ViewBinding(final CollectClothesActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type, and the
    // message names the field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.add_clothing_info_recycle, "field 'recyclerView'", RecyclerView.class);
    // lay_toOpen is both a field and a click source, so one lookup feeds the cast, the kept
    // reference and the listener.
    view = Utils.findRequiredView(source, R.id.lay_toOpen, "field 'lay_toOpen' and method 'OnMyClik'");
    target.lay_toOpen = Utils.castView(view, R.id.lay_toOpen, "field 'lay_toOpen'", LinearLayout.class);
    layToOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnMyClik(p0);
      }
    });
    target.lay_top = Utils.findRequiredViewAsType(source, R.id.lay_top, "field 'lay_top'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectClothesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.lay_toOpen = null;
    target.lay_top = null;

    // layToOpenView is the same view as lay_toOpen, so its listener must be cleared here even
    // though the field itself was nulled above.
    layToOpenView.setOnClickListener(null);
    layToOpenView = null;
  }
}
