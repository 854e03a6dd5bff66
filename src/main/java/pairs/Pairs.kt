/*
 * Map entries of the ad reports: the key to the enum's integer code, as the enums travel.
 */
package pairs

import com.taltanix.sdk.design.ads.enums.AD_STATUS
import com.taltanix.sdk.design.ads.enums.AD_TYPE

object StatusPair {
    @JvmStatic
    fun of(status: AD_STATUS, key: String): Pair<String, Int> = Pair(key, status.status)
}

object TypePair {
    @JvmStatic
    fun of(type: AD_TYPE, key: String): Pair<String, Int> = Pair(key, type.type)
}

infix fun AD_STATUS.to(key: String) = StatusPair.of(this, key)

infix fun AD_TYPE.to(key: String) = TypePair.of(this, key)
