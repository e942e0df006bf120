/*
 * Gson maps this upload-check response: a list of audit errors, error and status messages,
 * response text and a return code.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class CheckUpload(
        @SerializedName("audit_error_list")
        val auditErrorList: List<AuditError>,
        @SerializedName("error_msg")
        val error_msg: String,
        @SerializedName("msg")
        val msg: String,
        @SerializedName("response")
        val response: String,
        @SerializedName("rtncode")
        val rtncode: String
)
