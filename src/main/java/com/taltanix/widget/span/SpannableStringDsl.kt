/*
 * Builds a TextView's text from parts, each carrying its own spans. A part can take a ready span,
 * or a colour, scale and click that are set through DslSpanBuilder. The builder records whether
 * any part is clickable, so that the TextView gets a link movement method only when needed.
 */
package com.taltanix.widget.span

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import android.widget.TextView

/** Sets this TextView's text from parts added in [init]; clickable parts get ClickLinkMovementMethod. */
fun TextView.buildSpannableString(init: DslSpannableStringBuilder.() -> Unit) {
    val builder = DslSpannableStringBuilder().apply(init)
    // The movement method is set only when a clickable part exists, since without it clicks on
    // spans are not delivered.
    if (builder.clickable) movementMethod = ClickLinkMovementMethod.instance
    text = builder.text
}

class DslSpannableStringBuilder {
    internal val text = SpannableStringBuilder()
    internal var clickable = false

    /** Adds [part] carrying [span]. */
    fun addText(part: String, span: CharacterStyle) {
        // Example: after "Agree " (6 chars), appending "Privacy" spans 6..13. EXCLUSIVE_EXCLUSIVE
        // keeps later parts outside that span.
        val start = text.length
        text.append(part)
        text.setSpan(span, start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        if (span is ClickableSpan) clickable = true
    }

    /** Adds [part], styled by [style] when given. */
    fun addText(part: String, style: (DslSpanBuilder.() -> Unit)? = null) {
        val start = text.length
        text.append(part)
        // Without a style, every field stays null and the part is added as plain text.
        val builder = DslSpanBuilder().apply { style?.invoke(this) }
        builder.color?.let { text.setSpan(ForegroundColorSpan(it), start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
        builder.scale?.let { text.setSpan(RelativeSizeSpan(it), start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
        builder.onClick?.let { onClick ->
            clickable = true
            text.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) = onClick(widget)

                // Keeps the part's own colour; only the underline is the builder's choice.
                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = builder.underline
                }
            }, start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
}

/**
 * Collects one part's style. A null colour or scale adds no span, and no click adds no
 * ClickableSpan.
 */
class DslSpanBuilder {
    var color: Int? = null
    var scale: Float? = null
    internal var underline = false
    internal var onClick: ((View) -> Unit)? = null

    /** Makes the part clickable, underlined when [underline] is true. */
    fun setClick(underline: Boolean, onClick: (View) -> Unit) {
        this.underline = underline
        this.onClick = onClick
    }
}
