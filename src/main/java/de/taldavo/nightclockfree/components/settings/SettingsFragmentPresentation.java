/*
 * Shows a settings screen of display options: it reads stored values through Utils.getPref,
 * reflects them in check boxes and radio buttons, and hands each control to a listener object that
 * holds this fragment and an integer selector. onCreateView finds every required child view into a
 * binding and clears four window flags, and onViewCreated creates the handler. onResume calls
 * loadPreferences first, which sets is12HourFormat and the time fields, and then fills and wires
 * the controls. updateAmPmState and formatTime both read is12HourFormat, so their output follows
 * the mode only after loadPreferences has run. onPause dismisses the purchase dialog that
 * showPurchaseDialog builds and drops any pending handler messages.
 */
package de.taldavo.nightclockfree.components.settings;

import base.BaseFragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.Objects;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBindings;

import de.taldavo.nightclockfree.databinding.FragmentSettingsPresentationBinding;

import de.taldavo.nightclockfree.R;

import dialogs.CustomDialog;

import de.taldavo.nightclockfree.shared.extensions.ViewExtensions;

import de.taldavo.nightclockfree.shared.utils.Utils;

import listeners.BindingClickListener;
import listeners.MovementClickListener;
import listeners.SettingsClickListener;

/**
 * The suppressed lint check is about getActivity() and getContext() calls that could be
 * requireActivity() or requireContext(). This class keeps the nullable getters and checks some of
 * the results for null, as in onCreateView, onViewCreated and showPurchaseDialog, while other
 * calls pass getContext() straight on.
 */
@SuppressLint("UseRequireInsteadOfGet")
public final class SettingsFragmentPresentation extends BaseFragment {
    /**
     * This stays null until onCreateView has run. onResume and updateAmPmState skip their work
     * while it is null.
     */
    public FragmentSettingsPresentationBinding binding;
    /**
     * This is created only in onViewCreated, so it is null before that. onPause checks for this
     * before clearing it.
     */
    public Handler handler;
    // true when times are shown with am/pm
    public boolean is12HourFormat;
    /**
     * Holds the purchase dialog last shown. A new one replaces the old one rather than stacking,
     * and onPause dismisses it.
     */
    public CustomDialog dialog;

    /**
     * Hour read by loadPreferences from PREFS_NIGHT_CLOCK_AUTO_START_BY_TIME_H, falling back to 22
     * when the stored value is missing or not an Integer. The matching minute is read into a local
     * only.
     */
    public int nightClockStartHour;
    /**
     * This and the next three fields hold the auto-start bounds, PREFS_AUTO_START_AFTER_H and _M
     * (default 21:00) and PREFS_AUTO_START_BEFORE_H and _M (default 02:00). Within this class they
     * are written only by loadPreferences.
     */
    public int autoStartAfterHour;
    public int autoStartAfterMinute;
    public int autoStartBeforeHour;
    public int autoStartBeforeMinute;
    /**
     * This and the next three fields hold PREFS_DAY_LIGHT_AFTER_H and _M (default 08:00) and
     * PREFS_DAY_LIGHT_BEFORE_H and _M (default 21:00). Like the fields above, they are refreshed
     * on each loadPreferences call.
     */
    public int daylightAfterHour;
    public int daylightAfterMinute;
    public int daylightBeforeHour;
    public int daylightBeforeMinute;

    public static final int ZERO = 0;

    // PREFS_TWENTY_FOUR_HOUR_MODE stores the ordinal.
    public enum TwentyFourHours { AUTO, TWELVE, TWENTY_FOUR }

