package app.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.model.AppLog
import app.model.InvoiceData
import app.model.OnlineHandOver
import app.model.OnlineOrder
import app.model.OnlineOrderCount
import app.util.CheckCodeUtil
import app.util.KeyProvider
import app.util.LogUtil
import app.util.SingleLiveEvent
import app.util.Sha256Util
import bd.v_2
import com.zhouyou.http.model.HttpHeaders
import na.a_2
import org.json.JSONObject
import pa.c_2
import api.callback.d_2
import tw.com.alrorel.AppApplication
import tw.com.alrorel.Login.LoginActivity
import tw.com.alrorel.dataItems.OfflineCheckoutData
import java.io.File

/**
 * Runs the POS server, online-order, LINE Pay and JKO Pay requests. Each method returns at once.
 * The reply arrives later, either in the matching SingleLiveEvent field or in a callback the
 * caller passes in.
 */
class PosViewModel : ViewModel() {

    val tag = "AllModel"

    /**
     * There is one shared event per request type. Every call's outcome lands in it, whether that
     * is a parsed reply or error text.
     */
    val loginResult: SingleLiveEvent<String> = SingleLiveEvent()

    val attendanceResult: SingleLiveEvent<String> = SingleLiveEvent()

    val versionResult: SingleLiveEvent<String> = SingleLiveEvent()

    val registerResult: SingleLiveEvent<String> = SingleLiveEvent()

    val newsResult: SingleLiveEvent<String> = SingleLiveEvent()

    val invoiceResult: SingleLiveEvent<InvoiceData> = SingleLiveEvent()

    val orderCountResult: SingleLiveEvent<OnlineOrderCount> = SingleLiveEvent()

    val orderListResult: SingleLiveEvent<OnlineOrder> = SingleLiveEvent()

    val handOverResult: SingleLiveEvent<OnlineHandOver> = SingleLiveEvent()

    /**
     * Returns loginResult straight away, and its value is set only when the reply comes. A failed
     * request also arrives here, as the exception's text rather than as a separate state.
     */
    fun login(
        login_id: String,
        login_password: String,
        login_machine: String,
        login_attendance: String,
        regis_number: String
    ): LiveData<String> {
        requestLogin(object : LoginListener {
            override fun onResult(data: String) {
                // Assigning value goes through LiveData.setValue, which must run on the main
                // thread.
                loginResult.value = data
            }
        }, login_id, login_password, login_machine, login_attendance, regis_number)
        return loginResult
    }

    private fun requestLogin(
        taskFinish: LoginListener,
        login_id: String,
        login_password: String,
        login_machine: String,
        login_attendance: String,
        regis_number: String
    ) {
        val simpleCallBack = LoginCallBack(taskFinish)

        val typeUrl = "/login/"
        // MAINURL is read as it stands here; no updateMainUrl call refreshes it first, unlike the
        // upload requests.
        val urlString = AppApplication.mainUrl + typeUrl
        LogUtil.logInfoChunked(tag, "apikey== ***")

        // The check code input is APIKEY, login_id and login_password joined by '$'. For example,
        // key "K", id "u1" and password "p9" give "K$u1$p9". The id and password are also sent as
        // their own fields, so both places must change together.
        a_2.u(urlString)
            .g("login_id", login_id)
            .g("login_password", login_password)
            .g(
                "check_code", CheckCodeUtil
                    .generate(
                        (AppApplication.preferences.getString("APIKEY", "") + "$"
                                + login_id + "$" + login_password)
                    )
            )
            .g("login_machine", login_machine)
            .g("login_attendance", login_attendance)
            .g("regis_number", regis_number)
            .g("InstanceId", LoginActivity.sharedText)
            .s(simpleCallBack)
    }

    interface LoginListener {
        fun onResult(data: String)
    }

    /**
     * Same pattern as login: returns attendanceResult now and fills it when the reply or error
     * text comes.
     */
    fun getAttendance(): LiveData<String> {
        requestAttendance(object : AttendanceListener {
            override fun onResult(data: String) {
                attendanceResult.value = data
            }
        })
        return attendanceResult
    }

    private fun requestAttendance(
        taskFinish: AttendanceListener
    ) {
        val callBack = AttendanceCallBack(taskFinish)
        val typeUrl = "/attendance/index.php"
        val urlString = AppApplication.mainUrl + typeUrl

        LogUtil.logInfoChunked(
            tag,
            "getAttendanceDAO AppApplication.mainUrl== " + AppApplication.mainUrl + " urlString== " + urlString
        )
        val checkCode = CheckCodeUtil
            .generate(
                AppApplication.preferences.getString(
                    "APIKEY",
                    ""
                ) + "$" + "list"
            )

        a_2.u(urlString)
            .g("todo", "list")
            .g("check_code", checkCode)
            .s(callBack)
    }

    interface AttendanceListener {
        fun onResult(data: String)
    }

    fun getVersion(): LiveData<String> {
        requestVersion(object : VersionListener {
            override fun onResult(data: String) {
                versionResult.value = data
            }
        })
        return versionResult
    }

