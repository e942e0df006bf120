/*
 * Parses a count reply whose data block gives orderCnt and new_cnt as strings beside msg, response
 * and rtncode status fields; the counts must be converted before any arithmetic.
 */
package app.model

data class OnlineOrderCount (
    @com.google.gson.annotations.SerializedName("data")
    val `data`: Data,
    @com.google.gson.annotations.SerializedName("msg")
    val msg: String,
    @com.google.gson.annotations.SerializedName("response")
    val response: String,
    @com.google.gson.annotations.SerializedName("rtncode")
    val rtncode: String
) {
    data class Data(
        @com.google.gson.annotations.SerializedName("order_cnt")
        val orderCnt: String,
        @com.google.gson.annotations.SerializedName("new_cnt")
        val new_cnt: String
    )
}
