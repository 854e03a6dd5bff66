package com.taltanix.widget.customkeyboard

import android.content.Context
import android.inputmethodservice.KeyboardView
import android.util.AttributeSet

/** The library's keyboard view, the root of layout_keyboardview. */
@Suppress("DEPRECATION")
class TaltanixKeyBoardView(context: Context, attrs: AttributeSet?) : KeyboardView(context, attrs)