    private fun requestVersion(
        taskFinish: VersionListener
    ) {
        val callBack = VersionCallBack(taskFinish)
        val typeUrl = "/version/url.php"
        val urlString = AppApplication.mainUrl + typeUrl

        AppLog.debug(
            tag,
            "getAttendanceDAO AppApplication.mainUrl== " + AppApplication.mainUrl + " urlString== " + urlString
        )
        AppLog.debug(tag, "getAttendanceDAO urlString== $urlString")
        val checkCode = CheckCodeUtil
            .generate(
                AppApplication.preferences.getString(
                    "APIKEY",
                    ""
                ) + "$" + "list"
            )

        a_2.u(urlString)
            .g("todo", "list")
            .g("check_code", checkCode)
            .s(callBack)
    }

    interface VersionListener {
        fun onResult(data: String)
    }

    /**
     * Registration result and error text both arrive in registerResult.
     */
    fun registerDevice(
        number: String,
        deviceNumber: String,
        preUrl: String
    ): LiveData<String> {
        requestRegister(object : RegisterListener {
            override fun onResult(data: String) {
                registerResult.value = data
            }
        }, number, deviceNumber, preUrl)
        return registerResult
    }

    private fun requestRegister(
        taskFinish: RegisterListener,
        regis_number: String,
        deviceNumber: String,
        preUrl: String
    ) {
        val callBack = RegisterCallBack(taskFinish)
        // Registration signs with KeyProvider.getKey() rather than the stored APIKEY, over
        // regis_number and deviceNumber. For example "K$R01$M02".
        val checkCode =
            CheckCodeUtil.generate(KeyProvider.getKey() + "$" + regis_number + "$" + deviceNumber)

        // Uses the caller's preUrl as given; MAINURL plays no part here.
        a_2.u(preUrl)
            .g("regis_number", regis_number)
            .g("machine_number", deviceNumber)
            .g(
                "check_code", checkCode
            )
            .s(callBack)
    }

    interface RegisterListener {
        fun onResult(data: String)
    }

    /**
     * Success or failure both arrive as an InvoiceData. On failure it carries "Error" as its
     * status.
     */
    fun getInvoiceList(user_machine: String): LiveData<InvoiceData> {
        requestInvoiceList(object : InvoiceListener {
            override fun onResult(data: InvoiceData) {
                invoiceResult.value = data
            }
        }, user_machine)
        return invoiceResult
    }

    private fun requestInvoiceList(
        taskFinish: InvoiceListener,
        user_machine: String
    ) {
        val callBack = InvoiceCallBack(taskFinish,this)
        val typeUrl = "/invoice/index2.php"
        val todo = "list"
        val urlString = AppApplication.mainUrl + typeUrl
        LogUtil.logInfoChunked(tag, "getInvoiceList2 urlString== $urlString")
        val checkCode = CheckCodeUtil
            .generate(
                AppApplication.preferences.getString(
                    "APIKEY",
                    ""
                ) + "$" + todo + "$" + user_machine
            )
        LogUtil.logInfoChunked(
            tag,
            "getInvoiceList2 checkCode== $checkCode"
        )
        a_2.u(urlString)
            .g("todo", todo)
            .g("user_machine", user_machine)
            .g("check_code", checkCode)
            .s(callBack)
    }

    interface InvoiceListener {
        fun onResult(data: InvoiceData)
    }

