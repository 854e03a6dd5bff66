package com.taltanix.sdk

import androidx.fragment.app.FragmentActivity
import com.taltanix.sdk.design.callbacks.inter.ITaltanix

/** The game's engine activity, as a game's would be: a FragmentActivity implementing ITaltanix. */
class EngineActivity : FragmentActivity(), ITaltanix {
    override fun floatWindowEnable() = false
}
