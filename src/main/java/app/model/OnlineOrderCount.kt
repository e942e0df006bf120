package app.model

data class OnlineOrderCount (
    @m6.b_2("data")
    val `data`: Data,
    @m6.b_2("msg")
    val msg: String,
    @m6.b_2("response")
    val response: String,
    @m6.b_2("rtncode")
    val rtncode: String
) {
    /**
     * Both counts are strings and need parsing before comparison.
     */
    data class Data(
        @m6.b_2("order_cnt")
        val orderCnt: String,
        @m6.b_2("new_cnt")
        val new_cnt: String
    )
}
