/*
 * Runs the clock screen. Between onResume and onPause a main-thread handler calls update once a
 * second. Each update formats the time from the settings read on resume, pushes it with the date
 * and battery texts into the view model's LiveData, advances the info cycle step and moves the
 * clock around the screen. Five ClockFragmentObserver instances, each given this fragment and its
 * own index, watch those LiveData for the lifetime of the view. onResume reloads every setting
 * before starting the tick, so changes made on the settings pages show once the clock is back.
 */
package de.taldavo.nightclockfree.components.clock

import android.content.pm.PackageManager
import android.hardware.camera2.CameraManager
import android.os.BatteryManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import de.taldavo.nightclockfree.core.main.MainActivity
import de.taldavo.nightclockfree.databinding.FragmentClockBinding
import de.taldavo.nightclockfree.shared.extensions.ViewExtensions
import de.taldavo.nightclockfree.shared.extensions.getFromPrefs
import java.util.Calendar
import kotlin.random.Random
import unnamed.ClockFragmentObserver

/** The clock screen: the time, the info line under it, the flashlight and the way to the settings. */
class ClockFragment : Fragment() {
    /** PREFS_SHOW_AM_PM stores the ordinal. */
    enum class AmPm { SHOW, HIDE, AM_DOT, PM_DOT }

    /**
     * Null outside the view's lifetime: set in onCreateView and cleared in onDestroyView so the
     * destroyed view hierarchy is not held.
     */
    var binding: FragmentClockBinding? = null
    /**
     * Created on first use and scoped to this fragment through ViewModelProvider, so the same
     * instance comes back after a configuration change.
     */
    val viewModel: ClockViewModel by lazy { ViewModelProvider(this)[ClockViewModel::class.java] }

    var previousClockText = ""
    /**
     * These format flags are replaced in every onResume; the initial values hold only until the
     * first one.
     */
    var hourWithoutLeadingZero = false
    var twentyFourHourMode = true
    var amPmMode = AmPm.SHOW
    /**
     * Refreshed from the root view's size on every move, even with movement off, and read by
     * keepInside; both stay 0 until the first tick.
     */
    var screenWidth = 0
    var screenHeight = 0
    /**
     * Added to the clock's x and y on each tick, scaled by the movement setting, and reversed in
     * move when the clock reaches an edge.
     */
    var speedX = randomSpeed()
    var speedY = randomSpeed()
    /**
     * Counts ticks modulo the cycle length chosen in update: 0..9, 0..14 or 0..19 for one, two or
     * three enabled infos.
     */
    var infoCycleStep = 0
    var infoPaused = false
    var primaryInfoActive = true
    var firstInfoEnabled = true
    var secondInfoEnabled = true
    var thirdInfoEnabled = false
    var longInfoCycle = false
    /**
     * CLOCK_MOVEMENT_SPEED_ORDINAL: 0 keeps the clock still, 1 moves it at a quarter of its speed,
     * any other value at full speed.
     */
    private var movementOrdinal = 2

    private val handler = Handler(Looper.getMainLooper())
    /**
     * Runs update now and again every 1000 ms; onResume starts the chain with tick.run() and
     * onPause removes the pending post, so the chain lives only while the fragment is resumed.
     */
    private val tick = object : Runnable {
        override fun run() {
            update()
            handler.postDelayed(this, 1000)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without attaching, as the fragment manager adds the returned root to the
        // container itself.
        return FragmentClockBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Lets the clock show over the lock screen, turn the screen on and keep it on while this
        // window is in front.
        @Suppress("DEPRECATION")
        requireActivity().window.addFlags(
            WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON or
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        )
        val owner = viewLifecycleOwner
        // Each observer is bound to the view lifecycle, so it stops at onDestroyView and new ones
        // are added when the view is created again.
        viewModel.clockStringLive.observe(owner, ClockFragmentObserver(0, this))
        viewModel.clockOutlineStringLive.observe(owner, ClockFragmentObserver(1, this))
        viewModel.dateStringTitleLive.observe(owner, ClockFragmentObserver(2, this))
        viewModel.dateStringLive.observe(owner, ClockFragmentObserver(3, this))
        viewModel.batteryStringLive.observe(owner, ClockFragmentObserver(4, this))

        val context = requireContext()
        // The flash feature and camera manager are stored before prepareFlashlight is called.
        viewModel.hasFlashlight = context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)
        viewModel.camManager = context.getSystemService(CameraManager::class.java)
        viewModel.prepareFlashlight()
        val views = binding!!
        val button = views.flashlightButton
        // The click hands startFlashlight a callback that stops the light on this same button.
        button.setOnClickListener { viewModel.startFlashlight(null, { viewModel.stopFlashLight(button) }, button) }
        // Requires the host activity to be MainActivity; the cast throws otherwise.
        views.settingsButton.setOnClickListener { (activity as MainActivity).showSettings() }
    }