    /**
     * The caller supplies the callback and handles the reply itself; no result event is used.
     */
    fun uploadCheckOut(
        simpleCallBack: d_2<*>,
        data1: OfflineCheckoutData,
        column: String
    ) {
        // Refresh MAINURL before building the hand-over URL.
        AppApplication.updateMainUrl()
        val typeUrl = "/hand_over/index.php"
        val urlString = AppApplication.mainUrl + typeUrl
        val user_token = AppApplication.preferences.getString("user_token", "")
        // Only user_id, open_date, order_counter and user_token go into the check code. For
        // example "K$7$<open_date>$42$T". The totals and counts below are sent but not signed.
        val check_code = CheckCodeUtil
            .generate(
                AppApplication.preferences.getString(
                    "APIKEY",
                    ""
                ) + "$" + data1.user_id.toString() + "$" + data1.open_date + "$" + data1.order_counter + "$" + user_token
            )
        AppLog.debug(
            tag,
            "uploadCheckOutDAO " +
                    "urlString== " + urlString +
                    " user_token== ***" +
                    " user_id== " + data1.user_id.toString() +
                    " check_code== " + check_code +
                    " user_machine== " + AppApplication.preferences.getString("user_machine", "")
        )
        // Several sent names differ from the data1 property names, for example linePay goes out as
        // linepay_price. The sent names must stay as they are even if the properties are renamed.
        a_2.u(urlString)
            .g("user_id", data1.user_id.toString())
            .g("user_machine", data1.machine_number.toString())
            .g("user_token", user_token)
            .g("user_branch_id", AppApplication.preferences.getString("user_machine_branch_id", ""))
            .g("open_date", data1.open_date.toString())
            .g("hand_over_date", data1.hand_over_date.toString())
            .g("order_counter", data1.order_counter.toString())
            .g("order_price", data1.order_price.toString())
            .g("discount_price", data1.discount_price.toString())
            .g("discount_price2", data1.discount_price2.toString())
            .g("total_price", data1.total_price.toString())
            .g("qty1_3", data1.qty1_3.toString())
            .g("qty2", data1.qty2.toString())
            .g("qty4", data1.qty4.toString())
            .g("qty_total", data1.qty_total.toString())
            .g("price1_3", data1.price1_3.toString())
            .g("price2", data1.price2.toString())
            .g("price4", data1.price4.toString())
            .g("credit_price", data1.credit_price.toString())
            .g("total_sale_price", data1.total_sale_price.toString())
            .g("total_cash_price", data1.total_cash_price.toString())
            .g("qty1", data1.qty1.toString())
            .g("price1", data1.price1.toString())
            .g("qty3", data1.qty3.toString())
            .g("price3", data1.price3.toString())
            .g("total_qty2", data1.total_qty2.toString())
            .g("total_price2", data1.total_price2.toString())
            .g("total_qty4", data1.total_qty4.toString())
            .g("total_price4", data1.total_price4.toString())
            .g("online_pro_cnt", data1.online_pro_cnt.toString())
            .g("online_total_price", data1.online_total_price.toString())
            .g("online_dis_price", data1.online_dis_price.toString())
            .g("online_final_price", data1.online_final_price.toString())
            .g("del_cnt", data1.del_cnt.toString())
            .g("qty_d", data1.qty_d.toString())
            .g("price_d", data1.price_d.toString())
            .g("qty_f", data1.qty_f.toString())
            .g("free_price", data1.free_price.toString())
            .g("start_inv_num", data1.start_inv_num.toString())
            .g("end_inv_num", data1.end_inv_num.toString())
            .g("check_code", check_code)
            .g("pay_gift_price", data1.pay_gift_price.toString())
            .g("attendanceno", data1.attendanceno.toString())
            .g("attendancename", data1.attendancename.toString())
            .g("hand_user_id", data1.hand_user_id.toString())
            .g("hand_user_name", data1.hand_user_name.toString())
            .g("linepay_price", data1.linePay.toString())
            .g("jkopay_price", data1.jkosPay.toString())
            .g("ncccpay_price", data1.nccPayCreadCard.toString())
            .g("easycard_price", data1.nccPayeasycard.toString())
            .g("ipass_price", data1.nccPayipass.toString())
            .g("icash_price", data1.nccPayicash.toString())
            .g("happycash_price", data1.nccPayhappycashcard.toString())
            .s(simpleCallBack)
    }

    /**
     * Delivers its result into loginResult and returns that same event.
     */
    fun getNews(): LiveData<String> {
        requestNews(object : NewsListener {
            override fun onResult(data: String) {
                loginResult.value = data
            }
        })
        return loginResult
    }

    private fun requestNews(
        taskFinish: NewsListener
    ) {
        val callBack = NewsCallBack(taskFinish)
        AppApplication.updateMainUrl()
        val typeUrl = "/news/index.php"
        val urlString = AppApplication.mainUrl + typeUrl
        AppLog.debug(tag, "getPOSTDAO urlString== $urlString")
        // The input is APIKEY$user_id$branch_id$user_token, all from preferences. These are the
        // same values sent as fields below.
        val check_code =
            CheckCodeUtil.generate(
                AppApplication.preferences.getString(
                    "APIKEY",
                    ""
                ) + "$" + AppApplication.preferences.getString(
                    "user_id",
                    ""
                ) + "$" + AppApplication.preferences.getString(
                    "user_machine_branch_id",
                    ""
                ) + "$" + AppApplication.preferences.getString("user_token", "")
            )
        a_2.u(urlString)
            .g("check_code", check_code)
            .g("user_id", AppApplication.preferences.getString("user_id", ""))
            .g(
                "branch_id",
                AppApplication.preferences.getString("user_machine_branch_id", "")
            )
            .g("user_token", AppApplication.preferences.getString("user_token", ""))
            .s(callBack)
    }

    interface NewsListener {
        fun onResult(data: String)
    }

    /**
     * Sends the order file and the item file in one request. orderSize is only logged here.
     */
    fun uploadOrder(
        user_token: String,
        user_id: String,
        path: String,
        itemPath: String,
        callBack: d_2<*>,
        orderSize: Int
    ) {
        AppApplication.updateMainUrl()
        // Order uploads sign only APIKEY$user_id$user_token; the attached files are not part of
        // the check code.
        val check_code =
            CheckCodeUtil.generate(AppApplication.preferences.getString("APIKEY", "") + "$" + user_id + "$" + user_token)
        val typeUrl = "/order/create.php"
        val urlString = AppApplication.mainUrl + typeUrl
        LogUtil.logInfoChunked(
            tag,
            "uploadOrderData " +
                    "urlString== " + urlString +
                    " user_token== ***" +
                    " user_id== " + user_id +
                    " orderSize== " + orderSize +
                    " check_code== " + check_code +
                    " APIKEY== ***"
        )

        // The paths are wrapped as File objects with no existence check here.
        val file = File(path)
        val fileItem = File(itemPath)

        val mUIProgressResponseCallBack: c_2 =
            OrderUploadProgress()

        val mediaType = v_2.c("multipart/form-data")
        // Both files share the upload_file[] name, with the order file first and the item file
        // second.
        a_2.u(urlString)
            .g("user_id", user_id)
            .g("user_token", user_token)
            .g("check_code", check_code)
            .o(
                "upload_file[]",
                file,
                file.getName(),
                mediaType, mUIProgressResponseCallBack
            )
            .o(
                "upload_file[]",
                fileItem,
                fileItem.getName(),
                mediaType, mUIProgressResponseCallBack
            )
            .s(callBack)
    }

