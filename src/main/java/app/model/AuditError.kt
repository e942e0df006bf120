package app.model

import com.google.gson.annotations.SerializedName

/**
 * One entry of CheckUpload's audit error list: the sale it names and why, e.g. "未開過單" or
 * "未作廢".
 */
data class AuditError(
        @SerializedName("sale_no")
        val saleNo: String,
        @SerializedName("error_msg")
        val errorMsg: String
)
