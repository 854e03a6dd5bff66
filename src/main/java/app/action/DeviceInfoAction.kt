/*
 * Gathers OS, app, screen, locale, network and device identifiers into one map. It wraps the map
 * in a SendResult tagged "device" and pushes the JSON to script when the action fires.
 * buildDeviceInfoJson can also be called on its own to get the same payload without sending it.
 */
package app.action

import android.os.Build
import app.protocol.ActionType
import app.util.AppInfo
import com.taltanix.JsBridge
import com.taltanix.sdk.base.ext.NetworkTypes
import com.taltanix.sdk.base.util.BaseSpUtils
import com.taltanix.sdk.design.callbacks.BaseAction
import com.taltanix.sdk.design.channel.bean.GameInfo
import com.taltanix.sdk.design.channel.parse.SendResult
import org.json.JSONObject

object DeviceInfoAction : BaseAction() {
    override fun action(json: JSONObject?) {
        JsBridge.sendToScript(buildDeviceInfoJson())
    }

    fun buildDeviceInfoJson(): String {
        // Most values are turned into strings. statusBarPercent multiplies by 1.0 so the ratio is
        // computed as a double: for example, 72 and 1920 give "0.0375".
        val extra = hashMapOf<String, Any?>(
            "os" to "android",
            "osVersion" to Build.VERSION.RELEASE,
            "versionCode" to AppInfo.versionCode.toString(),
            "versionName" to AppInfo.versionName,
            "statusBarHeight" to AppInfo.statusBarHeight.toString(),
            "statusBarPercent" to (AppInfo.statusBarHeight * 1.0 / AppInfo.screenHeight).toString(),
            "screenResolution" to "${AppInfo.screenWidth}*${AppInfo.screenHeight}",
            "screenDensityDpi" to AppInfo.densityDpi.toString(),
            "screenDensity" to AppInfo.density,
            "deviceManufacturer" to Build.MANUFACTURER,
            "deviceModel" to Build.MODEL,
            "language" to BaseSpUtils.language.toString(),
            "network" to NetworkTypes.currentNetwork().type,
            "tm" to NetworkTypes.networkOperatorName(),
            "deviceId" to GameInfo.Device.DEVICE_ID,
            "imei" to GameInfo.Device.IMEI
        )
        // Build.SUPPORTED_ABIS exists only from API 21 (LOLLIPOP), so older devices send no
        // supportAbis key.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            extra["supportAbis"] = Build.SUPPORTED_ABIS
        }
        // toSortedMap hands the serializer the keys in alphabetical order instead of HashMap's
        // order.
        return SendResult.obtain(
            action = ActionType.ACTION_DEVICE.action, data = extra.toSortedMap()
        ).toJson()
    }
}
