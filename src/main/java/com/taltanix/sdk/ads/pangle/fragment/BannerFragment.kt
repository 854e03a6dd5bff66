package com.taltanix.sdk.ads.pangle.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment

/** Holds the banner ad's view in the container that the Pangle InitProvider adds to an activity. */
open class BannerFragment : Fragment() {
    private var adContainer: FrameLayout? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).also { adContainer = it }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        live[javaClass] = this
    }

    override fun onDestroyView() {
        live.remove(javaClass, this)
        adContainer = null
        super.onDestroyView()
    }

    /** Shows [view] alone, at [params], taking it from any earlier parent. */
    fun showAd(view: View, params: FrameLayout.LayoutParams) {
        (view.parent as? ViewGroup)?.removeView(view)
        adContainer?.removeAllViews()
        adContainer?.addView(view, params)
    }

    fun removeAd() {
        adContainer?.removeAllViews()
    }

    companion object {
        /** The fragment of each kind whose view was created last. */
        internal val live = HashMap<Class<*>, BannerFragment>()

        @JvmStatic
        fun current(): BannerFragment? = live[BannerFragment::class.java]
    }
}
