/*
 * GameInfo keeps process-wide game and device settings in mutable static fields that other code
 * reads directly. init parses a JSON string into a Game through MoshiHelper's adapter, then copies
 * each parsed field into the matching companion static. Any static read before init keeps its
 * default. Device values are computed once, when their companion is first touched, from AppInfo
 * and Build.
 */
package com.taltanix.sdk.design.channel.bean

import android.os.Build
import androidx.annotation.Keep
import app.util.AppInfo
import com.taltanix.sdk.base.model.api.MoshiHelper
import com.squareup.moshi.Json

@Keep
class GameInfo {
    @Keep
    data class Game(
        @Json(name = "alias") var alias: String = "",
        @Json(name = "channelId") var channelId: String = "",
        @Json(name = "gameId") var gameId: String = "",
        @Json(name = "packageId") var packageId: String = "",
        @Json(name = "sdkVersion") var sdkVersion: String = "",
        @Json(name = "secret") var secret: String = "",
        @Json(name = "serverUrl") var serverUrl: String = "",
        @Json(name = "subGameId") var subGameId: String = "",
        @Json(name = "flavorName") var flavorName: String = "",
        @Json(name = "gameAlias") var gameAlias: String = "",
        @Json(name = "channelAlias") var channelAlias: String = "",
        @Json(name = "extra") var extra: HashMap<String, Any>? = hashMapOf()
    )


    @Keep
    companion object {
        @JvmStatic
        var GAME_ID: String? = ""
        @JvmStatic
        var SUB_GAME_ID: String = ""
        @JvmStatic
        var SECRET: String = ""
        @JvmStatic
        var SDK_VERSION: String = ""
        @JvmStatic
        var CHANNEL_ID: String? = ""
        @JvmStatic
        var PACKAGE_ID: String = "1"
        @JvmStatic
        var ALIAS: String? = ""
        @JvmStatic
        var SERVER_URL: String = "https://127.0.0.1"
        /**
         * Read once from AppInfo when the companion loads; init never overwrites it.
         */
        @JvmStatic
        var GAME_VERSION: String = AppInfo.versionName
        @JvmStatic
        var FLAVOR: String = ""
        @JvmStatic
        var GAME_ALIAS: String = ""
        @JvmStatic
        var CHANNEL_ALIAS: String = ""

        @JvmStatic
        var EXTRA: HashMap<String, Any>? = hashMapOf()

        /**
         * Call this before reading the statics. Parsing runs before any assignment, so a failed
         * parse leaves every static at its earlier value. A null result is skipped by the let and
         * also changes nothing.
         */
        fun init(json: String) {
            try {
                val game = MoshiHelper.moshi.adapter<Game>(MoshiHelper.getType<Game>()).fromJson(json)
                game?.let {
                    GAME_ID = it.gameId
                    SUB_GAME_ID = it.subGameId
                    SECRET = it.secret
                    SDK_VERSION = it.sdkVersion
                    CHANNEL_ID = it.channelId
                    PACKAGE_ID = it.packageId
                    ALIAS = it.alias
                    SERVER_URL = it.serverUrl
                    FLAVOR = it.flavorName
                    GAME_ALIAS = it.gameAlias
                    CHANNEL_ALIAS = it.channelAlias
                    // EXTRA takes the parsed map itself, not a copy, and becomes null if the
                    // parsed extra is null.
                    EXTRA = it.extra
                }
            } catch (e: Exception) {
            }
        }
    }

    @Keep
    class Device {
        @Keep
        companion object {
            @JvmStatic
            var OS_PLATFORM = "android"
            @JvmStatic
            var OS_TYPE = "2"
            @JvmStatic
            var DEVICE_ID: String = AppInfo.udidString
            @JvmStatic
            var IMEI: String = ""
            @JvmStatic
            var DEVICE_MODEL: String = android.os.Build.MANUFACTURER + ' ' + android.os.Build.BOARD + ' ' + android.os.Build.MODEL
            /**
             * Reported as 1 when AppInfo flags a simulator, else 0.
             */
            @JvmStatic
            var PHONE_VIRTUAL: Int = if (AppInfo.isSimulator) 1 else 0
            /**
             * Formatted as width*height, for example "1080*2400".
             */
            @JvmStatic
            var PHONE_SCREEN: String = "${AppInfo.screenWidth}*${AppInfo.screenHeight}"
            @JvmStatic
            var OS_VERSION = "Android" + ' ' + Build.VERSION.RELEASE
            /**
             * Version name and code joined by a dash, for example "1.2.0-15".
             */
            @JvmStatic
            var APP_VERSION = AppInfo.versionName + "-" + AppInfo.versionCode
            @JvmStatic
            var OS_ROOT: Int = if (AppInfo.isRooted) 1 else 0
        }
    }

}