    /**
     * Audit sends a single file. orderSize also goes out as upload_file_item_count, unlike
     * uploadOrder where it is only logged.
     */
    fun uploadOrderAudit(
        user_token: String,
        user_id: String,
        path: String,
        callBack: d_2<*>,
        orderSize: Int
    ) {
        AppApplication.updateMainUrl()
        val check_code =
            CheckCodeUtil.generate(AppApplication.preferences.getString("APIKEY", "") + "$" + user_id + "$" + user_token)
        val typeUrl = "/order/audit.php"
        val urlString = AppApplication.mainUrl + typeUrl
        LogUtil.logInfoChunked(
            tag,
            "uploadOrderData " +
                    "urlString== " + urlString +
                    " user_token== ***" +
                    " user_id== " + user_id +
                    " orderSize== " + orderSize +
                    " check_code== " + check_code +
                    " APIKEY== ***"
        )

        val file = File(path)

        val mUIProgressResponseCallBack: c_2 =
            AuditUploadProgress()

        val mediaType = v_2.c("multipart/form-data")
        a_2.u(urlString)
            .g("user_id", user_id)
            .g("user_token", user_token)
            .g("check_code", check_code)
            .o(
                "upload_file[]",
                file,
                file.getName(),
                mediaType, mUIProgressResponseCallBack
            )
            .g("upload_file_item_count", orderSize.toString())
            .s(callBack)
    }

    /**
     * Failures and the 9999 reply both arrive as zero counts with "Error" status.
     */
    fun getOnlineOrderCount(): LiveData<OnlineOrderCount> {
        requestOnlineOrderCount(object : OrderCountListener {
            override fun onResult(data: OnlineOrderCount) {
                orderCountResult.value = data
            }
        })
        return orderCountResult
    }

    private fun requestOnlineOrderCount(
        taskFinish: OrderCountListener
    ) {
        val callBack = OrderCountCallBack(taskFinish,this)
        val typeUrl = "/app/order/waitcount.php"
        // Online-order endpoints use ONLINE_ORDER_URL, not MAINURL.
        val urlString = AppApplication.onlineOrderUrl + typeUrl
        val user_machine = AppApplication.preferences.getString("user_machine", "")
        // printString mirrors the check code input with APIKEY and user_token shown as ***. The
        // log shows the signed shape without the key and token.
        val printString = "***$" + AppApplication.preferences.getString(
            "user_id",
            ""
        ) + "$" + AppApplication.preferences.getString(
            "user_machine_branch_id",
            ""
        ) + "$" + user_machine + "$***"
        LogUtil.logInfoChunked(
            tag,
            "onlineOrderCountList printString== $printString"
        )
        // The input is APIKEY$user_id$branch_id$user_machine$user_token, for example
        // "K$7$B1$M2$T".
        val checkCode = CheckCodeUtil.generate(
            AppApplication.preferences.getString(
                "APIKEY",
                ""
            ) + "$" + AppApplication.preferences.getString(
                "user_id",
                ""
            ) + "$" + AppApplication.preferences.getString(
                "user_machine_branch_id",
                ""
            ) + "$" + user_machine + "$" + AppApplication.preferences.getString("user_token", "")
        )

        a_2.u(urlString)
            .g("user_id", AppApplication.preferences.getString("user_id", ""))
            .g(
                "user_token",
                AppApplication.preferences.getString("user_token", "")
            )
            .g(
                "branch_id",
                AppApplication.preferences.getString("user_machine_branch_id", "")
            )
            .g("user_machine", user_machine)
            .g(
                "check_code", checkCode
            )
            .s(callBack)
    }

    interface OrderCountListener {
        fun onResult(data: OnlineOrderCount)
    }

    /**
     * Paging and filter values are passed through as strings, unchecked.
     */
    fun getOnlineOrderList(
        page_limit: String,
        page_index: String,
        order_status: String,
        date_st: String,
        date_end: String,
        order_keyword: String
    ): LiveData<OnlineOrder> {
        requestOnlineOrderList(
            object : OrderListListener {
                override fun onResult(data: OnlineOrder) {
                    orderListResult.value = data
                }
            },
            page_limit,
            page_index,
            order_status,
            date_st,
            date_end,
            order_keyword
        )
        return orderListResult
    }

