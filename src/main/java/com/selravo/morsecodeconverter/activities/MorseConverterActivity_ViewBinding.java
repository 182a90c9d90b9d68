/*
 * Connects MorseConverterActivity's annotated fields to the views of its layout and sends clicks
 * on the encode, decode and both copy buttons to the matching activity methods. Each lookup fails
 * with an exception if the layout lacks the id, and each click passes through ButterKnife's
 * debouncing listener, which drops rapid repeat clicks. unbind undoes all of this once; the stored
 * click views exist so their listeners can be removed there.
 */
package com.selravo.morsecodeconverter.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selravo.morsecodeconverter.R;

public class MorseConverterActivity_ViewBinding implements Unbinder {
  private MorseConverterActivity target;

  private View encodeClickView;
  private View copyClickView;
  private View copyClickView2;
  private View decodeClickView;

  @UiThread
  public MorseConverterActivity_ViewBinding(MorseConverterActivity target) {
    // With no explicit root, views are searched from the window's decor view, which contains the
    // whole layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MorseConverterActivity_ViewBinding(final MorseConverterActivity target, View source) {
    this.target = target;

    View view;
    // main is kept as a plain View because it only serves as the Snackbar anchor.
    target.main = Utils.findRequiredView(source, R.id.main, "field 'main'");
    target.textEt = Utils.findRequiredViewAsType(source, R.id.textEt, "field 'textEt'", EditText.class);
    target.resultEt = Utils.findRequiredViewAsType(source, R.id.resultEt, "field 'resultEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.encodeBtn, "field 'encodeBtn' and method 'encode'");
    target.encodeBtn = Utils.castView(view, R.id.encodeBtn, "field 'encodeBtn'", Button.class);
    // The same found view is cast into the field and also kept for listener removal in unbind.
    encodeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.encode(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.copyBtn, "field 'copyBtn' and method 'copy'");
    target.copyBtn = Utils.castView(view, R.id.copyBtn, "field 'copyBtn'", Button.class);
    copyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both copy buttons call the same copy method, which tells them apart by view id.
        target.copy(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.copyBtn2, "field 'copyBtn2' and method 'copy'");
    target.copyBtn2 = Utils.castView(view, R.id.copyBtn2, "field 'copyBtn2'", Button.class);
    copyClickView2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.copy(p0);
      }
    });
    // decodeBtn has no field in the activity, so it is looked up only to attach the click
    // listener.
    view = Utils.findRequiredView(source, R.id.decodeBtn, "method 'decode'");
    decodeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.decode(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MorseConverterActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.main = null;
    target.textEt = null;
    target.resultEt = null;
    target.encodeBtn = null;
    target.copyBtn = null;
    target.copyBtn2 = null;

    // The anonymous listeners capture target, so removing them stops the views from holding the
    // activity after unbinding.
    encodeClickView.setOnClickListener(null);
    encodeClickView = null;
    copyClickView.setOnClickListener(null);
    copyClickView = null;
    copyClickView2.setOnClickListener(null);
    copyClickView2 = null;
    decodeClickView.setOnClickListener(null);
    decodeClickView = null;
  }
}
