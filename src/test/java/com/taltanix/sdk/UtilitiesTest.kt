/*
 * Tests of SDK helpers apart from the start path. They cover the ad config service against a mock
 * server, ApiResult's rules, Moshi map fields, the cipher and the UDID provider, and the HTTP/2
 * settings and stream classes. The last test subclasses the base fragment, dialog and service
 * classes as a library user would. setUp resets Host before each test, so no state carries over.
 */
package com.taltanix.sdk

import android.provider.Settings
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.squareup.moshi.Json
import com.taltanix.sdk.ads.pangle.model.api.AdServiceHolder
import com.taltanix.sdk.ads.pangle.splash.databinding.PangleActivitySplashBinding
import com.taltanix.sdk.base.base.BaseBottomDialogFragment
import com.taltanix.sdk.base.base.BaseFragment
import com.taltanix.sdk.base.base.BaseService
import com.taltanix.sdk.base.model.api.ApiException
import com.taltanix.sdk.base.model.api.ApiResult
import com.taltanix.sdk.base.model.api.MoshiHelper
import com.taltanix.sdk.base.model.api.TaltanixException
import com.taltanix.sdk.base.util.BaseSpUtils
import com.taltanix.sdk.design.channel.bean.GameInfo
import device.crypto.DesCipher
import device.crypto.UdidProvider
import http2.Settings2
import http2.StreamListener
import http2.StreamResetException
import kotlinx.coroutines.runBlocking
import okhttp3.internal.http2.ErrorCode
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException

@RunWith(RobolectricTestRunner::class)
class UtilitiesTest {
    @Before
    fun setUp() = Host.reset()

    @Test
    fun adConfigFetchAndHttpError() {
        // MockWebServer serves enqueued responses in order: the first call gets the config body
        // and the second gets the 404.
        MockWebServer().use { server ->
            server.enqueue(MockResponse().setBody("""{"App":"a","Type":2,"BannerAd":{"CloseBtn":{"BtnSize":9},"EventList":{"e":{"Idx":1,"Desc":"d","Count":"3"}}}}"""))
            server.enqueue(MockResponse().setResponseCode(404))
            val data = runBlocking { AdServiceHolder.adService.pangleConfig(server.url("/config").toString()) }
            // Nested fields must parse through: BtnSize 9 comes from BannerAd.CloseBtn, and Count
            // stays the string "3" inside the EventList map under key "e".
            assertEquals(listOf<Any?>("a", 2, 9, "3"), listOf(data.App, data.Type, data.BannerAd!!.CloseBtn!!.BtnSize, data.BannerAd!!.EventList["e"]!!.Count))
            // The 404 surfaces from the suspend call as retrofit2's HttpException, whose response
            // is then given to TaltanixException.getMessage.
            val error = assertThrows(HttpException::class.java) {
                runBlocking { AdServiceHolder.adService.pangleConfig(server.url("/missing").toString()) }
            }
            assertEquals("HTTP111 404 Client Error", TaltanixException.getMessage(error.response()!!))
        }
    }

    @Test
    fun apiResultRules() {
        // The rules asserted here are these. apiData returns data at code 200, and throws
        // ApiException carrying the code for any other code or for null data. apiNull allows null
        // data at 200 but throws at 401. apiResult returns data, or null, at 200.
        assertEquals("d", ApiResult(200, null, "d", null).apiData())
        assertEquals(500, assertThrows(ApiException::class.java) { ApiResult(500, "m", "d", null).apiData() }.code)
        assertThrows(ApiException::class.java) { ApiResult<String>(200, null, null, null).apiData() }
        assertNull(ApiResult<String>(200, null, null, null).apiNull())
        assertThrows(ApiException::class.java) { ApiResult<String>(401, "no", null, null).apiNull() }
        assertNull(ApiResult<String>(200, null, null, null).apiResult())
        assertEquals("d", ApiResult(200, null, "d", null).apiResult())
    }

    /**
     * Declared as LinkedHashMap so the test can check that key order survives both parsing and
     * writing.
     */
    data class Ordered(@Json(name = "m") val m: LinkedHashMap<String, Int>)

