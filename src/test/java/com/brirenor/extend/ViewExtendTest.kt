/*
 * Robolectric tests for the View and EditText extensions and the DataBindingAdapters helpers, each
 * acting on a real View and checking its visibility, listeners, state or drawable. Every tap goes
 * through tap, which moves the shadow clock before performClick, so the 800 ms gates in
 * continuousClick and unSharkClick see exact gaps. JUnit makes a new instance per test, so view
 * and fired start fresh each time.
 */
package com.brirenor.extend

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
// Instrumented, so that the taps read Robolectric's clock.
@Config(instrumentedPackages = ["com.brirenor.extend"])
class ViewExtendTest {
    private val context = RuntimeEnvironment.getApplication()
    private val view = View(context)
    private var fired = 0

    /** Taps the view once [gap] ms of the clock have passed since the last tap. */
    private fun tap(gap: Long) {
        ShadowSystemClock.advanceBy(Duration.ofMillis(gap))
        view.performClick()
    }

    private fun assertVisibility(expected: Int, set: () -> Unit) {
        set()
        assertEquals(expected, view.visibility)
    }

    @Test
    fun visibilityAdapters() = with(DataBindingAdapters) {
        assertVisibility(View.GONE) { view.setVisible(false) }
        assertVisibility(View.VISIBLE) { view.setVisible(true) }
        assertVisibility(View.INVISIBLE) { view.setInvisible(true) }
        assertVisibility(View.VISIBLE) { view.setInvisible(false) }
        assertVisibility(View.GONE) { view.setGone(true) }
        assertVisibility(View.VISIBLE) { view.setGone(false) }
    }

    @Test
    fun clickListenerAdapterKeepsItsListenerOnNull() = with(DataBindingAdapters) {
        view.setClickListener { fired++ }
        tap(1000)
        // Null leaves the earlier listener attached, so the tap after it still counts and fired
        // reaches 2.
        view.setClickListener(null)
        tap(1000)
        assertEquals(2, fired)
    }

    @Test
    fun onClickAdapterDeliversEveryTapAndNullClears() = with(DataBindingAdapters) {
        view.setOnClick { fired++ }
        tap(1000)
        // A zero gap still fires, so this adapter applies no debounce.
        tap(0)
        assertEquals(2, fired)
        view.setOnClick(null)
        assertFalse(view.hasOnClickListeners())
    }

    @Test
    fun stateAndImageAdapters() = with(DataBindingAdapters) {
        val image = ImageView(context)
        image.setSelect(true)
        image.setEnable(false)
        image.setSrc(android.R.drawable.star_on)
        assertTrue(image.isSelected)
        assertFalse(image.isEnabled)
        // createdFromResId shows the drawable was loaded from that resource id.
        assertEquals(android.R.drawable.star_on, shadowOf(image.drawable).createdFromResId)
    }

    @Test
    fun visibilityProperties() {
        assertVisibility(View.GONE) { view.isGone = true }
        assertFalse(view.isVisible)
        assertVisibility(View.INVISIBLE) { view.isInvisible = true }
        assertTrue(view.isInvisible)
        assertFalse(view.isGone)
        assertVisibility(View.VISIBLE) { view.isVisible = true }
        assertVisibility(View.GONE) { view.isVisible = false }
    }

    @Test
    fun continuousClickFiresOnTheNthQuickTapAndASlowGapStartsOver() {
        view.continuousClick(3) { fired++ }
        // The 1000 ms lead-in puts the first tap past the starting lastClickTime of 0, so it opens
        // a run, and the two 500 ms taps after it fire the action.
        tap(1000)
        tap(500)
        tap(500)
        assertEquals(1, fired)
        tap(500)
        // A gap of exactly 800 ms is not under 800, so the run restarts here and the following 500
        // ms tap only reaches count 1.
        tap(800)
        tap(500)
        assertEquals(1, fired)
        tap(500)
        assertEquals(2, fired)
    }

    @Test
    fun unSharkClickDropsTapsWithin800msOfTheLastAcceptedOne() {
        view.unSharkClick { fired++ }
        tap(1000)
        // This tap is only 500 ms after the accepted one, so it is dropped; the next lands 1000 ms
        // after the accepted tap and fires.
        tap(500)
        assertEquals(1, fired)
        tap(500)
        assertEquals(2, fired)
        // A gap of exactly 800 ms is not over 800, so this tap is dropped.
        tap(800)
        assertEquals(2, fired)
    }

    @Test
    fun afterTextChangedGetsTheNewText() {
        var text = ""
        val edit = EditText(context)
        edit.afterTextChanged { text = it }
        edit.setText("abc")
        assertEquals("abc", text)
    }
}
