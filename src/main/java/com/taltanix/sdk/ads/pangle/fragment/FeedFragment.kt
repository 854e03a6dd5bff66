package com.taltanix.sdk.ads.pangle.fragment

/** Holds the feed (float) ad's view, as BannerFragment holds the banner's. */
class FeedFragment : BannerFragment() {
    companion object {
        @JvmStatic
        fun current(): FeedFragment? = live[FeedFragment::class.java] as FeedFragment?
    }
}
