/*
 * Models the JSON reply of a payment call for Gson: a return code and message, plus an optional
 * info block with order and transaction identifiers, per-method paid amounts and a merchant
 * reference. SerializedName ties each property to its JSON key, so the string keys, not the Kotlin
 * property names, must match the payload.
 */
package app.model

data class LinePayPaymentDataItem(
    @com.google.gson.annotations.SerializedName("events")
    val events: List<Any>?,
    @com.google.gson.annotations.SerializedName("info")
    val info: Info?,
    @com.google.gson.annotations.SerializedName("returnCode")
    val returnCode: String,
    @com.google.gson.annotations.SerializedName("returnMessage")
    val returnMessage: String,
    @com.google.gson.annotations.SerializedName("col_id")
    val col_id: String
) {
    data class MrchantReference(
        @com.google.gson.annotations.SerializedName("affiliateCards")
        val affiliateCards: List<Any>
    )
    data class Info(
        @com.google.gson.annotations.SerializedName("balance")
        val balance: Int,
        @com.google.gson.annotations.SerializedName("orderId")
        val orderId: String,
        @com.google.gson.annotations.SerializedName("payInfo")
        val payInfo: List<PayInfo>,
        @com.google.gson.annotations.SerializedName("transactionDate")
        val transactionDate: String,
        @com.google.gson.annotations.SerializedName("transactionId")
        val transactionId: String,
        @com.google.gson.annotations.SerializedName("merchantReference")
        val merchantReference: MrchantReference
    ) {
        data class PayInfo(
            @com.google.gson.annotations.SerializedName("amount")
            val amount: Int,
            @com.google.gson.annotations.SerializedName("method")
            val method: String
        )
    }
}