    private fun requestOnlineOrderList(
        taskFinish: OrderListListener,
        page_limit: String,
        page_index: String,
        order_status: String,
        date_st: String,
        date_end: String,
        order_keyword: String
    ) {
        val callBack = OrderListCallBack(taskFinish,this)
        val typeUrl = "/app/order/index.php"
        val urlString = AppApplication.onlineOrderUrl + typeUrl
        val user_machine = AppApplication.preferences.getString("user_machine", "")
        // Logged with the key and token masked, in the same segment order as the check code below.
        val resString = "***$" + AppApplication.preferences.getString(
            "user_id",
            ""
        ) + "$" + AppApplication.preferences.getString(
            "user_machine_branch_id",
            ""
        ) + "$" + user_machine + "$" + order_status + "$" + page_limit + "$" + page_index + "$***"
        LogUtil.logInfoChunked(tag, "onlineOrderList resString==$resString")
        // Adds order_status, page_limit and page_index between user_machine and the token.
        // date_st, date_end and order_keyword are sent but not signed.
        val checkCode = CheckCodeUtil.generate(
            AppApplication.preferences.getString(
                "APIKEY",
                ""
            ) + "$" + AppApplication.preferences.getString(
                "user_id",
                ""
            ) + "$" + AppApplication.preferences.getString(
                "user_machine_branch_id",
                ""
            ) + "$" + user_machine + "$" + order_status + "$" + page_limit + "$" + page_index + "$" + AppApplication.preferences.getString(
                "user_token",
                ""
            )
        )

        a_2.u(urlString)
            .g("user_id", AppApplication.preferences.getString("user_id", ""))
            .g(
                "user_token",
                AppApplication.preferences.getString("user_token", "")
            )
            .g(
                "branch_id",
                AppApplication.preferences.getString("user_machine_branch_id", "")
            )
            .g("user_machine", user_machine)
            .g("order_status", order_status)
            .g("date_st", date_st)
            .g("date_end", date_end)
            .g("order_keyword", order_keyword)
            .g("page_limit", page_limit)
            .g("page_index", page_index)
            .g(
                "check_code", checkCode
            )
            .s(callBack)
    }

    interface OrderListListener {
        fun onResult(data: OnlineOrder)
    }

    /**
     * Marks an online order with status 1; the caller handles the reply.
     */
    fun updateOnlineOrder(
        simpleCallBack: d_2<*>,
        order_no: String,
        attendance: String
    ) {
        val typeUrl = "/app/order/update.php"
        val urlString = AppApplication.onlineOrderUrl + typeUrl
        val user_machine = AppApplication.preferences.getString("user_machine", "")
        // The literal $1 is the same status value sent as "status" below, so the two must change
        // together. For example, attendance "A3" and order "N9" give "...$M2$A3$N9$1$T".
        val checkCode = CheckCodeUtil.generate(
            AppApplication.preferences.getString(
                "APIKEY",
                ""
            ) + "$" + AppApplication.preferences.getString(
                "user_id",
                ""
            ) + "$" + AppApplication.preferences.getString(
                "user_machine_branch_id",
                ""
            ) + "$" + user_machine + "$" + attendance + "$" + order_no + "$1" + "$" + AppApplication.preferences.getString(
                "user_token",
                ""
            )
        )

        a_2.u(urlString)
            .g("user_id", AppApplication.preferences.getString("user_id", ""))
            .g(
                "user_token",
                AppApplication.preferences.getString("user_token", "")
            )
            .g(
                "branch_id",
                AppApplication.preferences.getString("user_machine_branch_id", "")
            )
            .g("user_machine", user_machine)
            .g("attendance", attendance)
            .g(
                "check_code", checkCode
            )
            .g("order_no", order_no)
            .g("status", "1")
            .s(simpleCallBack)
    }

    /**
     * Every failure path delivers a placeholder with "Error" status, so observers always get a
     * value.
     */
    fun getHandOver(): SingleLiveEvent<OnlineHandOver> {
        requestHandOver(object : HandOverListener {
            override fun onResult(data: OnlineHandOver) {
                handOverResult.value = data
            }
        })
        return handOverResult
    }

    private fun requestHandOver(
        taskFinish: HandOverListener
    ) {
        val callBack = HandOverCallBack(taskFinish, this)
        val typeUrl = "/app/order/handover.php"
        val urlString = AppApplication.onlineOrderUrl + typeUrl
        // Each preference is read once, so the check code and the sent fields come from identical
        // values.
        val user_id = AppApplication.preferences.getString("user_id", "")
        val user_token = AppApplication.preferences.getString("user_token", "")
        val user_machine_branch_id = AppApplication.preferences.getString("user_machine_branch_id", "")
        val user_machine = AppApplication.preferences.getString("user_machine", "")
        LogUtil.logInfoChunked(
            tag,
            "check_code== ***$" + user_id + "$" + user_machine_branch_id + "$" + user_machine + "$***"
        )

        val check_code = CheckCodeUtil.generate(
            AppApplication.preferences.getString(
                "APIKEY",
                ""
            ) + "$" + user_id + "$" + user_machine_branch_id + "$" + user_machine + "$" + user_token
        )

        a_2.u(urlString)
            .g("check_code", check_code)
            .g("user_id", user_id)
            .g("user_token", user_token)
            .g("branch_id", user_machine_branch_id)
            .g("user_machine", user_machine)
            .g("check_code", check_code)
            .s(callBack)
    }

