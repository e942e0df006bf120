package app.model

import m6.b_2

/**
 * All fields are non-null, including the audit error list.
 */
data class CheckUpload(
        @b_2("audit_error_list")
        val audit_error_list: List<AuditError>,
        @b_2("error_msg")
        val error_msg: String,
        @b_2("msg")
        val msg: String,
        @b_2("response")
        val response: String,
        @b_2("rtncode")
        val rtncode: String
)
