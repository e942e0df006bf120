package app.model

data class OnlineHandOver (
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
     * Prices and the product count are Int, while the start and end times stay unparsed strings.
     */
    data class Data(
            @m6.b_2("branch_id")
            val branchId: String,
            @m6.b_2("machine_number")
            val machineNumber: String,
            @m6.b_2("online_dis_price")
            val onlineDisPrice: Int,
            @m6.b_2("online_final_price")
            val onlineFinalPrice: Int,
            @m6.b_2("online_pro_cnt")
            val onlineProCnt: Int,
            @m6.b_2("online_total_price")
            val onlineTotalPrice: Int,
            @m6.b_2("online_time_st")
            val onlineTimeSt: String,
            @m6.b_2("online_time_end")
            val onlineTimeEnd: String
    )
}