    interface HandOverListener {
        fun onResult(data: OnlineHandOver)
    }

    /**
     * Like uploadOrder, but with a third file whose path comes from cancelInvoice.
     */
    fun uploadOrderAndCancel(
        user_token: String,
        user_id: String,
        path: String,
        itemPath: String,
        callBack: d_2<*>,
        orderSize: Int,
        cancelInvoice: String
    ) {
        AppApplication.updateMainUrl()
        // Signed the same way as uploadOrder. The cancel file adds nothing to the check code.
        val check_code =
            CheckCodeUtil.generate(AppApplication.preferences.getString("APIKEY", "") + "$" + user_id + "$" + user_token)
        val typeUrl = "/order/create_and_cancel.php"
        val urlString = AppApplication.mainUrl + typeUrl

        val file = File(path)
        val fileItem = File(itemPath)
        val fileCancel = File(cancelInvoice)
        LogUtil.logInfoChunked(
            tag,
            "uploadOrderAndCancel " +
                    "urlString== " + urlString +
                    " user_token== ***" +
                    " user_id== " + user_id +
                    " orderSize== " + orderSize +
                    " check_code== " + check_code +
                    " APIKEY== ***" +
                    " fileCancel.name== " + fileCancel.name
        )
        val mUIProgressResponseCallBack: c_2 =
            CancelUploadProgress()

        val mediaType = v_2.c("multipart/form-data")
        // Order, item and cancel files all go under upload_file[], in that order.
        a_2.u(urlString)
            .g("user_id", user_id)
            .g("user_token", user_token)
            .g("check_code", check_code)
            .o(
                "upload_file[]",
                file,
                file.getName(),
                mediaType, mUIProgressResponseCallBack
            )
            .o(
                "upload_file[]",
                fileItem,
                fileItem.getName(),
                mediaType, mUIProgressResponseCallBack
            )
            .o(
                "upload_file[]",
                fileCancel,
                fileCancel.name,
                mediaType, mUIProgressResponseCallBack
            )
            .s(callBack)
    }

    /**
     * Builds the LINE Pay one-time-key payment body and sends the channel credentials as headers.
     */
    fun createLinePayment(
        simpleCallBack: d_2<*>,
        ChannelId: String,
        ChannelSecret: String,
        productName: String,
        amount: Int,
        orderId: String,
        oneTimeKey: String,
        branchName: String,
        branchId: String
    ) {
        // JSONObject.quote escapes and quotes each string value. amount is written as a bare
        // number and currency is fixed to TWD.
        val json = "{" +
                "\"productName\": " + JSONObject.quote(productName) + "," +
                "\"amount\": " + amount + "," +
                "\"currency\": \"TWD\"," +
                "\"orderId\": " + JSONObject.quote(orderId) + "," +
                "\"oneTimeKey\": " + JSONObject.quote(oneTimeKey) + "," +
                    "\"extras\": {" +
                        "\"branchName\": " + JSONObject.quote(branchName) + "," +
                        "\"branchId\": " + JSONObject.quote(branchId) +
                    "}" +
                "}"

        // The device profile id header is the stored regis_number preference.
        a_2.u(AppApplication.payUrl + "/oneTimeKeys/pay")
            .i(5)
            .h(20000)
            .e(HttpHeaders("Content-Type", "application/json; charset=UTF-8"))
            .e(HttpHeaders("X-LINE-ChannelId", ChannelId))
            .e(HttpHeaders("X-LINE-ChannelSecret", ChannelSecret))
            .e(HttpHeaders("X-LINE-MerchantDeviceType", "POS"))
            .e(
                HttpHeaders(
                    "X-LINE-MerchantDeviceProfileId",
                    AppApplication.preferences.getString("regis_number", "")
                )
            )
            .p(json)
            .s(simpleCallBack)
    }

    fun refundLinePay(
        simpleCallBack: d_2<*>,
        ChannelId: String,
        ChannelSecret: String,
        order: String
    ) {
        // The body is an empty JSON object; the order value appears only in the URL path.
        val json = "{}"

        a_2.u(AppApplication.payUrl + "/orders/" + order + "/refund")
            .i(5)
            .h(20000)
            .e(HttpHeaders("Content-Type", "application/json; charset=UTF-8"))
            .e(HttpHeaders("X-LINE-ChannelId", ChannelId))
            .e(HttpHeaders("X-LINE-ChannelSecret", ChannelSecret))
            .e(HttpHeaders("X-LINE-MerchantDeviceType", "POS"))
            .e(
                HttpHeaders(
                    "X-LINE-MerchantDeviceProfileId",
                    AppApplication.preferences.getString("regis_number", "")
                )
            )
            .p(json)
            .s(simpleCallBack)
    }

