package app.model

import m6.b_2

/**
 * Every field is nullable with no default. Amounts, IsRep and PaymentType are Int. Properties use
 * lowerCamelCase while the annotation strings keep their PascalCase spelling.
 */
data class JkosDataItem(
    @b_2("ActionCode")
    val actionCode: String?,
    @b_2("AvailableAmount")
    val availableAmount: Int?,
    @b_2("DebitAmount")
    val debitAmount: Int?,
    @b_2("Extra1")
    val extra1: String?,
    @b_2("Extra2")
    val extra2: String?,
    @b_2("Extra3")
    val extra3: String?,
    @b_2("GatewayTradeNo")
    val gatewayTradeNo: String?,
    @b_2("InvoiceVehicle")
    val invoiceVehicle: String?,
    @b_2("IsRep")
    val isRep: Int?,
    @b_2("MerMemToken")
    val merMemToken: String?,
    @b_2("MerchantID")
    val merchantID: String?,
    @b_2("MerchantTradeNo")
    val merchantTradeNo: String?,
    @b_2("PaymentType")
    val paymentType: Int?,
    @b_2("PosID")
    val posID: String?,
    @b_2("RedeemAmount")
    val redeemAmount: Int?,
    @b_2("RedeemName")
    val redeemName: String?,
    @b_2("Remark")
    val remark: String?,
    @b_2("StatusCode")
    val statusCode: String?,
    @b_2("StatusDesc")
    val statusDesc: String?,
    @b_2("StoreID")
    val storeID: String?,
    @b_2("TradeAmount")
    val tradeAmount: Int?,
    @b_2("TradeNo")
    val tradeNo: String?,
    @b_2("TradeTime")
    val tradeTime: String?
)