    /**
     * Inflates the layout, looks up each required child in a fixed order and builds the binding
     * from all of them, then clears window flags on the host activity. If any lookup returns null,
     * the nesting falls through to the exception at the end instead of building a partial binding.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The value returned by the superclass is ignored, and the view this method returns is
        // always the one inflated on the next line.
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View inflate = inflater.inflate(R.layout.fragment_settings_presentation, container, false);
        // id is reassigned just before each lookup, so when a lookup fails it still holds the id
        // of the view that was not found. The message thrown at the end depends on that order
        // being kept.
        int id = R.id.amPmGroup;
        RadioGroup radioGroup = (RadioGroup) ViewBindings.findChildViewById(inflate, R.id.amPmGroup);
        if (radioGroup != null) {
            id = R.id.amPmSubtitle;
            TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.amPmSubtitle);
            if (textView != null) {
                id = R.id.ampPmTitle;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, R.id.ampPmTitle);
                if (textView2 != null) {
                    id = R.id.hideLeadingZero;
                    CheckBox checkBox = (CheckBox) ViewBindings.findChildViewById(inflate, R.id.hideLeadingZero);
                    if (checkBox != null) {
                        id = R.id.infoCard;
                        CardView cardView = (CardView) ViewBindings.findChildViewById(inflate, R.id.infoCard);
                        if (cardView != null) {
                            id = R.id.infoLayout;
                            ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(inflate, R.id.infoLayout);
                            if (constraintLayout != null) {
                                id = R.id.infosToShowTitle;
                                TextView textView3 = (TextView) ViewBindings.findChildViewById(inflate, R.id.infosToShowTitle);
                                if (textView3 != null) {
                                    // The inflated root is cast to ConstraintLayout without a
                                    // check, so a layout whose root is some other view type fails
                                    // here with a ClassCastException. The same object is passed to
                                    // the binding twice, once as its root view and once as a named
                                    // child.
                                    ConstraintLayout constraintLayout2 = (ConstraintLayout) inflate;
                                    id = R.id.lockNextAlarm;
                                    ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, R.id.lockNextAlarm);
                                    if (imageView != null) {
                                        id = R.id.movementDefault;
                                        RadioButton radioButton = (RadioButton) ViewBindings.findChildViewById(inflate, R.id.movementDefault);
                                        if (radioButton != null) {
                                            id = R.id.movementExtraSlow;
                                            RadioButton radioButton2 = (RadioButton) ViewBindings.findChildViewById(inflate, R.id.movementExtraSlow);
                                            if (radioButton2 != null) {
                                                id = R.id.movementGroup;
                                                RadioGroup radioGroup2 = (RadioGroup) ViewBindings.findChildViewById(inflate, R.id.movementGroup);
                                                if (radioGroup2 != null) {
                                                    id = R.id.movementOff;
                                                    RadioButton radioButton3 = (RadioButton) ViewBindings.findChildViewById(inflate, R.id.movementOff);
                                                    if (radioButton3 != null) {
                                                        id = R.id.movementTitle;
                                                        TextView textView4 = (TextView) ViewBindings.findChildViewById(inflate, R.id.movementTitle);
                                                        if (textView4 != null) {
                                                            id = R.id.removeAmPm;
                                                            RadioButton radioButton4 = (RadioButton) ViewBindings.findChildViewById(inflate, R.id.removeAmPm);
                                                            if (radioButton4 != null) {
                                                                id = R.id.scrollLayout;
                                                                ConstraintLayout constraintLayout3 = (ConstraintLayout) ViewBindings.findChildViewById(inflate, R.id.scrollLayout);
                                                                if (constraintLayout3 != null) {
                                                                    id = R.id.settingsScrollView;
                                                                    ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(inflate, R.id.settingsScrollView);
                                                                    if (scrollView != null) {
                                                                        id = R.id.showAmPm;
                                                                        RadioButton radioButton5 = (RadioButton) ViewBindings.findChildViewById(inflate, R.id.showAmPm);
                                                                        if (radioButton5 != null) {
                                                                            id = R.id.showBattery;
                                                                            CheckBox checkBox2 = (CheckBox) ViewBindings.findChildViewById(inflate, R.id.showBattery);
                                                                            if (checkBox2 != null) {
                                                                                id = R.id.showDate;
                                                                                CheckBox checkBox3 = (CheckBox) ViewBindings.findChildViewById(inflate, R.id.showDate);
                                                                                if (checkBox3 != null) {
                                                                                    id = R.id.showDateTitle;
                                                                                    CheckBox checkBox4 = (CheckBox) ViewBindings.findChildViewById(inflate, R.id.showDateTitle);
                                                                                    if (checkBox4 != null) {
                                                                                        id = R.id.showDotAm;
                                                                                        RadioButton radioButton6 = (RadioButton) ViewBindings.findChildViewById(inflate, R.id.showDotAm);
                                                                                        if (radioButton6 != null) {
                                                                                            id = R.id.showDotPm;
                                                                                            RadioButton radioButton7 = (RadioButton) ViewBindings.findChildViewById(inflate, R.id.showDotPm);
                                                                                            if (radioButton7 != null) {
                                                                                                id = R.id.showNextAlarmTime;
                                                                                                CheckBox checkBox5 = (CheckBox) ViewBindings.findChildViewById(inflate, R.id.showNextAlarmTime);
                                                                                                if (checkBox5 != null) {
                                                                                                    id = R.id.topCard;
                                                                                                    CardView cardView2 = (CardView) ViewBindings.findChildViewById(inflate, R.id.topCard);
                                                                                                    if (cardView2 != null) {
                                                                                                        id = R.id.twentyFourHourGroup;
                                                                                                        RadioGroup radioGroup3 = (RadioGroup) ViewBindings.findChildViewById(inflate, R.id.twentyFourHourGroup);
                                                                                                        if (radioGroup3 != null) {
                                                                                                            id = R.id.twentyFourHourTitle;
                                                                                                            TextView textView5 = (TextView) ViewBindings.findChildViewById(inflate, R.id.twentyFourHourTitle);
                                                                                                            if (textView5 != null) {
                                                                                                                id = R.id.twentyFourHoursAuto;
                                                                                                                RadioButton radioButton8 = (RadioButton) ViewBindings.findChildViewById(inflate, R.id.twentyFourHoursAuto);
                                                                                                                if (radioButton8 != null) {
                                                                                                                    id = R.id.twentyFourHoursTwelve;
                                                                                                                    RadioButton radioButton9 = (RadioButton) ViewBindings.findChildViewById(inflate, R.id.twentyFourHoursTwelve);
                                                                                                                    if (radioButton9 != null) {
                                                                                                                        id = R.id.twentyFourHoursTwentyFour;
                                                                                                                        RadioButton radioButton10 = (RadioButton) ViewBindings.findChildViewById(inflate, R.id.twentyFourHoursTwentyFour);
                                                                                                                        if (radioButton10 != null) {
                                                                                                                            // Arguments are matched by position to the binding
                                                                                                                            // constructor, in the order the views were looked
                                                                                                                            // up. Adding or removing a view means changing this
                                                                                                                            // call, the lookup chain and the binding class
                                                                                                                            // together.
                                                                                                                            binding = new FragmentSettingsPresentationBinding(constraintLayout2, radioGroup, textView, textView2, checkBox, cardView, constraintLayout, textView3, constraintLayout2, imageView, radioButton, radioButton2, radioGroup2, radioButton3, textView4, radioButton4, constraintLayout3, scrollView, radioButton5, checkBox2, checkBox3, checkBox4, radioButton6, radioButton7, checkBox5, cardView2, radioGroup3, textView5, radioButton8, radioButton9, radioButton10);
                                                                                                                            Activity activity = getActivity();
                                                                                                                            if (activity != null) {
                                                                                                                                Window window = activity.getWindow();
                                                                                                                                if (window != null) {
                                                                                                                                    // Each of these four blocks clears one flag on the
                                                                                                                                    // host window. Each one reads getActivity() again and does
                                                                                                                                    // nothing if that or its window is null, so the view
                                                                                                                                    // is still returned when there is no activity.
                                                                                                                                    window.clearFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
                                                                                                                                }
                                                                                                                            }
                                                                                                                            // Same pattern as the block above, clearing the
                                                                                                                            // turn-screen-on flag.
                                                                                                                            Activity activity2 = getActivity();
                                                                                                                            if (activity2 != null) {
                                                                                                                                Window window2 = activity2.getWindow();
                                                                                                                                if (window2 != null) {
                                                                                                                                    window2.clearFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
                                                                                                                                }
                                                                                                                            }
                                                                                                                            // Same pattern, clearing the dismiss-keyguard flag.
                                                                                                                            Activity activity3 = getActivity();
                                                                                                                            if (activity3 != null) {
                                                                                                                                Window window3 = activity3.getWindow();
                                                                                                                                if (window3 != null) {
                                                                                                                                    window3.clearFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
                                                                                                                                }
                                                                                                                            }
                                                                                                                            // Same pattern, clearing the keep-screen-on flag, so
                                                                                                                            // the display may turn off while this screen is
                                                                                                                            // shown.
                                                                                                                            Activity activity4 = getActivity();
                                                                                                                            if (activity4 != null) {
                                                                                                                                Window window4 = activity4.getWindow();
                                                                                                                                if (window4 != null) {
                                                                                                                                    window4.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                                                                                                                                }
                                                                                                                            }
                                                                                                                            // binding was assigned above in this same call, so
                                                                                                                            // this path returns the inflated root through the
                                                                                                                            // binding.
                                                                                                                            FragmentSettingsPresentationBinding views = binding;
                                                                                                                            if (views == null) {
                                                                                                                                return null;
                                                                                                                            }
                                                                                                                            return views.rootView;
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups returned null. getResourceName turns the id left in
        // id into its full resource name. For example, if the showBattery view is absent from the
        // layout, the message names that id.
        String resourceName = inflate.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * visited is set here and in onResume. The dialog is dismissed but the field keeps the
     * reference, and the handler stays in place for later use.
     */
    @Override
    public void onPause() {
        super.onPause();
        this.visited = true;
        CustomDialog currentDialog = dialog;
        if (currentDialog != null) {
            currentDialog.dismiss();
        }
        Handler handler = this.handler;
        if (handler != null) {
            // Passing null as the token removes every pending callback and message on this
            // handler, not just those carrying a particular token.
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Reloads all values from preferences and rebinds every control on each resume, so changes
     * saved elsewhere appear when the user returns. The order matters: loadPreferences runs first,
     * so is12HourFormat is current when updateAmPmState is called at the end.
     */
    @Override
    public void onResume() {
        super.onResume();
        this.visited = true;
        Utils.prepareFragment(this);
        Utils.prepareFragment(this);
        // Does nothing when there is no binding, that is, when onCreateView has not yet completed.
        FragmentSettingsPresentationBinding views = binding;
        if (views != null) {
            loadPreferences();
            CheckBox checkBox = views.showDate;
            // getPref returns Object, so each read is type-checked. A stored value that is missing
            // or not a Boolean falls back to checked here, because the default passed in is TRUE
            // and the null branch also yields true.
            Object showDateValue = Utils.getPref(getContext(), "PREFS_SHOW_DATE", Boolean.TRUE);
            Boolean showDate = showDateValue instanceof Boolean ? (Boolean) showDateValue : null;
            checkBox.setChecked(showDate == null ? true : showDate.booleanValue());
            // Each BindingClickListener gets this fragment, the binding and a distinct integer, 0
            // to 4 in this method. The integer selects which handling the listener runs for that
            // box.
            views.showDate.setOnClickListener(new BindingClickListener(this, views, 0));
            CheckBox checkBox2 = views.showDateTitle;
            Object showDateTitleValue = Utils.getPref(getContext(), "CLOCK_SHOW_DATE_TITLE", Boolean.TRUE);
            Boolean showDateTitle = showDateTitleValue instanceof Boolean ? (Boolean) showDateTitleValue : null;
            checkBox2.setChecked(showDateTitle == null ? true : showDateTitle.booleanValue());
            views.showDateTitle.setOnClickListener(new BindingClickListener(this, views, 1));
            // The title option is enabled only while showDate is checked. Its text turns gray when
            // it is disabled and whiteSmoke when it is enabled.
            views.showDateTitle.setEnabled(views.showDate.isChecked());
            if (!views.showDateTitle.isEnabled()) {
                views.showDateTitle.setTextColor(Color.GRAY);
            } else {
                CheckBox checkBox3 = views.showDateTitle;
                Context context = getContext();
                // If there is no context at this point, onResume returns early, and none of the
                // controls below are loaded or wired on this resume.
                if (context == null) {
                    return;
                }
                checkBox3.setTextColor(ContextCompat.getColor(context, R.color.whiteSmoke));
            }
            // Below API 21 the next-alarm check box and its lock icon are hidden, and three
            // alarm-related preferences are written as false on every resume. On API 21 and above
            // both views are shown and wired.
            if (Build.VERSION.SDK_INT < 21) {
                CheckBox checkBox4 = views.showNextAlarmTime;
                ViewExtensions.hide(checkBox4);
                ImageView imageView = views.lockNextAlarm;
                ViewExtensions.hide(imageView);
                Utils.setPref(getContext(), "PREFS_SHOW_NEXT_ALARM", Boolean.FALSE);
                Utils.setPref(getContext(), "PREFS_SHOW_NEXT_ALARM_REMAINING", Boolean.FALSE);
                Utils.setPref(getContext(), "CLOCK_SHOW_ALARM_TITLE", Boolean.FALSE);
            } else {
                CheckBox checkBox5 = views.showNextAlarmTime;
                ViewExtensions.show(checkBox5);
                ImageView imageView2 = views.lockNextAlarm;
                ViewExtensions.show(imageView2);
                // The next-alarm box is set unchecked on each resume rather than loaded from a
                // stored value.
                views.showNextAlarmTime.setChecked(false);
                views.showNextAlarmTime.setOnClickListener(new BindingClickListener(this, views, 2));
                views.lockNextAlarm.setOnClickListener(new SettingsClickListener(this, 6));
            }
            CheckBox checkBox6 = views.showBattery;
            Object showBatteryValue = Utils.getPref(getContext(), "PREFS_SHOW_BATTERY", Boolean.TRUE);
            Boolean showBattery = showBatteryValue instanceof Boolean ? (Boolean) showBatteryValue : null;
            checkBox6.setChecked(showBattery == null ? true : showBattery.booleanValue());
            views.showBattery.setOnClickListener(new BindingClickListener(this, views, 3));
            CheckBox checkBox7 = views.hideLeadingZero;
            // Unlike the other boxes, the default for this one is false, so it starts unchecked
            // when nothing is stored.
            Object hideLeadingZeroValue = Utils.getPref(getContext(), "PREFS_HIDE_LEADING_ZERO", Boolean.FALSE);
            Boolean hideLeadingZero = hideLeadingZeroValue instanceof Boolean ? (Boolean) hideLeadingZeroValue : null;
            checkBox7.setChecked(hideLeadingZero == null ? false : hideLeadingZero.booleanValue());
            views.hideLeadingZero.setOnClickListener(new BindingClickListener(this, views, 4));
            // Stored speed ordinal, defaulting to 2 when missing or not an Integer. Exactly one of
            // the three buttons below is checked for values 0, 1 or 2. Any other stored number,
            // such as 3, leaves all three unchecked.
            Object movementValue = Utils.getPref(getContext(), "CLOCK_MOVEMENT_SPEED_ORDINAL", 2);
            Integer num = (Integer) (movementValue instanceof Integer ? movementValue : null);
            int movementOrdinal = num == null ? 2 : num.intValue();
            views.movementOff.setChecked(movementOrdinal == 0);
            views.movementExtraSlow.setChecked(movementOrdinal == 1);
            views.movementDefault.setChecked(movementOrdinal == 2);
            // Each MovementClickListener receives the ordinal of its button, 0, 1 or 2, twice,
            // matching the values checked above.
            views.movementOff.setOnClickListener(new MovementClickListener(this, 0, 0));
            views.movementExtraSlow.setOnClickListener(new MovementClickListener(this, 1, 1));
            views.movementDefault.setOnClickListener(new MovementClickListener(this, 2, 2));
            // Objects.equals compares the boxed stored value with a boxed Integer. A missing
            // preference reads as 0, so the auto button is checked, and a non-Integer value
            // matches none of the three buttons.
            views.twentyFourHoursAuto.setChecked(Objects.equals(Utils.getPref(getContext(), "PREFS_TWENTY_FOUR_HOUR_MODE", 0), 0));
            // SettingsClickListener selectors in this method are 7 for auto, 0 and 1 for the two
            // fixed modes, 2 to 5 for the am/pm buttons and 6 for the lock icon. They are passed
            // as literals, so they must stay in step with the listener.
            views.twentyFourHoursAuto.setOnClickListener(new SettingsClickListener(this, 7));
            views.twentyFourHoursTwelve.setChecked(Objects.equals(Utils.getPref(getContext(), "PREFS_TWENTY_FOUR_HOUR_MODE", 0), 1));
            views.twentyFourHoursTwelve.setOnClickListener(new SettingsClickListener(this, 0));
            views.twentyFourHoursTwentyFour.setChecked(Objects.equals(Utils.getPref(getContext(), "PREFS_TWENTY_FOUR_HOUR_MODE", 0), 2));
            views.twentyFourHoursTwentyFour.setOnClickListener(new SettingsClickListener(this, 1));
            // PREFS_SHOW_AM_PM values 0 to 3 each check one of the four am/pm buttons, with 0 as
            // the default when nothing is stored.
            views.showAmPm.setChecked(Objects.equals(Utils.getPref(getContext(), "PREFS_SHOW_AM_PM", 0), 0));
            views.showAmPm.setOnClickListener(new SettingsClickListener(this, 2));
            views.removeAmPm.setChecked(Objects.equals(Utils.getPref(getContext(), "PREFS_SHOW_AM_PM", 0), 1));
            views.removeAmPm.setOnClickListener(new SettingsClickListener(this, 3));
            views.showDotAm.setChecked(Objects.equals(Utils.getPref(getContext(), "PREFS_SHOW_AM_PM", 0), 2));
            views.showDotAm.setOnClickListener(new SettingsClickListener(this, 4));
            views.showDotPm.setChecked(Objects.equals(Utils.getPref(getContext(), "PREFS_SHOW_AM_PM", 0), 3));
            views.showDotPm.setOnClickListener(new SettingsClickListener(this, 5));
            // Called last so the am/pm buttons are enabled or disabled according to the
            // is12HourFormat value that loadPreferences set above.
            updateAmPmState();
        }
    }

    /**
     * Rewrites the am/pm subtitle and enables or disables the four am/pm buttons together. It does
     * nothing until the binding exists.
     */
    public final void updateAmPmState() {
        FragmentSettingsPresentationBinding views = binding;
        if (views != null) {
            Resources resources = getResources();
            Object[] objArr = new Object[1];
            // The hint string receives 12 or 24 as its single format argument, chosen by the
            // current is12HourFormat value.
            objArr[0] = this.is12HourFormat ? 12 : 24;
            views.amPmSubtitle.setText(resources.getString(R.string.am_pm_hint, objArr));
            if (this.is12HourFormat) {
                views.showAmPm.setEnabled(true);
                // -1 is the ARGB value of opaque white, the same as Color.WHITE.
                views.showAmPm.setTextColor(-1);
                views.removeAmPm.setEnabled(true);
                views.removeAmPm.setTextColor(-1);
                views.showDotAm.setEnabled(true);
                views.showDotAm.setTextColor(-1);
                views.showDotPm.setEnabled(true);
                views.showDotPm.setTextColor(-1);
                // Returning here keeps the disabled branch below from running in 12-hour mode.
                return;
            }
            // In 24-hour mode all four am/pm buttons are disabled and greyed. Their checked state
            // is left as it was, so the stored choice shows again when 12-hour mode returns.
            Context context = getContext();
            int disabledColor = ContextCompat.getColor(context, R.color.darker_gray);
            views.showAmPm.setEnabled(false);
            views.showAmPm.setTextColor(disabledColor);
            views.removeAmPm.setEnabled(false);
            views.removeAmPm.setTextColor(disabledColor);
            views.showDotAm.setEnabled(false);
            views.showDotAm.setTextColor(disabledColor);
            views.showDotPm.setEnabled(false);
            views.showDotPm.setTextColor(disabledColor);
        }
    }

    /**
     * Reads the hour mode and every stored start and daylight time into fields, supplying a
     * default whenever a value is missing or not an Integer. It updates the am/pm controls as soon
     * as the mode is known.
     */
    public final void loadPreferences() {
        Context context = getContext();
        // num is the boxed 0 used as the default for every minute read below and for the mode
        // read.
        Integer num = 0;
        Object modeValue = Utils.getPref(context, "PREFS_TWENTY_FOUR_HOUR_MODE", num);
        // Worked cases: a stored 1 makes b true and forces 12-hour. A stored 2 fails the second
        // test and forces 24-hour. A stored 0 or anything else defers to
        // DateFormat.is24HourFormat, so a device set to 24-hour gives false.
        boolean b = Objects.equals(modeValue, 1);
        // num2 also serves as the default for PREFS_AUTO_START_BEFORE_H further down, which is
        // where the 02:00 default comes from.
        Integer num2 = 2;
        // mode 1 forces 12 hours, mode 2 forces 24 hours, otherwise the system setting decides
        this.is12HourFormat = b || !Objects.equals(modeValue, num2) && !DateFormat.is24HourFormat(getContext());
        // This needs binding to take effect. When called from onResume, binding is already non-null.
        updateAmPmState();
        Object startHourValue = Utils.getPref(getContext(), "PREFS_NIGHT_CLOCK_AUTO_START_BY_TIME_H", 22);
        // If the stored value is not an Integer, the check yields null and 22 is used, so the cast
        // on the right is reached only for real Integers.
        int startHour = (startHourValue instanceof Integer ? (Integer) startHourValue : null) == null ? 22 : ((Integer) startHourValue).intValue();
        this.nightClockStartHour = startHour;
        Object startMinuteValue = Utils.getPref(getContext(), "PREFS_NIGHT_CLOCK_AUTO_START_BY_TIME_M", num);
        int startMinute = (startMinuteValue instanceof Integer ? (Integer) startMinuteValue : null) == null ? 0 : ((Integer) startMinuteValue).intValue();
        formatTime(this.nightClockStartHour, startMinute);
        Object afterHourValue = Utils.getPref(getContext(), "PREFS_AUTO_START_AFTER_H", 21);
        this.autoStartAfterHour = (afterHourValue instanceof Integer ? (Integer) afterHourValue : null) == null ? 21 : ((Integer) afterHourValue).intValue();
        Object afterMinuteValue = Utils.getPref(getContext(), "PREFS_AUTO_START_AFTER_M", num);
        this.autoStartAfterMinute = (afterMinuteValue instanceof Integer ? (Integer) afterMinuteValue : null) == null ? 0 : ((Integer) afterMinuteValue).intValue();
        // Default hour 2 here, unlike the 21 used for the after-hour just above.
        Object beforeHourValue = Utils.getPref(getContext(), "PREFS_AUTO_START_BEFORE_H", num2);
        int beforeHour = (beforeHourValue instanceof Integer ? (Integer) beforeHourValue : null) == null ? 2 : ((Integer) beforeHourValue).intValue();
        this.autoStartBeforeHour = beforeHour;
        Object beforeMinuteValue = Utils.getPref(getContext(), "PREFS_AUTO_START_BEFORE_M", num);
        int beforeMinute = (beforeMinuteValue instanceof Integer ? (Integer) beforeMinuteValue : null) == null ? 0 : ((Integer) beforeMinuteValue).intValue();
        this.autoStartBeforeMinute = beforeMinute;
        formatTime(this.autoStartAfterHour, this.autoStartAfterMinute);
        formatTime(beforeHour, beforeMinute);
        Object daylightAfterHourValue = Utils.getPref(getContext(), "PREFS_DAY_LIGHT_AFTER_H", 8);
        int afterHour = (daylightAfterHourValue instanceof Integer ? (Integer) daylightAfterHourValue : null) == null ? 8 : ((Integer) daylightAfterHourValue).intValue();
        this.daylightAfterHour = afterHour;
        Object daylightAfterMinuteValue = Utils.getPref(getContext(), "PREFS_DAY_LIGHT_AFTER_M", num);
        int afterMinute = (daylightAfterMinuteValue instanceof Integer ? (Integer) daylightAfterMinuteValue : null) == null ? 0 : ((Integer) daylightAfterMinuteValue).intValue();
        this.daylightAfterMinute = afterMinute;
        Object daylightBeforeHourValue = Utils.getPref(getContext(), "PREFS_DAY_LIGHT_BEFORE_H", 21);
        int daylightBefore = (daylightBeforeHourValue instanceof Integer ? (Integer) daylightBeforeHourValue : null) == null ? 21 : ((Integer) daylightBeforeHourValue).intValue();
        this.daylightBeforeHour = daylightBefore;
        Object daylightBeforeMinuteValue = Utils.getPref(getContext(), "PREFS_DAY_LIGHT_BEFORE_M", num);
        // Same fallback as the earlier reads, written as an explicit if: storedMinute stays null
        // unless an Integer was stored, and 0 is then used.
        Integer storedMinute = null;
        if (daylightBeforeMinuteValue instanceof Integer) {
            storedMinute = (Integer) daylightBeforeMinuteValue;
        }
        int daylightBeforeMin = storedMinute == null ? 0 : storedMinute.intValue();
        this.daylightBeforeMinute = daylightBeforeMin;
        formatTime(afterHour, afterMinute);
        formatTime(daylightBefore, daylightBeforeMin);
    }

    /**
     * Gets the decor view only if both the activity and its window exist, then creates the handler
     * that onPause later clears. The handler is created even when there is no activity.
     */
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Activity activity = getActivity();
        View decorView = null;
        if (activity != null) {
            Window window = activity.getWindow();
            if (window != null) {
                decorView = window.getDecorView();
            }
        }
        // Applies only below API 30 (R). setSystemUiVisibility replaces the whole visibility
        // value, so any other system UI flags set earlier on this decor view are cleared and only
        // LAYOUT_STABLE remains.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R && decorView != null) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        // A Handler made without a Looper is bound to the Looper of the thread that runs onViewCreated.
        this.handler = new Handler();
    }

    /**
     * Any previous dialog is dismissed first. If getContext() is null the method returns without a new
     * dialog, and the field keeps pointing at the dismissed one.
     */
    public final void showPurchaseDialog() {
        // Dismissing first means at most one purchase dialog is shown by this fragment at a time.
        CustomDialog currentDialog = dialog;
        if (currentDialog != null) {
            currentDialog.dismiss();
        }
        Context context = getContext();
        if (context == null) {
            return;
        }
        // Resource id of the lock image, boxed because the CustomDialog constructor takes it as an
        // Integer.
        Integer num = Integer.valueOf(R.drawable.lock_one);
        // Local class used as a zero-argument Kotlin function, where super(0) passes its arity. As
        // an inner class it can call startActivity on this fragment.
        final class OpenStoreAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
            OpenStoreAction() {
                super(0);
            }

            @Override
            public Object invoke() {
                // The market: URI is tried first. If no installed activity can handle it,
                // startActivity throws ActivityNotFoundException and the web page of the same
                // listing is opened instead.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.example.paidapp")));
                } catch (ActivityNotFoundException unused) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + "com.example.paidapp")));
                }
                return kotlin.Unit.INSTANCE;
            }
        }
        // Reads the dialog field when the button is pressed rather than capturing the dialog when
        // it is built, so it dismisses whatever dialog the field holds at that moment.
        final class CloseDialogAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
            CloseDialogAction() {
                super(0);
            }

            @Override
            public Object invoke() {
                CustomDialog shownDialog = dialog;
                if (shownDialog != null) {
                    shownDialog.dismiss();
                }
                return kotlin.Unit.INSTANCE;
            }
        }
        // Arguments are matched by position to the CustomDialog constructor. A swapped pair of
        // labels or actions would still compile.
        this.dialog = new CustomDialog(context, num, getString(R.string.purchaseDialogText), getString(R.string.goPlayStore),
            new OpenStoreAction(), getString(R.string.cancel), new CloseDialogAction());
        // The field was assigned on the line above, so the dialog shown is the one just built.
        CustomDialog newDialog = dialog;
        newDialog.show();
    }

    /**
     * Returns hour and minute as two-digit text joined by a colon, converting to a 12-hour clock
     * with an am or pm suffix when is12HourFormat is set. For example, with 12-hour mode on, (0,
     * 5) becomes "12:05 am" and (13, 30) becomes "01:30 pm". With it off, (9, 7) becomes "09:07".
     */
    public final String formatTime(int hour, int minute) {
        int isPm = 0;
        if (this.is12HourFormat) {
            // Hours 12 to 23 are shifted down by 12 and marked pm, so 12 becomes 0 here and then
            // 12 on the check below, giving "12:00 pm" for noon.
            if (hour >= 12) {
                hour -= 12;
                isPm = 1;
            }
            // Maps midnight, and noon after the shift above, to 12, because a 12-hour clock has no
            // hour 0.
            if (hour == 0) {
                hour = 12;
            }
        }
        // Values below 10 get a leading zero. The hour is padded in 12-hour mode too, so 1 pm
        // shows as "01".
        String hourText = hour < 10 ? "0" + Integer.valueOf(hour) : "" + Integer.valueOf(hour);
        String minuteText = minute < 10 ? "0" + Integer.valueOf(minute) : "" + Integer.valueOf(minute);
        StringBuilder sb = new StringBuilder();
        sb.append(hourText);
        sb.append(':');
        sb.append(minuteText);
        // In 24-hour mode nothing is appended, and isPm stays 0 because the conversion block was
        // skipped.
        sb.append(this.is12HourFormat ? isPm != 0 ? " pm" : " am" : "");
        return sb.toString();
    }
}
