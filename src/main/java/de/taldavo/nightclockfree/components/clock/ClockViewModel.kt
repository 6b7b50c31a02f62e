/*
 * Holds the clock screen's state: the display texts as LiveData, the font and info flags last
 * applied, and a flashlight switch. Below Android M the light runs through the legacy Camera API,
 * which needs prepareFlashlight to open mCamera before startFlashlight can use it. From M on it
 * uses CameraManager torch mode, and the callback registered by prepareFlashlight keeps lightIsOn
 * in step with the system torch. checkAndResetPrefsIfNeeded compares the stored flags with saved
 * preferences and clears cached sizes when any differ. onCleared switches the light off and frees
 * the camera and callback.
 */
package de.taldavo.nightclockfree.components.clock

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.hardware.Camera
import android.hardware.camera2.CameraManager
import android.os.Build
import android.widget.Button

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import de.taldavo.nightclockfree.R
import de.taldavo.nightclockfree.shared.extensions.getFromPrefs
import de.taldavo.nightclockfree.shared.extensions.removeFromPrefs
import de.taldavo.nightclockfree.shared.utils.logben

class ClockViewModel : ViewModel() {
    var hasShownBatteryWarningOnce = false
    var wasAtSettingsPageForcedByBattery = false
    var wasAtSettingsPageByClick = false

    var mCamera: Camera? = null
    var parameters: Camera.Parameters? = null
    var camManager: CameraManager? = null
    var torchCallback: CameraManager.TorchCallback? = null
    /**
     * Not assigned in this class; prepareFlashlight, startFlashlight and stopFlashLight all do
     * nothing useful while it is false.
     */
    var hasFlashlight: Boolean = false
    var nullOnNewInstance: Boolean? = null

    /**
     * Written by startFlashlight, stopFlashLight and, from M on, the torch callback; start and
     * stop both branch on it first.
     */
    var lightIsOn = false
    /**
     * Passed to Color.parseColor to tint the flashlight button in both its on and off states.
     */
    @Volatile
    var colorToUse: String? = "#70000000"

    val hasPermission = true

    /**
     * Every text starts as "-" until the screen posts its first value.
     */
    val clockStringLive = MutableLiveData("-")
    val clockOutlineStringLive = MutableLiveData("-")
    val dateStringTitleLive = MutableLiveData("-")
    val dateStringLive = MutableLiveData("-")
    val alarmStringTitleLive = MutableLiveData("-")
    val alarmStringTimeLive = MutableLiveData("-")
    val alarmStringRemainingLive = MutableLiveData("-")
    val batteryStringLive = MutableLiveData("-")

    var isItalic = false
    var isBold = false
    var isUsingMonoSpaceFont: Boolean = false
    var isUsingSerifFont: Boolean = false
    var isUsingSourceProFont: Boolean = false
    var isUsingForteenSegmentFont: Boolean = false
    var anyInfoShown = false
    var leadingZeroHidden = false
    var prefsAmPmMode = ClockFragment.AmPm.SHOW
    var dayBrightnessTriggered = false
    var launchingSettings = false

    val testClockTimeAM = 1609371000000L
    val testClockTimePM = 1609414200000L
    var infoStringTest = "* test test test *"

    /**
     * Only detects changes and never updates the flags itself. Missing keys fall back to the
     * defaults shown: true for date and battery, false for the font and zero flags, SHOW for
     * AM/PM. Example: anyInfoShown is false and PREFS_SHOW_DATE is unset, so it counts as true,
     * anyChange becomes true, and the cached sizes are reset.
     */
    fun checkAndResetPrefsIfNeeded(context: Context) {
        var anyChange = false

        if (getFromPrefs(context, "PREFS_SHOW_DATE", true) == true || getFromPrefs(context, "PREFS_SHOW_BATTERY", true) == true) {
            if (!anyInfoShown) {
                anyChange = true
            }
        } else {
            if (anyInfoShown) {
                anyChange = true
            }
        }

        if (isItalic != getFromPrefs(context, "PREFS_FONT_ITALIC", false)) anyChange = true
        if (isBold != getFromPrefs(context, "PREFS_FONT_BOLD", false)) anyChange = true
        if (isUsingMonoSpaceFont != getFromPrefs(context, "PREFS_FONT_MONO", false)) anyChange = true
        if (isUsingSerifFont != getFromPrefs(context, "PREFS_FONT_SERIF", false)) anyChange = true
        if (isUsingSourceProFont != getFromPrefs(context, "PREFS_FONT_EXO", false)) anyChange = true
        if (isUsingForteenSegmentFont != getFromPrefs(context, "PREFS_FONT_FOURTEEN_SEGMENT", false)) anyChange = true
        if (leadingZeroHidden != getFromPrefs(context, "PREFS_HIDE_LEADING_ZERO", false)) anyChange = true

        // The mode is stored as an Int, so ordinals are compared rather than enum values.
        if ((prefsAmPmMode.ordinal) != ((getFromPrefs(context, "PREFS_SHOW_AM_PM", ClockFragment.AmPm.SHOW.ordinal)))) anyChange = true

        if (anyChange) resetMaxSizeValues(context)
    }

    /**
     * The light is stopped before the camera is released because the pre-M stop path still uses
     * mCamera. Passing null skips the button update.
     */
    override fun onCleared() {
        super.onCleared()
        if (lightIsOn) {
            stopFlashLight(null)
        }
        if (mCamera != null) {
            mCamera?.release()
        }
        // Unregistering stops the callback from writing lightIsOn on a cleared model.
        torchCallback?.let { camManager?.unregisterTorchCallback(it) }
    }

