/*
 * Lets data binding expressions in layouts set view state through custom attributes; each adapter
 * is a static extension that writes one value straight to the view and keeps no state between
 * calls.
 */
package com.brirenor.extend

import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.databinding.BindingAdapter

object DataBindingAdapters {

    /**
     * False maps to GONE here, so the view gives up its layout space, while isInvisible below
     * keeps the space.
     */
    @BindingAdapter("isVisible")
    @JvmStatic
    fun View.setVisible(isVisible: Boolean) {
        visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    @BindingAdapter("isInvisible")
    @JvmStatic
    fun View.setInvisible(isInvisible: Boolean) {
        visibility = if (isInvisible) View.INVISIBLE else View.VISIBLE
    }

    @BindingAdapter("isGone")
    @JvmStatic
    fun View.setGone(isGone: Boolean) {
        visibility = if (isGone) View.GONE else View.VISIBLE
    }

    /**
     * A null listener leaves any earlier listener in place. A non-null one is wrapped so that taps
     * within 800 ms of the last handled tap are dropped.
     */
    @BindingAdapter("clickListener")
    @JvmStatic
    fun View.setClickListener(listener: View.OnClickListener?) {
        if (listener != null) this.unSharkClick { listener.onClick(this) }
    }

    @BindingAdapter("onClick")
    @JvmStatic
    fun View.setOnClick(listener: View.OnClickListener?) {
        this.setOnClickListener(listener)
    }

    @JvmStatic
    @BindingAdapter("isSelected")
    fun View.setSelect(isSelected: Boolean) {
        this.isSelected = isSelected
    }

    @BindingAdapter("android:src")
    @JvmStatic
    fun ImageView.setSrc(@DrawableRes resId: Int) {
        this.setImageResource(resId)
    }

    @BindingAdapter("isEnable")
    @JvmStatic
    fun View.setEnable(enable: Boolean) {
        isEnabled = enable
    }

}
