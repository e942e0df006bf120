/*
 * Holds a Gson-parsed reply whose data block carries a branch and machine number, the online
 * product count, total, discount and final prices as Ints, and a start and end time as strings;
 * msg, response and rtncode wrap it as status fields.
 */
package app.model

data class OnlineHandOver (
        @com.google.gson.annotations.SerializedName("data")
        val `data`: Data,
        @com.google.gson.annotations.SerializedName("msg")
        val msg: String,
        @com.google.gson.annotations.SerializedName("response")
        val response: String,
        @com.google.gson.annotations.SerializedName("rtncode")
        val rtncode: String
) {
    /**
     * The time bounds stay raw strings, so any parsing or comparison of the period is left to the
     * caller; the three prices are read independently, and nothing here checks that the final
     * price equals total minus discount.
     */
    data class Data(
            @com.google.gson.annotations.SerializedName("branch_id")
            val branchId: String,
            @com.google.gson.annotations.SerializedName("machine_number")
            val machineNumber: String,
            @com.google.gson.annotations.SerializedName("online_dis_price")
            val onlineDisPrice: Int,
            @com.google.gson.annotations.SerializedName("online_final_price")
            val onlineFinalPrice: Int,
            @com.google.gson.annotations.SerializedName("online_pro_cnt")
            val onlineProCnt: Int,
            @com.google.gson.annotations.SerializedName("online_total_price")
            val onlineTotalPrice: Int,
            @com.google.gson.annotations.SerializedName("online_time_st")
            val onlineTimeSt: String,
            @com.google.gson.annotations.SerializedName("online_time_end")
            val onlineTimeEnd: String
    )
}
