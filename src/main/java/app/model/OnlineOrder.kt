/*
 * Maps a paged list of online orders returned as JSON: the wrapper holds status fields plus page
 * index and size, and each Data entry is one order with buyer details, money fields, invoice state
 * and its ordered items. Every money and quantity value arrives as a String, so arithmetic on them
 * needs explicit parsing first.
 */
package app.model

data class OnlineOrder(
    @com.google.gson.annotations.SerializedName("data")
    val `data`: List<Data>,
    @com.google.gson.annotations.SerializedName("msg")
    val msg: String,
    @com.google.gson.annotations.SerializedName("pageindex")
    val pageindex: String,
    @com.google.gson.annotations.SerializedName("pagesize")
    val pagesize: Int,
    @com.google.gson.annotations.SerializedName("response")
    val response: String,
    @com.google.gson.annotations.SerializedName("rtncode")
    val rtncode: String
) {
    /**
     * invNum and status are var so an order can be updated in place after parsing; because they
     * are constructor properties, changing them also changes equals and hashCode, which matters if
     * a Data is held in a hash set or used as a map key.
     */
    data class Data(
        @com.google.gson.annotations.SerializedName("address")
        val address: String,
        @com.google.gson.annotations.SerializedName("branch_id")
        val branchId: String,
        @com.google.gson.annotations.SerializedName("buildtime")
        val buildtime: String,
        @com.google.gson.annotations.SerializedName("coupon_price")
        val couponPrice: String,
        @com.google.gson.annotations.SerializedName("demo")
        val demo: String,
        @com.google.gson.annotations.SerializedName("freight")
        val freight: String,
        @com.google.gson.annotations.SerializedName("freight_price")
        val freightPrice: String,
        @com.google.gson.annotations.SerializedName("inv_cancel")
        val invCancel: String,
        @com.google.gson.annotations.SerializedName("inv_num")
        var invNum: String,
        @com.google.gson.annotations.SerializedName("machine_number")
        val machineNumber: String,
        @com.google.gson.annotations.SerializedName("order_list")
        val orderList: List<Order>,
        @com.google.gson.annotations.SerializedName("order_no")
        val orderNo: String,
        @com.google.gson.annotations.SerializedName("pro_price")
        val proPrice: String,
        @com.google.gson.annotations.SerializedName("purchaser_name")
        val purchaserName: String,
        @com.google.gson.annotations.SerializedName("purchaser_phone1")
        val purchaserPhone1: String,
        @com.google.gson.annotations.SerializedName("sale_price")
        val salePrice: String,
        @com.google.gson.annotations.SerializedName("status")
        var status: String,
        @com.google.gson.annotations.SerializedName("total_price")
        val totalPrice: String
    ) {
        // One line item of an order; price and qty are strings, so a line total needs both parsed,
        // for example "35" and "2" give 70.
        data class Order(
            @com.google.gson.annotations.SerializedName("out_place")
            val outPlace: String,
            @com.google.gson.annotations.SerializedName("price")
            val price: String,
            @com.google.gson.annotations.SerializedName("pro_name")
            val proName: String,
            @com.google.gson.annotations.SerializedName("qty")
            val qty: String,
            @com.google.gson.annotations.SerializedName("taste")
            val taste: String
        )
    }
}
