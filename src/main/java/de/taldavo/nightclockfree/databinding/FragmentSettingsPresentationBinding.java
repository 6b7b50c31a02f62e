/*
 * Binds the views of the fragment_settings_presentation layout to typed, non-null fields, so
 * calling code can reach each settings control without its own lookups. Either inflate overload
 * builds the view tree and passes its root to bind. Code that already holds the inflated view can
 * call bind directly. bind looks up every required child by id and hands them all to the
 * constructor, or throws a NullPointerException naming the first id it cannot find. A binding
 * returned by bind therefore has every field set, and getRoot exposes the root as the ViewBinding
 * interface requires.
 */
package de.taldavo.nightclockfree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.taldavo.nightclockfree.R;

/**
 * All state is the public final view references set once in the constructor; nothing here changes
 * them after construction.
 */
public final class FragmentSettingsPresentationBinding implements ViewBinding {
  /**
   * The top of the inflated view tree and the value getRoot returns; when the binding comes from
   * bind, this is the same object that is also stored in layoutAdvancedPrefsNightclock.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RadioGroup amPmGroup;

  @NonNull
  public final TextView amPmSubtitle;

  @NonNull
  public final TextView ampPmTitle;

  @NonNull
  public final CheckBox hideLeadingZero;

  @NonNull
  public final CardView infoCard;

  @NonNull
  public final ConstraintLayout infoLayout;

  @NonNull
  public final TextView infosToShowTitle;

  /**
   * When built by bind, this is not found by id but is the root view itself, so changes made
   * through this field act on the whole layout root.
   */
  @NonNull
  public final ConstraintLayout layoutAdvancedPrefsNightclock;

  @NonNull
  public final ImageView lockNextAlarm;

  @NonNull
  public final RadioButton movementDefault;

  @NonNull
  public final RadioButton movementExtraSlow;

  @NonNull
  public final RadioGroup movementGroup;

  @NonNull
  public final RadioButton movementOff;

  @NonNull
  public final TextView movementTitle;

  @NonNull
  public final RadioButton removeAmPm;

  @NonNull
  public final ConstraintLayout scrollLayout;

  @NonNull
  public final ScrollView settingsScrollView;

  @NonNull
  public final RadioButton showAmPm;

  @NonNull
  public final CheckBox showBattery;

  @NonNull
  public final CheckBox showDate;

  @NonNull
  public final CheckBox showDateTitle;

  @NonNull
  public final RadioButton showDotAm;

  @NonNull
  public final RadioButton showDotPm;

  @NonNull
  public final CheckBox showNextAlarmTime;

  @NonNull
  public final CardView topCard;

  @NonNull
  public final RadioGroup twentyFourHourGroup;

  @NonNull
  public final TextView twentyFourHourTitle;

  @NonNull
  public final RadioButton twentyFourHoursAuto;

  @NonNull
  public final RadioButton twentyFourHoursTwelve;

  @NonNull
  public final RadioButton twentyFourHoursTwentyFour;

