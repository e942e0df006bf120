package app.model

/**
 * pageindex is a String while pagesize is an Int.
 */
data class OnlineOrder(
    @m6.b_2("data")
    val `data`: List<Data>,
    @m6.b_2("msg")
    val msg: String,
    @m6.b_2("pageindex")
    val pageindex: String,
    @m6.b_2("pagesize")
    val pagesize: Int,
    @m6.b_2("response")
    val response: String,
    @m6.b_2("rtncode")
    val rtncode: String
) {
    /**
     * Every money and count field here is a String, so it must be parsed before any arithmetic.
     * invNum and status are var, the only fields that can change after decoding.
     */
    data class Data(
        @m6.b_2("address")
        val address: String,
        @m6.b_2("branch_id")
        val branchId: String,
        @m6.b_2("buildtime")
        val buildtime: String,
        @m6.b_2("coupon_price")
        val couponPrice: String,
        @m6.b_2("demo")
        val demo: String,
        @m6.b_2("freight")
        val freight: String,
        @m6.b_2("freight_price")
        val freightPrice: String,
        @m6.b_2("inv_cancel")
        val invCancel: String,
        @m6.b_2("inv_num")
        var invNum: String,
        @m6.b_2("machine_number")
        val machineNumber: String,
        @m6.b_2("order_list")
        val orderList: List<Order>,
        @m6.b_2("order_no")
        val orderNo: String,
        @m6.b_2("pro_price")
        val proPrice: String,
        @m6.b_2("purchaser_name")
        val purchaserName: String,
        @m6.b_2("purchaser_phone1")
        val purchaserPhone1: String,
        @m6.b_2("sale_price")
        val salePrice: String,
        @m6.b_2("status")
        var status: String,
        @m6.b_2("total_price")
        val totalPrice: String
    ) {
        /**
         * One entry of orderList; qty and price are strings and need parsing before totals.
         */
        data class Order(
            @m6.b_2("out_place")
            val outPlace: String,
            @m6.b_2("price")
            val price: String,
            @m6.b_2("pro_name")
            val proName: String,
            @m6.b_2("qty")
            val qty: String,
            @m6.b_2("taste")
            val taste: String
        )
    }
}
