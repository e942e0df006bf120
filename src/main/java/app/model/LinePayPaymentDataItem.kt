package app.model

/**
 * Only events and info may be null and need a check before use; returnCode, returnMessage and
 * col_id are declared non-null.
 */
data class LinePayPaymentDataItem(
    @m6.b_2("events")
    val events: List<Any>?,
    @m6.b_2("info")
    val info: Info?,
    @m6.b_2("returnCode")
    val returnCode: String,
    @m6.b_2("returnMessage")
    val returnMessage: String,
    @m6.b_2("col_id")
    val col_id: String
) {
    /**
     * Entries are typed Any, so each must be cast before its fields can be read.
     */
    data class MrchantReference(
        @m6.b_2("affiliateCards")
        val affiliateCards: List<Any>
    )
    data class Info(
        @m6.b_2("balance")
        val balance: Int,
        @m6.b_2("orderId")
        val orderId: String,
        @m6.b_2("payInfo")
        val payInfo: List<PayInfo>,
        @m6.b_2("transactionDate")
        val transactionDate: String,
        @m6.b_2("transactionId")
        val transactionId: String,
        @m6.b_2("merchantReference")
        val merchantReference: MrchantReference
    ) {
        data class PayInfo(
            @m6.b_2("amount")
            val amount: Int,
            @m6.b_2("method")
            val method: String
        )
    }
}
