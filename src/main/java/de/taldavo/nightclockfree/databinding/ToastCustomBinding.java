/*
 * Gives typed access to the toast_custom layout's ConstraintLayout root and its three required
 * child views. The inflate overloads build the view tree and pass it to bind. bind finds
 * customToastCard, customToastTextView and toastContainer by id, and throws a NullPointerException
 * naming the first one that is absent.
 */
package de.taldavo.nightclockfree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.taldavo.nightclockfree.R;

public final class ToastCustomBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CardView customToastCard;

  @NonNull
  public final TextView customToastTextView;

  @NonNull
  public final LinearLayout toastContainer;

  /**
   * Takes the references as given, without checks; bind confirms that each view exists before
   * calling this.
   */
  public ToastCustomBinding(@NonNull ConstraintLayout rootView, @NonNull CardView customToastCard,
      @NonNull TextView customToastTextView, @NonNull LinearLayout toastContainer) {
    this.rootView = rootView;
    this.customToastCard = customToastCard;
    this.customToastTextView = customToastTextView;
    this.toastContainer = toastContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToastCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToastCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root, with parent lending only
    // LayoutParams; attaching happens below.
    View root = inflater.inflate(R.layout.toast_custom, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, since it is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToastCustomBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; a missing one breaks out to the error below.
    int id;
    // A break leaves id holding the id of the first absent view, and the lines after the block
    // report that id.
    missingId: {
      id = R.id.customToastCard;
      CardView customToastCard = ViewBindings.findChildViewById(rootView, id);
      if (customToastCard == null) {
        break missingId;
      }

      id = R.id.customToastTextView;
      TextView customToastTextView = ViewBindings.findChildViewById(rootView, id);
      if (customToastTextView == null) {
        break missingId;
      }

      id = R.id.toastContainer;
      LinearLayout toastContainer = ViewBindings.findChildViewById(rootView, id);
      if (toastContainer == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a ConstraintLayout.
      return new ToastCustomBinding((ConstraintLayout) rootView, customToastCard,
          customToastTextView, toastContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
