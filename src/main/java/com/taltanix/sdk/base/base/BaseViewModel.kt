package com.taltanix.sdk.base.base

import androidx.lifecycle.ViewModel

/** The SDK's view models' base: an androidx ViewModel scoped to its screen. */
open class BaseViewModel : ViewModel()
