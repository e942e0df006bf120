package app.model

import m6.b_2

data class InvoiceData(
    @b_2("list")
    val list: List,
    @b_2("msg")
    val msg: String,
    @b_2("response")
    val response: String,
    @b_2("rtncode")
    val rtncode: String
) {
    /**
     * This nested List shadows kotlin.collections.List inside InvoiceData, so a collection type
     * here needs its full name.
     */
    data class List(
        @b_2("next")
        val next: Next,
        @b_2("now")
        val now: Now
    ) {
        /**
         * Next and Now carry the same six fields; their annotation strings are snake_case while
         * the property names are camelCase.
         */
        data class Next(
            @b_2("end_month")
            val endMonth: String,
            @b_2("end_number")
            val endNumber: String,
            @b_2("inv_title")
            val invTitle: String,
            @b_2("last_invoice_number")
            val lastInvoiceNumber: String,
            @b_2("start_month")
            val startMonth: String,
            @b_2("start_number")
            val startNumber: String
        )

        data class Now(
            @b_2("end_month")
            val endMonth: String,
            @b_2("end_number")
            val endNumber: String,
            @b_2("inv_title")
            val invTitle: String,
            @b_2("last_invoice_number")
            val lastInvoiceNumber: String,
            @b_2("start_month")
            val startMonth: String,
            @b_2("start_number")
            val startNumber: String
        )
    }
}
