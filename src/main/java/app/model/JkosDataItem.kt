/*
 * Gson maps one payment record: IDs, trade numbers and time, amounts, redeem details, invoice
 * vehicle, member token, status and three extra fields.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class JkosDataItem(
    @SerializedName("ActionCode")
    val actionCode: String?,
    @SerializedName("AvailableAmount")
    val availableAmount: Int?,
    @SerializedName("DebitAmount")
    val debitAmount: Int?,
    @SerializedName("Extra1")
    val extra1: String?,
    @SerializedName("Extra2")
    val extra2: String?,
    @SerializedName("Extra3")
    val extra3: String?,
    @SerializedName("GatewayTradeNo")
    val gatewayTradeNo: String?,
    @SerializedName("InvoiceVehicle")
    val invoiceVehicle: String?,
    @SerializedName("IsRep")
    val isRep: Int?,
    @SerializedName("MerMemToken")
    val merMemToken: String?,
    @SerializedName("MerchantID")
    val merchantID: String?,
    @SerializedName("MerchantTradeNo")
    val merchantTradeNo: String?,
    @SerializedName("PaymentType")
    val paymentType: Int?,
    @SerializedName("PosID")
    val posID: String?,
    @SerializedName("RedeemAmount")
    val redeemAmount: Int?,
    @SerializedName("RedeemName")
    val redeemName: String?,
    @SerializedName("Remark")
    val remark: String?,
    @SerializedName("StatusCode")
    val statusCode: String?,
    @SerializedName("StatusDesc")
    val statusDesc: String?,
    @SerializedName("StoreID")
    val storeID: String?,
    @SerializedName("TradeAmount")
    val tradeAmount: Int?,
    @SerializedName("TradeNo")
    val tradeNo: String?,
    @SerializedName("TradeTime")
    val tradeTime: String?
)
