/*
 * Binds a layout whose root is a MaterialSwitch, exposing that one view as both getRoot() and
 * switchWidget. The one-argument inflate creates it detached with no parent; both overloads funnel
 * into bind, which checks for null and casts.
 */
package ru.dorletix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.materialswitch.MaterialSwitch;

import ru.dorletix.R;

public final class PrefWidgetSwitchMaterialBinding implements ViewBinding {
  @NonNull
  private final MaterialSwitch rootView;

  @NonNull
  public final MaterialSwitch switchWidget;

  private PrefWidgetSwitchMaterialBinding(@NonNull MaterialSwitch rootView,
      @NonNull MaterialSwitch switchWidget) {
    this.rootView = rootView;
    this.switchWidget = switchWidget;
  }

  @Override
  @NonNull
  public MaterialSwitch getRoot() {
    return rootView;
  }

  @NonNull
  public static PrefWidgetSwitchMaterialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrefWidgetSwitchMaterialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets its layout params apply, while false defers attaching to the addView
    // call below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.pref_widget_switch_material, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrefWidgetSwitchMaterialBinding bind(@NonNull View rootView) {
    // The check makes a null argument fail with an exception named after the parameter, whatever
    // the annotation promises.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of another view type throws ClassCastException here.
    MaterialSwitch switchWidget = (MaterialSwitch) rootView;

    return new PrefWidgetSwitchMaterialBinding((MaterialSwitch) rootView, switchWidget);
  }
}