    fun prepareFlashlight() {

        if (!hasFlashlight) return

        // The else-if condition is the exact complement, so exactly one branch runs.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            try {
                if (mCamera == null) {
                    mCamera = Camera.open()
                    logben("mCamera open() done.")
                }
            } catch (e: Exception) {
                logben("Nightclock: prepareFlashlight *** CATCH 1 ***" + "\n" + e.message)
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                // Removes any earlier callback first, so repeated calls do not stack
                // registrations.
                torchCallback?.let { camManager?.unregisterTorchCallback(it) }
                torchCallback = object : CameraManager.TorchCallback() {

                    override fun onTorchModeChanged(cameraId: String, enabled: Boolean) {
                        super.onTorchModeChanged(cameraId, enabled)
                        lightIsOn = enabled
                        logben("enabled == $enabled")
                    }

                    override fun onTorchModeUnavailable(cameraId: String) {
                        super.onTorchModeUnavailable(cameraId)
                        lightIsOn = false
                        logben("unavail.")
                    }

                }
                // If camManager is null, nothing is registered, yet torchCallback is still
                // replaced.
                camManager?.registerTorchCallback(torchCallback!!, null)

            } catch (e: Exception) {
                logben("Nightclock: prepareFlashlight *** CATCH 2 ***" + " " + e.message)
            }
        }
    }

    /**
     * Setting DO_NOT_AUTO_ADJUST to true keeps the stored sizes. Otherwise the portrait and
     * landscape size and max-progress keys are removed together.
     */
    fun resetMaxSizeValues(context: Context) {
        if (getFromPrefs(context, "DO_NOT_AUTO_ADJUST", false) == false) {
            logben("doing auto calibration")
            removeFromPrefs(context, "PREFS_SIZE_PORTRAIT")
            removeFromPrefs(context, "PREFS_SIZE_MAX_PROGRESS_PORTRAIT")
            removeFromPrefs(context, "PREFS_SIZE_LANDSCAPE")
            removeFromPrefs(context, "PREFS_SIZE_MAX_PROGRESS_LANDSCAPE")
        } else {
            logben("should auto calibrate, but is forbidden!")
        }


    }

    /**
     * resetCallback runs in three cases: when there is no flashlight, when switching on throws,
     * and when the light is already on. setNewBrightnessCallback runs only after the light really
     * turns on.
     */
    fun startFlashlight(setNewBrightnessCallback: (() -> Unit)?, resetCallback: (() -> Unit)?, flashLightButton: Button?) {
        if (!lightIsOn) {
            if (!hasFlashlight) {
                if (hasPermission && resetCallback != null) {
                    resetCallback()
                }
                return
            }
            logben("Nightclock: startFlashlight()")

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                try {
                    // A camera that failed to open throws here, so the light is not marked on.
                    parameters = mCamera!!.parameters
                    parameters?.flashMode = Camera.Parameters.FLASH_MODE_TORCH
                    mCamera?.parameters = parameters
                    mCamera?.startPreview()
                    lightIsOn = true
                    setNewBrightnessCallback?.invoke()
                } catch (e: Exception) {
                    if (hasPermission && resetCallback != null) {
                        resetCallback()
                    }
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    // The !lightIsOn check repeats the outer test and is always true here.
                    if (camManager != null && !lightIsOn) {
                        // Uses the first camera id. An empty list makes get(0) throw, which lands
                        // in the catch and calls resetCallback.
                        val camId = camManager!!.cameraIdList?.get(0) ?: return
                        camManager?.setTorchMode(camId, true)
                        lightIsOn = true
                        setNewBrightnessCallback?.invoke()
                    }
                } catch (e: Exception) {
                    if (hasPermission && resetCallback != null) {
                        resetCallback()
                    }
                }
            }
            // The button switches to the on drawable only if lightIsOn ended up true. A failed
            // start leaves it unchanged.
            if (lightIsOn && flashLightButton != null) {

                flashLightButton.setBackgroundResource(R.drawable.flash_on)

                flashLightButton.background?.setColorFilter(Color.parseColor(colorToUse), PorterDuff.Mode.SRC_IN)
                flashLightButton.contentDescription = flashLightButton.context.getString(R.string.accessibility_flashlight_on)

            }
        } else {
            // With the light already on, the call hands over to resetCallback instead of switching
            // anything.
            if (hasPermission && resetCallback != null) {
                resetCallback()
            }
        }
    }

    /**
     * Returns early unless the light is on and a flashlight exists.
     */
    fun stopFlashLight(flashLightButton: Button?) {
        if (!lightIsOn) {
            return
        }
        if (!hasFlashlight) {
            return
        }
        logben("Nightclock: stopFlashlight()")

        // Failures are swallowed, so lightIsOn stays true and the button keeps its on state.
        try {

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {

                parameters = mCamera?.parameters
                parameters?.flashMode = Camera.Parameters.FLASH_MODE_OFF
                mCamera?.parameters = parameters
                mCamera?.stopPreview()
                lightIsOn = false
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (camManager != null && lightIsOn) {
                    // The return here leaves the method before the button block runs.
                    val camId = camManager?.cameraIdList?.get(0) ?: return
                    camManager?.setTorchMode(camId, false)
                    lightIsOn = false
                }
            }
        } catch (ignored: Exception) {
        }

        // The off drawable, tint and description are applied only once the light is confirmed off.
        if (!lightIsOn) {

            if (flashLightButton != null) {
                flashLightButton.setBackgroundResource(R.drawable.flash_off)

                flashLightButton.background?.setColorFilter(Color.parseColor(colorToUse), PorterDuff.Mode.SRC_IN)
                flashLightButton.contentDescription = flashLightButton.context.getString(R.string.accessibility_flashlight_off)
            }
        }
    }
}
