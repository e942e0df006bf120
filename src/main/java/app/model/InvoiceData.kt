/*
 * Gson maps an invoice response holding one list object with the current and next invoice ranges,
 * plus a message, response text and return code.
 */
package app.model

import com.google.gson.annotations.SerializedName

/**
 * Inside this class, List names the nested type below and not Kotlin's collection, so list holds a
 * single object.
 */
data class InvoiceData(
    @SerializedName("list")
    val list: List,
    @SerializedName("msg")
    val msg: String,
    @SerializedName("response")
    val response: String,
    @SerializedName("rtncode")
    val rtncode: String
) {
    /**
     * Pairs the range in use now with the next one, each under its own JSON key.
     */
    data class List(
        @SerializedName("next")
        val next: Next,
        @SerializedName("now")
        val now: Now
    ) {
        /**
         * Has the same fields as Now: start and end month, start and end number, invoice title and
         * last invoice number, all strings.
         */
        data class Next(
            @SerializedName("end_month")
            val endMonth: String,
            @SerializedName("end_number")
            val endNumber: String,
            @SerializedName("inv_title")
            val invTitle: String,
            @SerializedName("last_invoice_number")
            val lastInvoiceNumber: String,
            @SerializedName("start_month")
            val startMonth: String,
            @SerializedName("start_number")
            val startNumber: String
        )

        data class Now(
            @SerializedName("end_month")
            val endMonth: String,
            @SerializedName("end_number")
            val endNumber: String,
            @SerializedName("inv_title")
            val invTitle: String,
            @SerializedName("last_invoice_number")
            val lastInvoiceNumber: String,
            @SerializedName("start_month")
            val startMonth: String,
            @SerializedName("start_number")
            val startNumber: String
        )
    }
}
