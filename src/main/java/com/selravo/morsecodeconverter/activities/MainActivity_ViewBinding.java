/*
 * Binds MainActivity's two buttons and its ad container, and routes both buttons' clicks to
 * btnClick through DebouncingOnClickListener. The button views are kept so unbind can remove their
 * listeners after the target's fields are cleared.
 */
package com.selravo.morsecodeconverter.activities;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selravo.morsecodeconverter.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Held only so unbind can detach the click listeners, since the target fields are nulled first.
   */
  private View morseBtnView;
  private View proBtnView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view, so it must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.morseBtn, "field 'morseBtn' and method 'btnClick'");
    target.morseBtn = Utils.castView(view, R.id.morseBtn, "field 'morseBtn'", Button.class);
    morseBtnView = view;
    // The debouncing listener drops repeated taps that arrive in quick succession before they
    // reach btnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.proBtn, "field 'proBtn' and method 'btnClick'");
    target.proBtn = Utils.castView(view, R.id.proBtn, "field 'proBtn'", Button.class);
    proBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btnClick(clicked);
      }
    });
    // The container gets no listener, so no view reference is kept for it.
    target.adLayout = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, because the target is cleared after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.morseBtn = null;
    target.proBtn = null;
    target.adLayout = null;

    morseBtnView.setOnClickListener(null);
    morseBtnView = null;
    proBtnView.setOnClickListener(null);
    proBtnView = null;
  }
}
