/*
 * Adds visibility properties, tap filters and a text callback to Android views. Each tap helper
 * replaces the view's click listener and keeps its timing in locals captured by that listener, so
 * every call starts fresh and discards the earlier state.
 */
package com.brirenor.extend

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText

inline var View.isVisible: Boolean
    get() = visibility == View.VISIBLE
    set(value) {
        visibility = if (value) View.VISIBLE else View.GONE
    }

inline var View.isGone: Boolean
    get() = visibility == View.GONE
    set(value) {
        visibility = if (value) View.GONE else View.VISIBLE
    }

inline var View.isInvisible: Boolean
    get() = visibility == View.INVISIBLE
    set(value) {
        visibility = if (value) View.INVISIBLE else View.VISIBLE
    }

/**
 * 在短时间内点击count，才会触发事件
 * @param needCount 需要连续点击的个数 最小为2
 * @param action 触发的事件
 */
fun View.continuousClick(needCount: Int, action: () -> Unit) {
    // Starting at zero makes the first tap always more than 800 ms late, which resets the count.
    var lastClickTime: Long = 0
    var count = 0
    setOnClickListener {
        val curClickTime = System.currentTimeMillis()
        if ((curClickTime - lastClickTime) < 800) {
            count++
        } else {
            count = 0
        }
        // Fires after needCount taps, each under 800 ms after the previous one. With needCount 3
        // the count runs 0, 1, 2, and the third tap triggers; needCount 1 fires on every tap.
        if (count >= needCount - 1) {
            action()
            count = 0
        }
        lastClickTime = curClickTime
    }

}

fun View.unSharkClick(action: () -> Unit) {
    var lastClickTime: Long = 0
    setOnClickListener {
        val curClickTime = System.currentTimeMillis()
        if ((curClickTime - lastClickTime) > 800) {
            action()
            // Only a handled tap moves the timer, so ignored taps inside the window don't extend
            // it.
            lastClickTime = curClickTime
        }
    }
}

fun EditText.afterTextChanged(afterTextChanged: (String) -> Unit) {
    this.addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(editable: Editable?) {
            afterTextChanged.invoke(editable.toString())
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    })
}