  /**
   * Stores each reference exactly as given, with no null or type checks. The 31 parameters must
   * stay in the same order as the arguments passed in bind, because several neighbours share a
   * type (movementDefault and movementExtraSlow, showDate and showDateTitle, showDotAm and
   * showDotPm), and swapping two of them would still compile while wiring the wrong view to a
   * field.
   */
  public FragmentSettingsPresentationBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioGroup amPmGroup, @NonNull TextView amPmSubtitle, @NonNull TextView ampPmTitle,
      @NonNull CheckBox hideLeadingZero, @NonNull CardView infoCard,
      @NonNull ConstraintLayout infoLayout, @NonNull TextView infosToShowTitle,
      @NonNull ConstraintLayout layoutAdvancedPrefsNightclock, @NonNull ImageView lockNextAlarm,
      @NonNull RadioButton movementDefault, @NonNull RadioButton movementExtraSlow,
      @NonNull RadioGroup movementGroup, @NonNull RadioButton movementOff,
      @NonNull TextView movementTitle, @NonNull RadioButton removeAmPm,
      @NonNull ConstraintLayout scrollLayout, @NonNull ScrollView settingsScrollView,
      @NonNull RadioButton showAmPm, @NonNull CheckBox showBattery, @NonNull CheckBox showDate,
      @NonNull CheckBox showDateTitle, @NonNull RadioButton showDotAm,
      @NonNull RadioButton showDotPm, @NonNull CheckBox showNextAlarmTime, @NonNull CardView topCard,
      @NonNull RadioGroup twentyFourHourGroup, @NonNull TextView twentyFourHourTitle,
      @NonNull RadioButton twentyFourHoursAuto, @NonNull RadioButton twentyFourHoursTwelve,
      @NonNull RadioButton twentyFourHoursTwentyFour) {
    this.rootView = rootView;
    this.amPmGroup = amPmGroup;
    this.amPmSubtitle = amPmSubtitle;
    this.ampPmTitle = ampPmTitle;
    this.hideLeadingZero = hideLeadingZero;
    this.infoCard = infoCard;
    this.infoLayout = infoLayout;
    this.infosToShowTitle = infosToShowTitle;
    this.layoutAdvancedPrefsNightclock = layoutAdvancedPrefsNightclock;
    this.lockNextAlarm = lockNextAlarm;
    this.movementDefault = movementDefault;
    this.movementExtraSlow = movementExtraSlow;
    this.movementGroup = movementGroup;
    this.movementOff = movementOff;
    this.movementTitle = movementTitle;
    this.removeAmPm = removeAmPm;
    this.scrollLayout = scrollLayout;
    this.settingsScrollView = settingsScrollView;
    this.showAmPm = showAmPm;
    this.showBattery = showBattery;
    this.showDate = showDate;
    this.showDateTitle = showDateTitle;
    this.showDotAm = showDotAm;
    this.showDotPm = showDotPm;
    this.showNextAlarmTime = showNextAlarmTime;
    this.topCard = topCard;
    this.twentyFourHourGroup = twentyFourHourGroup;
    this.twentyFourHourTitle = twentyFourHourTitle;
    this.twentyFourHoursAuto = twentyFourHoursAuto;
    this.twentyFourHoursTwelve = twentyFourHoursTwelve;
    this.twentyFourHoursTwentyFour = twentyFourHoursTwentyFour;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsPresentationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build LayoutParams from, so the root comes back
    // without LayoutParams taken from its XML layout attributes; use the three-argument form when
    // a container is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsPresentationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than the parent, and bind
    // needs that root; the parent still supplies LayoutParams, and attaching is done by hand
    // below.
    View root = inflater.inflate(R.layout.fragment_settings_presentation, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null whenever attachToParent is true, because it is
      // dereferenced here.
      parent.addView(root);
    }
    // Binding runs after attaching, so if bind throws, the new view has already been added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsPresentationBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; a missing one breaks out to the error below.
    int id;
    // A break skips the return at the end of this block and leaves id holding the resource id of
    // the lookup that failed. For example, if showBattery is absent, every lookup from amPmGroup
    // through showAmPm succeeds, id is then set to R.id.showBattery, its lookup returns null, and
    // the break carries that id to the error message. Each id assignment must stay before its
    // lookup for the message to name the right view.
    missingId: {
      id = R.id.amPmGroup;
      // The helper's generic return type lets the result be assigned without a cast, so a view
      // that has this id but a different class fails here with ClassCastException rather than with
      // the missing-view error.
      RadioGroup amPmGroup = ViewBindings.findChildViewById(rootView, id);
      if (amPmGroup == null) {
        break missingId;
      }

      id = R.id.amPmSubtitle;
      TextView amPmSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (amPmSubtitle == null) {
        break missingId;
      }

      id = R.id.ampPmTitle;
      TextView ampPmTitle = ViewBindings.findChildViewById(rootView, id);
      if (ampPmTitle == null) {
        break missingId;
      }

      id = R.id.hideLeadingZero;
      CheckBox hideLeadingZero = ViewBindings.findChildViewById(rootView, id);
      if (hideLeadingZero == null) {
        break missingId;
      }

      id = R.id.infoCard;
      CardView infoCard = ViewBindings.findChildViewById(rootView, id);
      if (infoCard == null) {
        break missingId;
      }

      id = R.id.infoLayout;
      ConstraintLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.infosToShowTitle;
      TextView infosToShowTitle = ViewBindings.findChildViewById(rootView, id);
      if (infosToShowTitle == null) {
        break missingId;
      }

      // The root layout itself serves as this layout.
      ConstraintLayout layoutAdvancedPrefsNightclock = (ConstraintLayout) rootView;

      id = R.id.lockNextAlarm;
      ImageView lockNextAlarm = ViewBindings.findChildViewById(rootView, id);
      if (lockNextAlarm == null) {
        break missingId;
      }

      id = R.id.movementDefault;
      RadioButton movementDefault = ViewBindings.findChildViewById(rootView, id);
      if (movementDefault == null) {
        break missingId;
      }

      id = R.id.movementExtraSlow;
      RadioButton movementExtraSlow = ViewBindings.findChildViewById(rootView, id);
      if (movementExtraSlow == null) {
        break missingId;
      }

      id = R.id.movementGroup;
      RadioGroup movementGroup = ViewBindings.findChildViewById(rootView, id);
      if (movementGroup == null) {
        break missingId;
      }

      id = R.id.movementOff;
      RadioButton movementOff = ViewBindings.findChildViewById(rootView, id);
      if (movementOff == null) {
        break missingId;
      }

      id = R.id.movementTitle;
      TextView movementTitle = ViewBindings.findChildViewById(rootView, id);
      if (movementTitle == null) {
        break missingId;
      }

      id = R.id.removeAmPm;
      RadioButton removeAmPm = ViewBindings.findChildViewById(rootView, id);
      if (removeAmPm == null) {
        break missingId;
      }

      id = R.id.scrollLayout;
      ConstraintLayout scrollLayout = ViewBindings.findChildViewById(rootView, id);
      if (scrollLayout == null) {
        break missingId;
      }

      id = R.id.settingsScrollView;
      ScrollView settingsScrollView = ViewBindings.findChildViewById(rootView, id);
      if (settingsScrollView == null) {
        break missingId;
      }

      id = R.id.showAmPm;
      RadioButton showAmPm = ViewBindings.findChildViewById(rootView, id);
      if (showAmPm == null) {
        break missingId;
      }

      id = R.id.showBattery;
      CheckBox showBattery = ViewBindings.findChildViewById(rootView, id);
      if (showBattery == null) {
        break missingId;
      }

      id = R.id.showDate;
      CheckBox showDate = ViewBindings.findChildViewById(rootView, id);
      if (showDate == null) {
        break missingId;
      }

      id = R.id.showDateTitle;
      CheckBox showDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (showDateTitle == null) {
        break missingId;
      }

      id = R.id.showDotAm;
      RadioButton showDotAm = ViewBindings.findChildViewById(rootView, id);
      if (showDotAm == null) {
        break missingId;
      }

      id = R.id.showDotPm;
      RadioButton showDotPm = ViewBindings.findChildViewById(rootView, id);
      if (showDotPm == null) {
        break missingId;
      }

      id = R.id.showNextAlarmTime;
      CheckBox showNextAlarmTime = ViewBindings.findChildViewById(rootView, id);
      if (showNextAlarmTime == null) {
        break missingId;
      }

      id = R.id.topCard;
      CardView topCard = ViewBindings.findChildViewById(rootView, id);
      if (topCard == null) {
        break missingId;
      }

      id = R.id.twentyFourHourGroup;
      RadioGroup twentyFourHourGroup = ViewBindings.findChildViewById(rootView, id);
      if (twentyFourHourGroup == null) {
        break missingId;
      }

      id = R.id.twentyFourHourTitle;
      TextView twentyFourHourTitle = ViewBindings.findChildViewById(rootView, id);
      if (twentyFourHourTitle == null) {
        break missingId;
      }

      id = R.id.twentyFourHoursAuto;
      RadioButton twentyFourHoursAuto = ViewBindings.findChildViewById(rootView, id);
      if (twentyFourHoursAuto == null) {
        break missingId;
      }

      id = R.id.twentyFourHoursTwelve;
      RadioButton twentyFourHoursTwelve = ViewBindings.findChildViewById(rootView, id);
      if (twentyFourHoursTwelve == null) {
        break missingId;
      }

      id = R.id.twentyFourHoursTwentyFour;
      RadioButton twentyFourHoursTwentyFour = ViewBindings.findChildViewById(rootView, id);
      if (twentyFourHoursTwentyFour == null) {
        break missingId;
      }

      // The same root fills both rootView and layoutAdvancedPrefsNightclock. If bind is given a
      // view that is not a ConstraintLayout, the cast throws ClassCastException, but only after
      // every child lookup has already succeeded.
      return new FragmentSettingsPresentationBinding((ConstraintLayout) rootView, amPmGroup,
          amPmSubtitle, ampPmTitle, hideLeadingZero, infoCard, infoLayout, infosToShowTitle,
          layoutAdvancedPrefsNightclock, lockNextAlarm, movementDefault, movementExtraSlow,
          movementGroup, movementOff, movementTitle, removeAmPm, scrollLayout, settingsScrollView,
          showAmPm, showBattery, showDate, showDateTitle, showDotAm, showDotPm, showNextAlarmTime,
          topCard, twentyFourHourGroup, twentyFourHourTitle, twentyFourHoursAuto,
          twentyFourHoursTwelve, twentyFourHoursTwentyFour);
    }
    // Turns the numeric id into its resource name in the form package:type/entry, so the message
    // reads, for example, "Missing required view with ID:
    // de.taldavo.nightclockfree:id/topCard".
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, because the block ends by returning. The lookups stop at the
    // first absent view, so only one missing id is reported even when several views are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
