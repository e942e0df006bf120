/*
 * Gson maps one cancel result: merchant, store and POS IDs, trade number, action and status, and
 * the amount. Property names equal the JSON keys, and TradeAmount is an integer.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class JkosCancelDataItem(
    @SerializedName("ActionCode")
    val ActionCode: String,
    @SerializedName("MerchantID")
    val MerchantID: String,
    @SerializedName("MerchantTradeNo")
    val MerchantTradeNo: String,
    @SerializedName("PosID")
    val PosID: String,
    @SerializedName("StatusCode")
    val StatusCode: String,
    @SerializedName("StatusDesc")
    val StatusDesc: String,
    @SerializedName("StoreID")
    val StoreID: String,
    @SerializedName("TradeAmount")
    val TradeAmount: Int
)