    override fun onResume() {
        super.onResume()
        val context = requireContext()
        // Runs before any setting is read, so the values below reflect whatever it resets.
        viewModel.checkAndResetPrefsIfNeeded(context)
        // Both helpers fall back to the default when the key is missing and also when it was
        // stored with another type, for example a String under PREFS_SHOW_DATE.
        fun flag(key: String, default: Boolean) = getFromPrefs(context, key, default) as? Boolean ?: default
        fun number(key: String, default: Int) = getFromPrefs(context, key, default) as? Int ?: default
        hourWithoutLeadingZero = flag("PREFS_HIDE_LEADING_ZERO", false)
        // 1 forces twelve hours and 2 forces twenty-four; 0 and any other number follow the device
        // setting.
        twentyFourHourMode = when (number("PREFS_TWENTY_FOUR_HOUR_MODE", 0)) {
            1 -> false
            2 -> true
            else -> DateFormat.is24HourFormat(context)
        }
        // An ordinal outside 0..3, such as 7, falls back to SHOW instead of throwing.
        amPmMode = AmPm.values().getOrElse(number("PREFS_SHOW_AM_PM", 0)) { AmPm.SHOW }
        firstInfoEnabled = flag("PREFS_SHOW_DATE", true)
        secondInfoEnabled = flag("PREFS_SHOW_BATTERY", true)
        thirdInfoEnabled = flag("PREFS_SHOW_NEXT_ALARM", false)
        primaryInfoActive = flag("CLOCK_SHOW_DATE_TITLE", true)
        movementOrdinal = number("CLOCK_MOVEMENT_SPEED_ORDINAL", 2)
        // Only the date and battery flags decide whether the info line is shown; the third info
        // flag does not.
        viewModel.anyInfoShown = firstInfoEnabled || secondInfoEnabled
        if (viewModel.anyInfoShown) ViewExtensions.show(binding!!.infoView) else ViewExtensions.hide(binding!!.infoView)
        viewModel.leadingZeroHidden = hourWithoutLeadingZero
        viewModel.prefsAmPmMode = amPmMode
        // One update runs at once so the screen is current on resume; the tick then reposts itself
        // each second.
        tick.run()
    }

