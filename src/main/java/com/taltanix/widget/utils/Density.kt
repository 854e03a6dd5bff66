package com.taltanix.widget.utils

/** The display's density, pixels per dp. */
val density: Float
    get() = AppGlobal.application.resources.displayMetrics.density

/** The display's text scale, pixels per sp. */
@Suppress("DEPRECATION")
val scaledDensity: Float
    get() = AppGlobal.application.resources.displayMetrics.scaledDensity
