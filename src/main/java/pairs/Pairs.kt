/*
 * Map entries of the ad reports: the key to the enum's integer code, as the enums travel.
 */
package pairs

import com.taltanix.sdk.design.ads.enums.AD_STATUS
import com.taltanix.sdk.design.ads.enums.AD_TYPE

infix fun AD_STATUS.to(key: String) = Pair(key, status)

infix fun AD_TYPE.to(key: String) = Pair(key, type)
