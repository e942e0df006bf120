/*
 * Sends the app's HTTP requests to the main, online-order and payment servers and hands the
 * results back. Query methods share one pattern: a public method calls a private request method
 * with an anonymous listener that writes the result into one of the SingleLiveEvent fields, then
 * returns that field at once, before any response arrives. The request method joins a path onto an
 * AppApplication base URL, builds a check_code from the stored APIKEY and the request's values
 * joined by "$", and posts through RequestFactory with a per-endpoint callback class that converts
 * the response for the listener. Upload and payment methods take the caller's SimpleCallback
 * instead and pass it the response directly. Most values are read from AppApplication.preferences
 * at call time, so they must already be stored there.
 */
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
import okhttp3.MediaType
import com.zhouyou.http.model.HttpHeaders
import app.network.RequestFactory
import org.json.JSONObject
import com.zhouyou.http.body.UIProgressResponseCallBack
import api.callback.SimpleCallback
import tw.com.alrorel.AppApplication
import tw.com.alrorel.Login.LoginActivity
import tw.com.alrorel.dataItems.OfflineCheckoutData
import java.io.File

class PosViewModel : ViewModel() {

    /**
     * Log tag used here and read by the callback classes through viewModel.tag.
     */
    val tag = "AllModel"

    /**
     * Holds the login response text or the ApiException's toString(); login() returns it.
     */
    val loginResult: SingleLiveEvent<String> = SingleLiveEvent()

    /**
     * Set with the attendance response text or error text; returned by getAttendance().
     */
    val attendanceResult: SingleLiveEvent<String> = SingleLiveEvent()

    /**
     * Set with the version response text or error text; returned by getVersion().
     */
    val versionResult: SingleLiveEvent<String> = SingleLiveEvent()

    /**
     * Set with the registration response text or error text; returned by registerDevice().
     */
    val registerResult: SingleLiveEvent<String> = SingleLiveEvent()

    val newsResult: SingleLiveEvent<String> = SingleLiveEvent()

    /**
     * Set by InvoiceCallBack with parsed data or its "Error" placeholder; returned by
     * getInvoiceList().
     */
    val invoiceResult: SingleLiveEvent<InvoiceData> = SingleLiveEvent()

    /**
     * Set with the parsed count or the zero-count placeholder; returned by getOnlineOrderCount().
     */
    val orderCountResult: SingleLiveEvent<OnlineOrderCount> = SingleLiveEvent()

    /**
     * Set with the parsed order list or the empty "Error" list; returned by getOnlineOrderList().
     */
    val orderListResult: SingleLiveEvent<OnlineOrder> = SingleLiveEvent()

    /**
     * Set with the parsed hand-over data or its "Error" placeholder; returned by getHandOver().
     */
    val handOverResult: SingleLiveEvent<OnlineHandOver> = SingleLiveEvent()

    /**
     * Fires the login request and returns loginResult straight away; observers get the value only
     * when LoginCallBack reports, and an error arrives as text on the same channel as a success.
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
                loginResult.value = data
            }
        }, login_id, login_password, login_machine, login_attendance, regis_number)
        return loginResult
    }

    /**
     * Posts the credentials and device fields to mainUrl + "/login/". mainUrl is read as it stands
     * here; this method does not call updateMainUrl() first.
     */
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
        val urlString = AppApplication.mainUrl + typeUrl
        // Only a fixed placeholder is logged, so the key's value never reaches the log from here.
        LogUtil.logInfoChunked(tag, "apikey== ***")