    override fun onPause() {
        super.onPause()
        handler.removeCallbacks(tick)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun update() {
        val now = Calendar.getInstance()
        val text = clockText(now)
        // Both LiveData get the same string, so the outline always matches the clock text.
        viewModel.clockStringLive.value = text
        viewModel.clockOutlineStringLive.value = text
        if (firstInfoEnabled) {
            // The date texts are refreshed only while the date info is on; otherwise the LiveData
            // keep their last values.
            viewModel.dateStringLive.value = DateFormat.getLongDateFormat(context).format(now.time)
            viewModel.dateStringTitleLive.value = DateFormat.format("EEEE", now).toString()
        }
        if (secondInfoEnabled) {
            val battery = requireContext().getSystemService(BatteryManager::class.java)
            // The level is read fresh on every tick and shown as a percent, so a capacity of 57
            // becomes 57%.
            viewModel.batteryStringLive.value = "${battery.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)}%"
        }
        // The last step that ClockFragmentObserver shows depends on how many infos are on.
        val steps = when (listOf(firstInfoEnabled, secondInfoEnabled, thirdInfoEnabled).count { it }) {
            3 -> 20
            2 -> 15
            else -> 10
        }
        // Example with date and battery on: the step runs 0..14, and the increment after 14 wraps
        // back to 0.
        infoCycleStep = (infoCycleStep + 1) % steps
        // Movement comes last, after the observers have been called with the new texts.
        move()
    }

    private fun clockText(now: Calendar): String {
        val hourOfDay = now.get(Calendar.HOUR_OF_DAY)
        // Maps 0..23 to 1..12 in twelve-hour mode: 0 gives (0+11)%12+1 = 12, 13 gives 1, and 12
        // stays 12.
        val hour = if (twentyFourHourMode) hourOfDay else (hourOfDay + 11) % 12 + 1
        // padStart adds a zero only to one-digit hours, so 9 becomes 09 while 21 stays 21.
        val hourText = if (hourWithoutLeadingZero) "$hour" else "$hour".padStart(2, '0')
        // Hour 12 counts as afternoon, so 12:00 gets PM or the PM dot.
        val morning = hourOfDay < 12
        val suffix = when {
            twentyFourHourMode -> ""
            amPmMode == AmPm.SHOW -> if (morning) " AM" else " PM"
            // AM_DOT marks only morning times with a dot and PM_DOT only afternoon ones; the other
            // half of the day, and HIDE, get no suffix.
            amPmMode == AmPm.AM_DOT && morning || amPmMode == AmPm.PM_DOT && !morning -> "."
            else -> ""
        }
        // Minutes always keep two digits; for example 21:05 in twelve-hour SHOW mode gives 09:05
        // PM.
        return "$hourText:${"${now.get(Calendar.MINUTE)}".padStart(2, '0')}$suffix"
    }

    /** Moves the clock by speedX and speedY, turning back at the edges of the screen. */
    private fun move() {
        val views = binding ?: return
        // The screen size is taken before the movement check, so keepInside and updateClockLayout
        // use the current size even when movement is off.
        screenWidth = views.root.width
        screenHeight = views.root.height
        if (movementOrdinal == 0) return
        // Example: a speed of 2 at ordinal 1 moves the clock 0.5 pixels per tick.
        val factor = if (movementOrdinal == 1) 0.25f else 1f
        val layout = views.clockLayout
        layout.x += speedX * factor
        layout.y += speedY * factor
        // A speed is reversed only while it points outward at an edge, so a clock already heading
        // back is not flipped again. Example: a screen 1000 wide, a clock 200 wide at x 799 and
        // speedX 2 give x 801; 801 + 200 reaches 1000, so speedX becomes -2 and keepInside sets x
        // back to 800.
        if (layout.x <= 0f && speedX < 0 || layout.x + layout.width >= screenWidth && speedX > 0) speedX = -speedX
        if (layout.y <= 0f && speedY < 0 || layout.y + layout.height >= screenHeight && speedY > 0) speedY = -speedY
        keepInside()
    }

    /** The clock takes the size of its new text and stays inside the screen. */
    fun updateClockLayout() {
        binding?.clockLayout?.requestLayout()
        keepInside()
    }

    private fun keepInside() {
        val layout = binding?.clockLayout ?: return
        // maxOf keeps the upper bound at least 0, because coerceIn throws when the clock is wider
        // than the screen; in that case x is held at 0. Before the first tick the size is 0, so
        // the clock is pulled to 0, 0.
        layout.x = layout.x.coerceIn(0f, maxOf(0f, (screenWidth - layout.width).toFloat()))
        layout.y = layout.y.coerceIn(0f, maxOf(0f, (screenHeight - layout.height).toFloat()))
    }

    /**
     * Random.nextInt(-2, 3) excludes 3, so the speeds are -2, -1, 0, 1 or 2.
     */
    companion object {
        /** A speed in pixels a second, positive or negative; it may be 0. */
        fun randomSpeed(): Float = Random.nextInt(-2, 3).toFloat()
    }
}