    /**
     * Builds the body twice: once unsigned to compute Sign, then again with Sign appended.
     */
    fun createJkoPayment(
        simpleCallBack: d_2<*>,
        MerchantTradeNo: String,
        CardToken: String,
        amount: Int,
        PosTradeTime: String,
        SendTime: String
    ) {

        // Merchant and store values all come from preferences. StoreID and PosID both use
        // user_machine_branch_id.
        val merchantId = AppApplication.preferences.getString("jkopay_id", "")
        val storeId = AppApplication.preferences.getString("user_machine_branch_id", "")
        val jkopay_key = AppApplication.preferences.getString("jkopay_key", "")
        val user_machine_branch_short_name =
            AppApplication.preferences.getString("user_machine_branch_short_name", "")
        val user_machine_branch_id = AppApplication.preferences.getString("user_machine_branch_id", "")

        // Keys are in alphabetical order. This unsigned text, followed by jkopay_key, is what gets
        // hashed.
        val jsonOrg = "{" +
                "\"CardToken\":\"" + CardToken + "\"," +
                "\"Extra1\":\"\"," +
                "\"Extra2\":\"\"," +
                "\"Extra3\":\"\"," +
                "\"GatewayTradeNo\":\"\"," +
                "\"MerchantID\":\"" + merchantId + "\"," +
                "\"MerchantTradeNo\":\"" + MerchantTradeNo + "\"," +
                "\"PosID\":\"" + user_machine_branch_id + "\"," +
                "\"PosTradeTime\":\"" + PosTradeTime + "\"," +
                "\"Remark\":\"\"," +
                "\"SendTime\":\"" + SendTime + "\"," +
                "\"StoreID\":\"" + storeId + "\"," +
                "\"StoreName\":\"" + user_machine_branch_short_name + "\"," +
                "\"TradeAmount\":" + amount + "," +
                "\"UnRedeem\":0" +
                "}"

        LogUtil.logInfoChunked(tag, "josn== $jsonOrg")

        // Sign is the hash of jsonOrg with the key appended directly. Body "{...}" and key "S"
        // hash "{...}S".
        val sha256hex = Sha256Util.hash(jsonOrg + jkopay_key)

        // This must match jsonOrg field for field, adding only Sign at the end. Any other
        // difference means Sign no longer describes what is sent.
        val json = "{" +
                "\"CardToken\":\"" + CardToken + "\"," +
                "\"Extra1\":\"\"," +
                "\"Extra2\":\"\"," +
                "\"Extra3\":\"\"," +
                "\"GatewayTradeNo\":\"\"," +
                "\"MerchantID\":\"" + merchantId + "\"," +
                "\"MerchantTradeNo\":\"" + MerchantTradeNo + "\"," +
                "\"PosID\":\"" + user_machine_branch_id + "\"," +
                "\"PosTradeTime\":\"" + PosTradeTime + "\"," +
                "\"Remark\":\"\"," +
                "\"SendTime\":\"" + SendTime + "\"," +
                "\"StoreID\":\"" + storeId + "\"," +
                "\"StoreName\":\"" + user_machine_branch_short_name + "\"," +
                "\"TradeAmount\":" + amount + "," +
                "\"UnRedeem\":0," +
                "\"Sign\":\"" + sha256hex + "\"" +
                "}"

        a_2.u(AppApplication.jkoPayUrl + "/Payment")
            .h(30000)
            .k(30000)
            .e(HttpHeaders("Content-Type", "application/json; charset=UTF-8"))
            .p(json)
            .s(simpleCallBack)
    }

