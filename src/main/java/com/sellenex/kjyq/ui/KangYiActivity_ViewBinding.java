/*
 * Connects KangYiActivity's view fields and click handling to the views of its layout, and unbind
 * undoes those connections. The one-argument constructor searches the window's decor view, so
 * setContentView must come first. A required view that is missing or of the wrong type makes the
 * constructor throw, with the quoted field description in the message. The back and more views are
 * kept in viewBack and viewMore so that unbind can detach their listeners.
 */
package com.sellenex.kjyq.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellenex.cailehui.R;

public class KangYiActivity_ViewBinding implements Unbinder {
  private KangYiActivity target;

  private View viewBack;

  private View viewMore;

  @UiThread
  public KangYiActivity_ViewBinding(KangYiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KangYiActivity_ViewBinding(final KangYiActivity target, View source) {
    this.target = target;

    View view;
    // back is both a field and a click source, so the raw view is kept for its listener before it
    // is cast.
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    viewBack = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one has been
    // processed, then forwards the click to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
    target.mNowTv = Utils.findRequiredViewAsType(source, R.id.now_tv, "field 'mNowTv'", TextView.class);
    target.mAllTv = Utils.findRequiredViewAsType(source, R.id.all_tv, "field 'mAllTv'", TextView.class);
    target.mOkTv = Utils.findRequiredViewAsType(source, R.id.ok_tv, "field 'mOkTv'", TextView.class);
    target.mDieTv = Utils.findRequiredViewAsType(source, R.id.die_tv, "field 'mDieTv'", TextView.class);
    target.mTime1 = Utils.findRequiredViewAsType(source, R.id.time1, "field 'mTime1'", TextView.class);
    target.mNowTv1 = Utils.findRequiredViewAsType(source, R.id.now_tv1, "field 'mNowTv1'", TextView.class);
    target.mAllTv1 = Utils.findRequiredViewAsType(source, R.id.all_tv1, "field 'mAllTv1'", TextView.class);
    target.mOkTv1 = Utils.findRequiredViewAsType(source, R.id.ok_tv1, "field 'mOkTv1'", TextView.class);
    target.mDieTv1 = Utils.findRequiredViewAsType(source, R.id.die_tv1, "field 'mDieTv1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.more, "field 'mMore' and method 'onViewClicked'");
    target.mMore = Utils.castView(view, R.id.more, "field 'mMore'", TextView.class);
    viewMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", RecyclerView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KangYiActivity target = this.target;
    // A second unbind throws, since the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields means the activity no longer holds any views after unbinding.
    target.mBack = null;
    target.mTime = null;
    target.mNowTv = null;
    target.mAllTv = null;
    target.mOkTv = null;
    target.mDieTv = null;
    target.mTime1 = null;
    target.mNowTv1 = null;
    target.mAllTv1 = null;
    target.mOkTv1 = null;
    target.mDieTv1 = null;
    target.mMore = null;
    target.mList = null;
    target.mTitle = null;

    // The listeners are removed because each anonymous listener keeps a reference to target.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewMore.setOnClickListener(null);
    viewMore = null;
  }
}
