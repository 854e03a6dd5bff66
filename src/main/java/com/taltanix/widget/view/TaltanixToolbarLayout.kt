/*
 * A toolbar view that inflates layout_toolbar into itself. It exposes the title text and a
 * listener for the close button only.
 */
package com.taltanix.widget.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.taltanix.widget.databinding.LayoutToolbarBinding

/** A title bar with a title and a close button (layout_toolbar). */
class TaltanixToolbarLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    interface OnClickListener {
        fun onCloseClick(v: View)
    }

    /**
     * Inflated with attach set to true, so the layout's views become this FrameLayout's children.
     */
    private val binding = LayoutToolbarBinding.inflate(LayoutInflater.from(context), this, true)

    fun setTitle(title: String) {
        binding.tvTitle.text = title
    }

    /**
     * This overload takes the toolbar's own listener and wires only the close button, not this
     * view.
     */
    fun setOnClickListener(listener: OnClickListener) {
        binding.ivClose.setOnClickListener { listener.onCloseClick(it) }
    }
}
