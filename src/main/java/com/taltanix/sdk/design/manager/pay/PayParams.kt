/*
 * Holds the fields of one payment request passed to openPay. The @Json names fix the keys Moshi
 * uses when it writes or reads this class, and per_price keeps its snake_case key. Every field has
 * a default, so callers can set only the values they need.
 */
package com.taltanix.sdk.design.manager.pay

import androidx.annotation.Keep
import com.squareup.moshi.Json

/**
 * Ids, levels and amount are Strings, while ratio, totalPrice, per_price and remainCoinNum are Int
 * and time is Long, so parsed JSON must match these types. Unset roleName, serverName and vipLevel
 * default to "1", and the other ids default to "0".
 */
@Keep
data class PayParams(
    @Json(name = "amount") var amount: String = "0",//金额
    @Json(name = "configId") var configId: String = "",//商品的配置数据id
    @Json(name = "cpOrderNo") var cpOrderNo: String = "",//第三方的订单号
    @Json(name = "extra") var extra: String = "",//游戏透传参数
    @Json(name = "notifyUrl") var notifyUrl: String = "",//第三方异步回调地址
    @Json(name = "productId") var productId: String = "0",//商品id
    @Json(name = "productDesc") var productDesc: String = "",//商品描述
    @Json(name = "productName") var productName: String = "",//商品名称
    @Json(name = "roleId") var roleId: String = "0",//角色id
    @Json(name = "roleName") var roleName: String = "1",//角色名称
    @Json(name = "serverId") var serverId: String = "0",//服务器id
    @Json(name = "serverName") var serverName: String = "1",//服务器名称
    @Json(name = "partyName") var partyName: String = "",//公会/部落名称
    @Json(name = "roleLevel") var roleLevel: String = "0",//角色等级
    @Json(name = "vipLevel") var vipLevel: String = "1",//vip等级
    @Json(name = "ratio") var ratio: Int = 1,//兑换比例
    @Json(name = "totalPrice") var totalPrice: Int = 1,//总价
    @Json(name = "per_price") var per_price: Int = 1,//单价
    @Json(name = "remainCoinNum") var remainCoinNum: Int = 0,//游戏剩余金币
    @Json(name = "time") var time: Long = 0L,//时间戳
    @Json(name = "callBackUrl")var callBackUrl:String=""
)
