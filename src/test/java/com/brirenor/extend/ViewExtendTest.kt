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

    @Test
    fun visibilityAdapters() = with(DataBindingAdapters) {
        view.setVisible(false)
        assertEquals(View.GONE, view.visibility)
        view.setVisible(true)
        assertEquals(View.VISIBLE, view.visibility)
        view.setInvisible(true)
        assertEquals(View.INVISIBLE, view.visibility)
        view.setInvisible(false)
        assertEquals(View.VISIBLE, view.visibility)
        view.setGone(true)
        assertEquals(View.GONE, view.visibility)
        view.setGone(false)
        assertEquals(View.VISIBLE, view.visibility)
    }

    @Test
    fun clickListenerAdapterKeepsItsListenerOnNull() = with(DataBindingAdapters) {
        view.setClickListener { fired++ }
        tap(1000)
        view.setClickListener(null)
        tap(1000)
        assertEquals(2, fired)
    }

    @Test
    fun onClickAdapterDeliversEveryTapAndNullClears() = with(DataBindingAdapters) {
        view.setOnClick { fired++ }
        tap(1000)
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
        assertEquals(android.R.drawable.star_on, shadowOf(image.drawable).createdFromResId)
    }

    @Test
    fun visibilityProperties() {
        view.isGone = true
        assertEquals(View.GONE, view.visibility)
        assertFalse(view.isVisible)
        view.isInvisible = true
        assertTrue(view.isInvisible)
        assertFalse(view.isGone)
        view.isVisible = true
        assertEquals(View.VISIBLE, view.visibility)
        view.isVisible = false
        assertTrue(view.isGone)
    }

    @Test
    fun continuousClickFiresOnTheNthQuickTapAndASlowGapStartsOver() {
        view.continuousClick(3) { fired++ }
        tap(1000)
        tap(500)
        tap(500)
        assertEquals(1, fired)
        tap(500)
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
        tap(500)
        assertEquals(1, fired)
        tap(500)
        assertEquals(2, fired)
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