        // check_code is generated from APIKEY$login_id$login_password in that order; for login_id
        // "a01" and password "pw" the input is "<key>$a01$pw". InstanceId is read from
        // LoginActivity.sharedText at call time.
        RequestFactory.post(urlString)
            .params("login_id", login_id)
            .params("login_password", login_password)
            .params(
                "check_code", CheckCodeUtil
                    .generate(
                        (AppApplication.preferences.getString("APIKEY", "") + "$"
                                + login_id + "$" + login_password)
                    )
            )
            .params("login_machine", login_machine)
            .params("login_attendance", login_attendance)
            .params("regis_number", regis_number)
            .params("InstanceId", LoginActivity.sharedText)
            .execute(simpleCallBack)
    }

    /**
     * Implemented by login()'s anonymous object and invoked by LoginCallBack with either the body
     * or the error text.
     */
    interface LoginListener {
        fun onResult(data: String)
    }

    /**
     * Fires the attendance list request and returns attendanceResult before the response is in.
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

        RequestFactory.post(urlString)
            .params("todo", "list")
            .params("check_code", checkCode)
            .execute(callBack)
    }

    interface AttendanceListener {
        fun onResult(data: String)
    }

    /**
     * Fires the version request and returns versionResult before the response is in.
     */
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
        // Same check input as requestAttendance: APIKEY followed by "$list".
        val checkCode = CheckCodeUtil
            .generate(
                AppApplication.preferences.getString(
                    "APIKEY",
                    ""
                ) + "$" + "list"
            )

        RequestFactory.post(urlString)
            .params("todo", "list")
            .params("check_code", checkCode)
            .execute(callBack)
    }

    interface VersionListener {
        fun onResult(data: String)
    }

    /**
     * Registers this device and returns registerResult; preUrl is used as the complete target URL
     * and is not joined to mainUrl.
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

    /**
     * Posts regis_number and machine_number to preUrl; RegisterCallBack forwards the body or error
     * text.
     */
    private fun requestRegister(
        taskFinish: RegisterListener,
        regis_number: String,
        deviceNumber: String,
        preUrl: String
    ) {
        val callBack = RegisterCallBack(taskFinish)
        // Uses KeyProvider.getKey() rather than the APIKEY preference; the input is
        // key$regis_number$deviceNumber, the same two values sent as regis_number and
        // machine_number.
        val checkCode =
            CheckCodeUtil.generate(KeyProvider.getKey() + "$" + regis_number + "$" + deviceNumber)

        RequestFactory.post(preUrl)
            .params("regis_number", regis_number)
            .params("machine_number", deviceNumber)
            .params(
                "check_code", checkCode
            )
            .execute(callBack)
    }

    interface RegisterListener {
        fun onResult(data: String)
    }

    /**
     * Fires the invoice list request for one machine and returns invoiceResult before the response
     * is in.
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
        // The check input is APIKEY$list$user_machine; for user_machine "M01" it is
        // "<key>$list$M01".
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
        RequestFactory.post(urlString)
            .params("todo", todo)
            .params("user_machine", user_machine)
            .params("check_code", checkCode)
            .execute(callBack)
    }

    interface InvoiceListener {
        fun onResult(data: InvoiceData)
    }

    /**
     * Uploads one checkout summary to mainUrl + "/hand_over/index.php" and reports straight to the
     * caller's callback, with no LiveData involved.
     */
    fun uploadCheckOut(
        simpleCallBack: SimpleCallback<*>,
        data1: OfflineCheckoutData,
        column: String
    ) {
        // Runs before mainUrl is read so the URL built below reflects whatever updateMainUrl()
        // sets.
        AppApplication.updateMainUrl()
        val typeUrl = "/hand_over/index.php"
        val urlString = AppApplication.mainUrl + typeUrl
        // The stored user_token is both sent as a field and appended last to the check input.
        val user_token = AppApplication.preferences.getString("user_token", "")
        // Check input order is APIKEY$user_id$open_date$order_counter$user_token; for user_id 7,
        // open_date "D" and order_counter 12 it is "<key>$7$D$12$<token>".
        val check_code = CheckCodeUtil
            .generate(
                AppApplication.preferences.getString(
                    "APIKEY",
                    ""
                ) + "$" + data1.user_id.toString() + "$" + data1.open_date + "$" + data1.order_counter + "$" + user_token
            )
        // The log masks user_token but prints user_machine from preferences, while the request
        // sends data1.machine_number.
        AppLog.debug(
            tag,
            "uploadCheckOutDAO " +
                    "urlString== " + urlString +
                    " user_token== ***" +
                    " user_id== " + data1.user_id.toString() +
                    " check_code== " + check_code +
                    " user_machine== " + AppApplication.preferences.getString("user_machine", "")
        )
        // Each value is sent through toString(), so a nullable field that is null goes out as the
        // text "null". user_branch_id comes from preferences, not from data1. The last seven
        // fields map renamed properties: linePay, jkosPay and the nccPay* values go out as *_price
        // names.
        RequestFactory.post(urlString)
            .params("user_id", data1.user_id.toString())
            .params("user_machine", data1.machine_number.toString())
            .params("user_token", user_token)
            .params("user_branch_id", AppApplication.preferences.getString("user_machine_branch_id", ""))
            .params("open_date", data1.open_date.toString())
            .params("hand_over_date", data1.hand_over_date.toString())
            .params("order_counter", data1.order_counter.toString())
            .params("order_price", data1.order_price.toString())
            .params("discount_price", data1.discount_price.toString())
            .params("discount_price2", data1.discount_price2.toString())
            .params("total_price", data1.total_price.toString())
            .params("qty1_3", data1.qty1_3.toString())
            .params("qty2", data1.qty2.toString())
            .params("qty4", data1.qty4.toString())
            .params("qty_total", data1.qty_total.toString())
            .params("price1_3", data1.price1_3.toString())
            .params("price2", data1.price2.toString())
            .params("price4", data1.price4.toString())
            .params("credit_price", data1.credit_price.toString())
            .params("total_sale_price", data1.total_sale_price.toString())
            .params("total_cash_price", data1.total_cash_price.toString())
            .params("qty1", data1.qty1.toString())
            .params("price1", data1.price1.toString())
            .params("qty3", data1.qty3.toString())
            .params("price3", data1.price3.toString())
            .params("total_qty2", data1.total_qty2.toString())
            .params("total_price2", data1.total_price2.toString())
            .params("total_qty4", data1.total_qty4.toString())
            .params("total_price4", data1.total_price4.toString())
            .params("online_pro_cnt", data1.online_pro_cnt.toString())
            .params("online_total_price", data1.online_total_price.toString())
            .params("online_dis_price", data1.online_dis_price.toString())
            .params("online_final_price", data1.online_final_price.toString())
            .params("del_cnt", data1.del_cnt.toString())
            .params("qty_d", data1.qty_d.toString())
            .params("price_d", data1.price_d.toString())
            .params("qty_f", data1.qty_f.toString())
            .params("free_price", data1.free_price.toString())
            .params("start_inv_num", data1.start_inv_num.toString())
            .params("end_inv_num", data1.end_inv_num.toString())
            .params("check_code", check_code)
            .params("pay_gift_price", data1.pay_gift_price.toString())
            .params("attendanceno", data1.attendanceno.toString())
            .params("attendancename", data1.attendancename.toString())
            .params("hand_user_id", data1.hand_user_id.toString())
            .params("hand_user_name", data1.hand_user_name.toString())
            .params("linepay_price", data1.linePay.toString())
            .params("jkopay_price", data1.jkosPay.toString())
            .params("ncccpay_price", data1.nccPayCreadCard.toString())
            .params("easycard_price", data1.nccPayeasycard.toString())
            .params("ipass_price", data1.nccPayipass.toString())
            .params("icash_price", data1.nccPayicash.toString())
            .params("happycash_price", data1.nccPayhappycashcard.toString())
            .execute(simpleCallBack)
    }

    fun getNews(): LiveData<String> {
        requestNews(object : NewsListener {
            override fun onResult(data: String) {
                loginResult.value = data
            }
        })
        return loginResult
    }

    /**
     * Posts user_id, branch_id and user_token from preferences to mainUrl + "/news/index.php";
     * NewsCallBack forwards the reply as text.
     */
    private fun requestNews(
        taskFinish: NewsListener
    ) {
        val callBack = NewsCallBack(taskFinish)
        // Called before mainUrl is read, as in the upload methods.
        AppApplication.updateMainUrl()
        val typeUrl = "/news/index.php"
        val urlString = AppApplication.mainUrl + typeUrl
        AppLog.debug(tag, "getPOSTDAO urlString== $urlString")
        // Check input order is APIKEY$user_id$user_machine_branch_id$user_token, and the same
        // three preference values are sent as fields.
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
        RequestFactory.post(urlString)
            .params("check_code", check_code)
            .params("user_id", AppApplication.preferences.getString("user_id", ""))
            .params(
                "branch_id",
                AppApplication.preferences.getString("user_machine_branch_id", "")
            )
            .params("user_token", AppApplication.preferences.getString("user_token", ""))
            .execute(callBack)
    }

    /**
     * Invoked by NewsCallBack with the body or the error text.
     */
    interface NewsListener {
        fun onResult(data: String)
    }

    /**
     * Uploads two files as multipart parts under the shared name "upload_file[]" to mainUrl +
     * "/order/create.php". orderSize only appears in the log.
     */
    fun uploadOrder(
        user_token: String,
        user_id: String,
        path: String,
        itemPath: String,
        callBack: SimpleCallback<*>,
        orderSize: Int
    ) {
        AppApplication.updateMainUrl()
        // Check input is APIKEY$user_id$user_token, built from the arguments rather than from
        // preferences.
        val check_code =
            CheckCodeUtil.generate(AppApplication.preferences.getString("APIKEY", "") + "$" + user_id + "$" + user_token)
        val typeUrl = "/order/create.php"
        val urlString = AppApplication.mainUrl + typeUrl
        // APIKEY and user_token are masked in the log; check_code is printed as computed.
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

        // File only wraps the paths; nothing here checks that they exist before the request is
        // built.
        val file = File(path)
        val fileItem = File(itemPath)

        // One OrderUploadProgress instance is shared by both parts; it ignores progress.
        val mUIProgressResponseCallBack: UIProgressResponseCallBack =
            OrderUploadProgress()

        // Used as the content type of each file part.
        val mediaType = MediaType.parse("multipart/form-data")
        // The order of addFileParams fixes the order inside "upload_file[]": the order file first,
        // then the item file.
        RequestFactory.post(urlString)
            .params("user_id", user_id)
            .params("user_token", user_token)
            .params("check_code", check_code)
            .addFileParams(
                "upload_file[]",
                file,
                file.getName(),
                mediaType, mUIProgressResponseCallBack
            )
            .addFileParams(
                "upload_file[]",
                fileItem,
                fileItem.getName(),
                mediaType, mUIProgressResponseCallBack
            )
            .execute(callBack)
    }

    /**
     * Uploads one file to mainUrl + "/order/audit.php" and, unlike uploadOrder, sends orderSize as
     * upload_file_item_count.
     */
    fun uploadOrderAudit(
        user_token: String,
        user_id: String,
        path: String,
        callBack: SimpleCallback<*>,
        orderSize: Int
    ) {
        AppApplication.updateMainUrl()
        // Same check input as uploadOrder: APIKEY$user_id$user_token.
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

        val mUIProgressResponseCallBack: UIProgressResponseCallBack =
            AuditUploadProgress()

        val mediaType = MediaType.parse("multipart/form-data")
        RequestFactory.post(urlString)
            .params("user_id", user_id)
            .params("user_token", user_token)
            .params("check_code", check_code)
            .addFileParams(
                "upload_file[]",
                file,
                file.getName(),
                mediaType, mUIProgressResponseCallBack
            )
            .params("upload_file_item_count", orderSize.toString())
            .execute(callBack)
    }

    /**
     * Fires the waiting-order count request and returns orderCountResult before the response is
     * in.
     */
    fun getOnlineOrderCount(): LiveData<OnlineOrderCount> {
        requestOnlineOrderCount(object : OrderCountListener {
            override fun onResult(data: OnlineOrderCount) {
                orderCountResult.value = data
            }
        })
        return orderCountResult
    }

    /**
     * Posts to onlineOrderUrl + "/app/order/waitcount.php"; this base is not refreshed by
     * updateMainUrl().
     */
    private fun requestOnlineOrderCount(
        taskFinish: OrderCountListener
    ) {
        val callBack = OrderCountCallBack(taskFinish,this)
        val typeUrl = "/app/order/waitcount.php"
        val urlString = AppApplication.onlineOrderUrl + typeUrl
        val user_machine = AppApplication.preferences.getString("user_machine", "")
        // Logging copy of the check input with the key and token replaced by ***.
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
        // Check input order is APIKEY$user_id$branch_id$user_machine$user_token; for user "u",
        // branch "b" and machine "m" it is "<key>$u$b$m$<token>".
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

        // The same preference values used in the check code are sent as separate fields, but they
        // are read again here, not reused.
        RequestFactory.post(urlString)
            .params("user_id", AppApplication.preferences.getString("user_id", ""))
            .params(
                "user_token",
                AppApplication.preferences.getString("user_token", "")
            )
            .params(
                "branch_id",
                AppApplication.preferences.getString("user_machine_branch_id", "")
            )
            .params("user_machine", user_machine)
            .params(
                "check_code", checkCode
            )
            .execute(callBack)
    }

    /**
     * Invoked by OrderCountCallBack with parsed data or its zero-count placeholder.
     */
    interface OrderCountListener {
        fun onResult(data: OnlineOrderCount)
    }

    /**
     * Fires one page of the online order list query and returns orderListResult before the
     * response is in; every argument is passed through as a string.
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

    /**
     * Posts the filter and paging fields to onlineOrderUrl + "/app/order/index.php";
     * OrderListCallBack parses the reply.
     */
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
        // Logging copy of the check input with key and token masked.
        val resString = "***$" + AppApplication.preferences.getString(
            "user_id",
            ""
        ) + "$" + AppApplication.preferences.getString(
            "user_machine_branch_id",
            ""
        ) + "$" + user_machine + "$" + order_status + "$" + page_limit + "$" + page_index + "$***"
        LogUtil.logInfoChunked(tag, "onlineOrderList resString==$resString")
        // Check input order is
        // APIKEY$user_id$branch$machine$order_status$page_limit$page_index$user_token; date_st,
        // date_end and order_keyword are sent but left out. With status "0", limit "20" and index
        // "1": "<key>$u$b$m$0$20$1$<token>".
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

        RequestFactory.post(urlString)
            .params("user_id", AppApplication.preferences.getString("user_id", ""))
            .params(
                "user_token",
                AppApplication.preferences.getString("user_token", "")
            )
            .params(
                "branch_id",
                AppApplication.preferences.getString("user_machine_branch_id", "")
            )
            .params("user_machine", user_machine)
            .params("order_status", order_status)
            .params("date_st", date_st)
            .params("date_end", date_end)
            .params("order_keyword", order_keyword)
            .params("page_limit", page_limit)
            .params("page_index", page_index)
            .params(
                "check_code", checkCode
            )
            .execute(callBack)
    }

    /**
     * Invoked by OrderListCallBack with the parsed list or the empty "Error" list.
     */
    interface OrderListListener {
        fun onResult(data: OnlineOrder)
    }

    /**
     * Sets one online order's status to "1" at onlineOrderUrl + "/app/order/update.php" and
     * reports to the caller's callback.
     */
    fun updateOnlineOrder(
        simpleCallBack: SimpleCallback<*>,
        order_no: String,
        attendance: String
    ) {
        val typeUrl = "/app/order/update.php"
        val urlString = AppApplication.onlineOrderUrl + typeUrl
        val user_machine = AppApplication.preferences.getString("user_machine", "")
        // Check input ends attendance$order_no$1$user_token; the literal 1 matches the status
        // field, so changing one means changing the other. For attendance "5" and order "A100":
        // "...$m$5$A100$1$<token>".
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

        RequestFactory.post(urlString)
            .params("user_id", AppApplication.preferences.getString("user_id", ""))
            .params(
                "user_token",
                AppApplication.preferences.getString("user_token", "")
            )
            .params(
                "branch_id",
                AppApplication.preferences.getString("user_machine_branch_id", "")
            )
            .params("user_machine", user_machine)
            .params("attendance", attendance)
            .params(
                "check_code", checkCode
            )
            .params("order_no", order_no)
            .params("status", "1")
            .execute(simpleCallBack)
    }

    /**
     * Fires the hand-over request and returns handOverResult, typed as SingleLiveEvent rather than
     * LiveData.
     */
    fun getHandOver(): SingleLiveEvent<OnlineHandOver> {
        requestHandOver(object : HandOverListener {
            override fun onResult(data: OnlineHandOver) {
                handOverResult.value = data
            }
        })
        return handOverResult
    }

    /**
     * Posts to onlineOrderUrl + "/app/order/handover.php"; HandOverCallBack parses the reply or
     * sends its "Error" placeholder.
     */
    private fun requestHandOver(
        taskFinish: HandOverListener
    ) {
        val callBack = HandOverCallBack(taskFinish, this)
        val typeUrl = "/app/order/handover.php"
        val urlString = AppApplication.onlineOrderUrl + typeUrl
        // Values are read once into locals so the log, check code and fields all use the same
        // values.
        val user_id = AppApplication.preferences.getString("user_id", "")
        val user_token = AppApplication.preferences.getString("user_token", "")
        val user_machine_branch_id = AppApplication.preferences.getString("user_machine_branch_id", "")
        val user_machine = AppApplication.preferences.getString("user_machine", "")
        LogUtil.logInfoChunked(
            tag,
            "check_code== ***$" + user_id + "$" + user_machine_branch_id + "$" + user_machine + "$***"
        )

        // Check input order is APIKEY$user_id$branch$machine$user_token, as in the count request.
        val check_code = CheckCodeUtil.generate(
            AppApplication.preferences.getString(
                "APIKEY",
                ""
            ) + "$" + user_id + "$" + user_machine_branch_id + "$" + user_machine + "$" + user_token
        )

        RequestFactory.post(urlString)
            .params("check_code", check_code)
            .params("user_id", user_id)
            .params("user_token", user_token)
            .params("branch_id", user_machine_branch_id)
            .params("user_machine", user_machine)
            .params("check_code", check_code)
            .execute(callBack)
    }

    /**
     * Invoked by HandOverCallBack exactly once per response.
     */
    interface HandOverListener {
        fun onResult(data: OnlineHandOver)
    }

    /**
     * Uploads three files under "upload_file[]" to mainUrl + "/order/create_and_cancel.php";
     * cancelInvoice is a file path. orderSize only appears in the log.
     */
    fun uploadOrderAndCancel(
        user_token: String,
        user_id: String,
        path: String,
        itemPath: String,
        callBack: SimpleCallback<*>,
        orderSize: Int,
        cancelInvoice: String
    ) {
        AppApplication.updateMainUrl()
        // Same check input as uploadOrder: APIKEY$user_id$user_token.
        val check_code =
            CheckCodeUtil.generate(AppApplication.preferences.getString("APIKEY", "") + "$" + user_id + "$" + user_token)
        val typeUrl = "/order/create_and_cancel.php"
        val urlString = AppApplication.mainUrl + typeUrl

        val file = File(path)
        val fileItem = File(itemPath)
        // Created before the log because the log prints fileCancel.name.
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
        val mUIProgressResponseCallBack: UIProgressResponseCallBack =
            CancelUploadProgress()

        val mediaType = MediaType.parse("multipart/form-data")
        // Part order is the order file, the item file, then the cancel file.
        RequestFactory.post(urlString)
            .params("user_id", user_id)
            .params("user_token", user_token)
            .params("check_code", check_code)
            .addFileParams(
                "upload_file[]",
                file,
                file.getName(),
                mediaType, mUIProgressResponseCallBack
            )
            .addFileParams(
                "upload_file[]",
                fileItem,
                fileItem.getName(),
                mediaType, mUIProgressResponseCallBack
            )
            .addFileParams(
                "upload_file[]",
                fileCancel,
                fileCancel.name,
                mediaType, mUIProgressResponseCallBack
            )
            .execute(callBack)
    }

    /**
     * Starts a LINE Pay one-time-key payment at payUrl + "/oneTimeKeys/pay", with channel
     * credentials passed in the headers and the outcome sent to the caller's callback.
     */
    fun createLinePayment(
        simpleCallBack: SimpleCallback<*>,
        ChannelId: String,
        ChannelSecret: String,
        productName: String,
        amount: Int,
        orderId: String,
        oneTimeKey: String,
        branchName: String,
        branchId: String
    ) {
        // The body is built by hand; JSONObject.quote wraps and escapes each string, so a
        // productName of Tea "L" becomes "Tea \"L\"". amount goes in as a bare number and currency
        // is fixed to TWD.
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

        // Retries up to 5 times with a 20000 ms read timeout; the device profile id header is the
        // stored regis_number.
        RequestFactory.post(AppApplication.payUrl + "/oneTimeKeys/pay")
            .retryCount(5)
            .readTimeOut(20000)
            .headers(HttpHeaders("Content-Type", "application/json; charset=UTF-8"))
            .headers(HttpHeaders("X-LINE-ChannelId", ChannelId))
            .headers(HttpHeaders("X-LINE-ChannelSecret", ChannelSecret))
            .headers(HttpHeaders("X-LINE-MerchantDeviceType", "POS"))
            .headers(
                HttpHeaders(
                    "X-LINE-MerchantDeviceProfileId",
                    AppApplication.preferences.getString("regis_number", "")
                )
            )
            .upJson(json)
            .execute(simpleCallBack)
    }

    /**
     * Refunds a LINE Pay order with an empty JSON object as the body, using the same retry,
     * timeout and headers as createLinePayment.
     */
    fun refundLinePay(
        simpleCallBack: SimpleCallback<*>,
        ChannelId: String,
        ChannelSecret: String,
        order: String
    ) {
        val json = "{}"

        // order is concatenated into the path as given.
        RequestFactory.post(AppApplication.payUrl + "/orders/" + order + "/refund")
            .retryCount(5)
            .readTimeOut(20000)
            .headers(HttpHeaders("Content-Type", "application/json; charset=UTF-8"))
            .headers(HttpHeaders("X-LINE-ChannelId", ChannelId))
            .headers(HttpHeaders("X-LINE-ChannelSecret", ChannelSecret))
            .headers(HttpHeaders("X-LINE-MerchantDeviceType", "POS"))
            .headers(
                HttpHeaders(
                    "X-LINE-MerchantDeviceProfileId",
                    AppApplication.preferences.getString("regis_number", "")
                )
            )
            .upJson(json)
            .execute(simpleCallBack)
    }

    /**
     * Sends a JKO Pay payment to jkoPayUrl + "/Payment". The body is written out twice: jsonOrg
     * without Sign, then json with the same fields and a Sign computed over jsonOrg.
     */
    fun createJkoPayment(
        simpleCallBack: SimpleCallback<*>,
        MerchantTradeNo: String,
        CardToken: String,
        amount: Int,
        PosTradeTime: String,
        SendTime: String
    ) {

        // Merchant and signing values come from preferences; storeId and PosID both use
        // user_machine_branch_id.
        val merchantId = AppApplication.preferences.getString("jkopay_id", "")
        val storeId = AppApplication.preferences.getString("user_machine_branch_id", "")
        val jkopay_key = AppApplication.preferences.getString("jkopay_key", "")
        val user_machine_branch_short_name =
            AppApplication.preferences.getString("user_machine_branch_short_name", "")
        val user_machine_branch_id = AppApplication.preferences.getString("user_machine_branch_id", "")

        // Fields are listed in alphabetical order, with GatewayTradeNo empty for a new payment.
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

        // Sign is Sha256Util.hash of jsonOrg with jkopay_key appended directly, with no separator.
        val sha256hex = Sha256Util.hash(jsonOrg + jkopay_key)

        // Everything before Sign must repeat jsonOrg exactly, since that text is what the Sign was
        // computed from.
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

        // 30000 ms read and write timeouts; no retry count is set here, unlike cancel and refund.
        RequestFactory.post(AppApplication.jkoPayUrl + "/Payment")
            .readTimeOut(30000)
            .writeTimeOut(30000)
            .headers(HttpHeaders("Content-Type", "application/json; charset=UTF-8"))
            .upJson(json)
            .execute(simpleCallBack)
    }

    /**
     * Cancels a JKO Pay payment at jkoPayUrl + "/Cancel" with the same body and Sign scheme as
     * createJkoPayment.
     */
    fun cancelJkoPayment(
        simpleCallBack: SimpleCallback<*>,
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

        // Same signing input as the payment: jsonOrg followed by jkopay_key.
        val sha256hex = Sha256Util.hash(jsonOrg + jkopay_key)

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
        // Up to 20 retries spaced 3000 ms apart, so the delays alone add up to 60 s on top of each
        // 30000 ms read timeout.
        RequestFactory.post(AppApplication.jkoPayUrl + "/Cancel")
            .retryCount(20)
            .retryDelay(3000)
            .readTimeOut(30000)
            .headers(HttpHeaders("Content-Type", "application/json; charset=UTF-8"))
            .upJson(json)
            .execute(simpleCallBack)
    }


    /**
     * Refunds a JKO Pay payment at jkoPayUrl + "/Refund"; the body carries GatewayTradeNo and
     * TradeNo from the arguments and leaves out CardToken and UnRedeem.
     */
    fun refundJkoPayment(
        simpleCallBack: SimpleCallback<*>,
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

        // Still in alphabetical order, with TradeNo last before Sign.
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

        // Sign is jsonOrg with jkopay_key appended, hashed by Sha256Util.
        val sha256hex = Sha256Util.hash(jsonOrg + jkopay_key)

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

        // Same retry schedule as the cancel: 20 tries, 3000 ms apart.
        RequestFactory.post(AppApplication.jkoPayUrl + "/Refund")
            .retryCount(20)
            .retryDelay(3000)
            .readTimeOut(30000)
            .headers(HttpHeaders("Content-Type", "application/json; charset=UTF-8"))
            .upJson(json)
            .execute(simpleCallBack)
    }



}