    @Test
    fun moshiHashMapAndLinkedHashMapFields() {
        val game = MoshiHelper.fromJson<GameInfo.Game>("""{"gameId":"g","extra":{"x":1}}""")!!
        /**
         * A field typed HashMap comes back as a HashMap, and the JSON number 1 reads as the Double
         * 1.0.
         */
        assertEquals(HashMap::class.java, game.extra!!.javaClass)
        assertEquals(1.0, game.extra!!["x"])
        val ordered = MoshiHelper.moshi.adapter<Ordered>(MoshiHelper.getType<Ordered>()).fromJson("""{"m":{"b":2,"a":1}}""")!!
        /**
         * Keys keep their JSON order, b then a, and toJson writes them back in that same order.
         */
        assertEquals(listOf("b", "a"), ordered.m.keys.toList())
        assertEquals("""{"m":{"b":2,"a":1}}""", MoshiHelper.toJson(ordered))
    }

    @Test
    fun desCipherAndUdid() {
        assertEquals("""{"appId":"1"}""", DesCipher.decrypt("""{"appId":"1"}"""))
        Settings.Secure.putString(Host.app.contentResolver, "android_id", "abc")
        // With android_id set, the UDID must start with "p2" and repeat on a second call. The same
        // value also comes back for prefix "q" when the second argument is true.
        val fromId = UdidProvider.obtainUdid("p", false)!!
        assertTrue(fromId.startsWith("p2"))
        assertEquals(fromId, UdidProvider.obtainUdid("p", false))
        assertEquals(fromId, BaseSpUtils.KEY_UDID)
        assertEquals(fromId, UdidProvider.obtainUdid("q", true))
        // Without android_id the value must start with "p9", and two calls give different values.
        Settings.Secure.putString(Host.app.contentResolver, "android_id", null)
        val random = UdidProvider.obtainUdid("p", false)!!
        assertTrue(random.startsWith("p9"))
        assertTrue(random != UdidProvider.obtainUdid("p", false))
    }

    @Test
    fun http2SettingsStreamsAndResets() {
        // Id 12 is not kept: after merging ids 4 and 5, size() is 4, for ids 1, 7, 4 and 5. Unset
        // values fall back, so maxConcurrentStreams is Int.MAX_VALUE and getMaxFrameSize returns
        // its argument, 16384.
        val settings = Settings2().set(1, 4096).set(7, 100).set(12, 1)
        assertEquals(listOf(4096, 100, Int.MAX_VALUE, 16384), listOf(settings.headerTableSize, settings.initialWindowSize, settings.maxConcurrentStreams, settings.getMaxFrameSize(16384)))
        assertEquals(-1, Settings2().headerTableSize)
        assertEquals(65535, Settings2().initialWindowSize)
        val other = Settings2().set(4, 10).set(5, 20)
        // merge copies the other object's set values into settings, so getMaxFrameSize(0) now
        // returns 20 from id 5 instead of the 0 passed in.
        settings.merge(other)
        assertEquals(4, settings.size())
        assertEquals(20, settings.getMaxFrameSize(0))
        assertTrue(settings.isSet(4))
        val source = Buffer().writeUtf8("abcdef")
        // StreamListener.NONE must still consume the 4 bytes it is given, leaving "ef" of "abcdef"
        // in the buffer.
        StreamListener.NONE.onData(1, source, 4, false)
        assertEquals("ef", source.readUtf8())
        assertEquals("stream was reset: CANCEL", StreamResetException(ErrorCode.CANCEL).message)
    }

    /**
     * These subclasses only name their view binding class; the base classes must inflate it
     * themselves.
     */
    class SplashFragment : BaseFragment<PangleActivitySplashBinding>() {
        override fun getBindingClass() = PangleActivitySplashBinding::class.java
    }

    class SplashSheet : BaseBottomDialogFragment<PangleActivitySplashBinding>() {
        override fun getBindingClass() = PangleActivitySplashBinding::class.java
    }

    /**
     * Adds nothing, so the null from onBind below comes from BaseService.
     */
    class NoBindService : BaseService()

    @Test
    fun baseClassesAsALibraryUserSubclassesThem() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = SplashFragment()
        val sheet = SplashSheet()
        /**
         * commitNow attaches the fragment at once, and executePendingTransactions flushes the
         * sheet's show, so both views exist before the asserts.
         */
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        sheet.show(activity.supportFragmentManager, "sheet")
        activity.supportFragmentManager.executePendingTransactions()
        assertTrue(fragment.mBinding.root is ViewGroup)
        /**
         * The bottom sheet's window must span the full width, and its theme must be the
         * theme_dialog style, which is looked up by name.
         */
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, sheet.dialog!!.window!!.attributes.width)
        assertEquals(Host.app.resources.getIdentifier("theme_dialog", "style", Host.app.packageName), sheet.theme)
        assertNull(Robolectric.buildService(NoBindService::class.java).create().get().onBind(null))
    }
}