    /**
     * Same body and signing as createJkoPayment; only the endpoint and request settings differ.
     */
    fun cancelJkoPayment(
        simpleCallBack: d_2<*>,
        MerchantTradeNo: String,
        CardToken: String,
        amount: Int,
        PosTradeTime: String,
        SendTime: String
    ) {

        val merchantId = AppApplication.preferences.getString("jkopay_id", "")
        val storeId = AppApplication.preferences.getString("user_machine_branch_id", "")
        val jkopay_key = AppApplication.preferences.getString("jkopay_key", "")
        val user_machine_branch_short_name =
            AppApplication.preferences.getString("user_machine_branch_short_name", "")
        val user_machine_branch_id = AppApplication.preferences.getString("user_machine_branch_id", "")

        val jsonOrg = "{" +
                "\"CardToken\":\"" + CardToken + "\"," +
                "\"Extra1\":\"\"," +
                "\"Extra2\":\"\"," +
                "\"Extra3\":\"\"," +
                "\"GatewayTradeNo\":\"\"," +
                "\"MerchantID\":\"" + merchantId + "\"," +
                "\"MerchantTradeNo\":\"" + MerchantTradeNo + "\"," +
                "\"PosID\":\"" + user_machine_branch_id + "\"," +
                "\"PosTradeTime\":\"" + PosTradeTime + "\"," +
                "\"Remark\":\"\"," +
                "\"SendTime\":\"" + SendTime + "\"," +
                "\"StoreID\":\"" + storeId + "\"," +
                "\"StoreName\":\"" + user_machine_branch_short_name + "\"," +
                "\"TradeAmount\":" + amount + "," +
                "\"UnRedeem\":0" +
                "}"

        LogUtil.logInfoChunked(tag, "josn== $jsonOrg")

        val sha256hex = Sha256Util.hash(jsonOrg + jkopay_key)

        // Identical to jsonOrg apart from the trailing Sign field.
        val json = "{" +
                "\"CardToken\":\"" + CardToken + "\"," +
                "\"Extra1\":\"\"," +
                "\"Extra2\":\"\"," +
                "\"Extra3\":\"\"," +
                "\"GatewayTradeNo\":\"\"," +
                "\"MerchantID\":\"" + merchantId + "\"," +
                "\"MerchantTradeNo\":\"" + MerchantTradeNo + "\"," +
                "\"PosID\":\"" + user_machine_branch_id + "\"," +
                "\"PosTradeTime\":\"" + PosTradeTime + "\"," +
                "\"Remark\":\"\"," +
                "\"SendTime\":\"" + SendTime + "\"," +
                "\"StoreID\":\"" + storeId + "\"," +
                "\"StoreName\":\"" + user_machine_branch_short_name + "\"," +
                "\"TradeAmount\":" + amount + "," +
                "\"UnRedeem\":0," +
                "\"Sign\":\"" + sha256hex + "\"" +
                "}"
        a_2.u(AppApplication.jkoPayUrl + "/Cancel")
            .i(20)
            .j(3000)
            .h(30000)
            .e(HttpHeaders("Content-Type", "application/json; charset=UTF-8"))
            .p(json)
            .s(simpleCallBack)
    }


    /**
     * Refunds carry GatewayTradeNo and TradeNo and have no CardToken.
     */
    fun refundJkoPayment(
        simpleCallBack: d_2<*>,
        MerchantTradeNo: String,
        CardToken: String,
        amount: Int,
        PosTradeTime: String,
        SendTime: String,
        GatewayTradeNo: String,
        TradeNo: String
    ) {

        val merchantId = AppApplication.preferences.getString("jkopay_id", "")
        val storeId = AppApplication.preferences.getString("user_machine_branch_id", "")
        val jkopay_key = AppApplication.preferences.getString("jkopay_key", "")
        val user_machine_branch_short_name =
            AppApplication.preferences.getString("user_machine_branch_short_name", "")
        val user_machine_branch_id = AppApplication.preferences.getString("user_machine_branch_id", "")

        // Keys remain alphabetical, with TradeNo last before signing.
        val jsonOrg = "{" +
                "\"Extra1\":\"\"," +
                "\"Extra2\":\"\"," +
                "\"Extra3\":\"\"," +
                "\"GatewayTradeNo\":\"" + GatewayTradeNo + "\"," +
                "\"MerchantID\":\"" + merchantId + "\"," +
                "\"MerchantTradeNo\":\"" + MerchantTradeNo + "\"," +
                "\"PosID\":\"" + user_machine_branch_id + "\"," +
                "\"PosTradeTime\":\"" + PosTradeTime + "\"," +
                "\"Remark\":\"\"," +
                "\"SendTime\":\"" + SendTime + "\"," +
                "\"StoreID\":\"" + storeId + "\"," +
                "\"StoreName\":\"" + user_machine_branch_short_name + "\"," +
                "\"TradeAmount\":" + amount + "," +
                "\"TradeNo\":\"" + TradeNo + "\"" +
                "}"

        LogUtil.logInfoChunked(tag, "josn== $jsonOrg")

        val sha256hex = Sha256Util.hash(jsonOrg + jkopay_key)

        // Same fields as jsonOrg plus Sign. The space after the opening brace is not part of the
        // signed text.
        val json = "{ " +
                "\"Extra1\":\"\"," +
                "\"Extra2\":\"\"," +
                "\"Extra3\":\"\"," +
                "\"GatewayTradeNo\":\"" + GatewayTradeNo + "\"," +
                "\"MerchantID\":\"" + merchantId + "\"," +
                "\"MerchantTradeNo\":\"" + MerchantTradeNo + "\"," +
                "\"PosID\":\"" + user_machine_branch_id + "\"," +
                "\"PosTradeTime\":\"" + PosTradeTime + "\"," +
                "\"Remark\":\"\"," +
                "\"SendTime\":\"" + SendTime + "\"," +
                "\"StoreID\":\"" + storeId + "\"," +
                "\"StoreName\":\"" + user_machine_branch_short_name + "\"," +
                "\"TradeAmount\":" + amount + "," +
                "\"TradeNo\":\"" + TradeNo + "\"," +
                "\"Sign\":\"" + sha256hex + "\"" +
                "}"

        a_2.u(AppApplication.jkoPayUrl + "/Refund")
            .i(20)
            .j(3000)
            .h(30000)
            .e(HttpHeaders("Content-Type", "application/json; charset=UTF-8"))
            .p(json)
            .s(simpleCallBack)
    }



}
