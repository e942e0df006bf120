package app.model

import m6.b_2

/**
 * Every field is non-null, and TradeAmount is an Int, unlike the nullable fields of JkosDataItem.
 */
data class JkosCancelDataItem(
    @b_2("ActionCode")
    val ActionCode: String,
    @b_2("MerchantID")
    val MerchantID: String,
    @b_2("MerchantTradeNo")
    val MerchantTradeNo: String,
    @b_2("PosID")
    val PosID: String,
    @b_2("StatusCode")
    val StatusCode: String,
    @b_2("StatusDesc")
    val StatusDesc: String,
    @b_2("StoreID")
    val StoreID: String,
    @b_2("TradeAmount")
    val TradeAmount: Int
)
