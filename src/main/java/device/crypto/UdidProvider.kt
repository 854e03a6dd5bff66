/*
 * Produces a device identifier made of a caller prefix, a one-character source marker and 32 hex
 * digits taken from a UUID with its dashes removed. The UUID is name-based from the Android ID
 * when one is available, and random otherwise. With caching, obtainUdid checks the in-memory value
 * first, then the value saved in BaseSpUtils. It generates a new id only when both are empty, and
 * writes each new id to both places. Without caching, it generates and stores a fresh id on every
 * call.
 */
package device.crypto

import android.annotation.SuppressLint
import android.provider.Settings
import android.text.TextUtils
import app.util.AppInfo
import com.taltanix.sdk.base.util.BaseSpUtils
import java.util.UUID

class UdidProvider private constructor() {
    companion object {
        @Volatile
        private var udid: String? = null

        // Suffix "2": derived from the Android ID, suffix "9": random.
        private fun resolveUdid(
            prefix : String
        ) : String? {
            try {
                val androidId = getAndroidId()
                if (!TextUtils.isEmpty(androidId)) {
                    return storeUdid(prefix + "2", androidId)
                }
            }catch (e : Exception){
                // fall back to a random id below
            }
            return storeUdid(prefix + "9", "")
        }

        private fun buildUdid(prefix : String, androidId: String): String {
            // The same Android ID always maps to the same name-based UUID, so ids with marker "2"
            // stay stable. For example, prefix "x9" with an empty ID gives "x9" plus 32 random hex
            // digits, different on each call.
            return if ("" == androidId) {
                prefix + UUID.randomUUID().toString().replace("-", "")
            } else prefix + UUID.nameUUIDFromBytes(androidId.toByteArray()).toString().replace("-", "")
        }

        private fun storeUdid(prefix : String, androidId: String): String? {
            udid = buildUdid(prefix, androidId)
            BaseSpUtils.KEY_UDID = udid
            return udid
        }

        @SuppressLint("HardwareIds")
        fun getAndroidId(): String {
            @SuppressLint("HardwareIds") var androidId: String? =
                Settings.Secure.getString(
                    AppInfo.application.contentResolver,
                    Settings.Secure.ANDROID_ID
                )
            // One fixed ID value and null are both reported as empty, which sends resolveUdid down
            // the random path.
            return if ("9774d56d682e549c" == androidId || androidId == null) {
                ""
            } else androidId
        }

        fun obtainUdid(prefix: String, useCache: Boolean): String? {
            if (useCache) {
                if (udid == null) {
                    synchronized(UdidProvider::class.java) {
                        // The second check inside the lock means two threads that both saw null
                        // create at most one id. The later thread finds it set and returns it
                        // below.
                        if (udid == null) {
                            val udidStr = BaseSpUtils.KEY_UDID.toString()
                            if (udidStr.isNotEmpty()) {
                                udid = udidStr
                                return udid
                            } else {
                                return resolveUdid(prefix)
                            }
                        }
                    }
                }
                return udid
            }
            return resolveUdid(prefix)
        }

        fun getDeviceId(): String? {
            // With an empty prefix and caching, the first call yields an id starting with "2" or
            // "9", and later calls return that same stored value.
            return obtainUdid("", true)
        }
    }
}
