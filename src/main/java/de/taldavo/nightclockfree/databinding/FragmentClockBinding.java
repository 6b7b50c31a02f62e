/*
 * Holds typed references to the six views of the clock layout below its FrameLayout root. inflate
 * builds the layout and hands its root to bind, which looks up each id in turn. bind either
 * returns an instance holding every view or throws an exception naming the first id it could not
 * find, so no field is ever null. ClockFragment keeps the instance from onCreateView to
 * onDestroyView.
 */
package de.taldavo.nightclockfree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.taldavo.nightclockfree.R;

/**
 * Holds the views of R.layout.fragment_clock. bind creates an instance only after every view has
 * been found.
 */
public final class FragmentClockBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout clockLayout;

  @NonNull
  public final TextView clockTv;

  @NonNull
  public final TextView clockTvOutline;

  @NonNull
  public final Button flashlightButton;

  @NonNull
  public final TextView infoView;

  @NonNull
  public final Button settingsButton;

  /**
   * Private, so instances come only from bind after every lookup has succeeded.
   */
  private FragmentClockBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout clockLayout,
      @NonNull TextView clockTv, @NonNull TextView clockTvOutline,
      @NonNull Button flashlightButton, @NonNull TextView infoView,
      @NonNull Button settingsButton) {
    this.rootView = rootView;
    this.clockLayout = clockLayout;
    this.clockTv = clockTv;
    this.clockTvOutline = clockTvOutline;
    this.flashlightButton = flashlightButton;
    this.infoView = infoView;
    this.settingsButton = settingsButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentClockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false and added by hand, so when attachToParent is true the parent must
    // not be null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_clock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentClockBinding bind(@NonNull View rootView) {
    // id still holds the first id that was not found, so the message names that view.
    int id;
    // The block returns from inside on success; every break jumps past that return to the throw
    // below, with id still set.
    missingId: {
      // The order of the lookups decides which id is reported when several are missing;
      // clockLayout is checked first.
      id = R.id.clockLayout;
      FrameLayout clockLayout = ViewBindings.findChildViewById(rootView, id);
      if (clockLayout == null) {
        break missingId;
      }

      id = R.id.clockTv;
      TextView clockTv = ViewBindings.findChildViewById(rootView, id);
      if (clockTv == null) {
        break missingId;
      }

      id = R.id.clockTvOutline;
      TextView clockTvOutline = ViewBindings.findChildViewById(rootView, id);
      if (clockTvOutline == null) {
        break missingId;
      }

      id = R.id.flashlightButton;
      Button flashlightButton = ViewBindings.findChildViewById(rootView, id);
      if (flashlightButton == null) {
        break missingId;
      }

      id = R.id.infoView;
      TextView infoView = ViewBindings.findChildViewById(rootView, id);
      if (infoView == null) {
        break missingId;
      }

      id = R.id.settingsButton;
      Button settingsButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsButton == null) {
        break missingId;
      }

      // The cast throws a ClassCastException when the layout's root is not a FrameLayout.
      return new FragmentClockBinding((FrameLayout) rootView, clockLayout, clockTv,
          clockTvOutline, flashlightButton, infoView, settingsButton);
    }
    // getResourceName gives the full package:type/entry name of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
