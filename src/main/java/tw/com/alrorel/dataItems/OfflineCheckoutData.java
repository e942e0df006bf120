package tw.com.alrorel.dataItems;

import org.litepal.crud.LitePalSupport;

/**
 * Each instance is one row of an offline checkout summary saved through LitePal. Every public
 * instance field is stored as a column, so renaming or retyping a field changes what is stored.
 * Counts are int and money amounts are float throughout.
 */
public class OfflineCheckoutData extends LitePalSupport
{
    //本地使用欄位
    public String upload; //是否已經上傳 Y/N
    public int del_cnt; //作廢訂單數量
    public int online_pro_cnt; //線上點餐單數
    public float online_total_price; //線上點餐合計金額
    public float online_dis_price; //線上點餐折扣金額
    public float online_final_price; //線上點餐應付餘額
    public float total_cash_price; //現金合計
    /**
     * Two accessor pairs work on this one field: getNccEPayCreadCard/setNccEPayCreadCard and
     * getNccPayCreadCard/setNccPayCreadCard. A write through either pair is seen by both.
     */
    public float nccEPayCreadCard;//ncc電子支付紀錄

    //打包所需欄位
    private long id;
    public String machine_number; //本期最後之發票機器號碼
    public String open_date; //充值前之營業日期
    public String hand_over_date;    //交班時間
    /**
     * The recharge count is kept as a String, so any arithmetic on it needs parsing first.
     */
    public String order_counter; //充值次數
    public String start_inv_num; //起始發票號碼
    public String end_inv_num;   //結束發票號碼
    public String user_id;   //員工編號
    public String user_branch_id;  //分店編號
    public float order_price;  //訂單總金額
    public float discount_price;   //現場打折優惠
    public float discount_price2; //線上點餐打折優惠
    public float credit_price; //信用卡簽單
    public float total_sale_price; //銷售總計 VALUE1
    /**
     * From here on, counts and amounts mostly come in pairs, one pair per payment or discount kind
     * (qty1/price1, qty2/price2 and so on). A change to one side of a pair should be matched on
     * the other.
     */
    public int qty1;  //1.現金消費 筆數
    public float price1;  //1.現金消費 金額
    /**
     * The reserved slots (qty1_3/price1_3 and qty3/price3) are stored and accessed like the other
     * pairs and carry no extra rule here.
     */
    public int qty1_3; //3.保留_VALUE1_3筆數
    public float price1_3; //3.保留_VALUE1_3金額
    public int total_qty2; //優惠 筆數
    public float total_price2; //優惠 金額
    public int qty_d;   //現金折扣筆數
    public float price_d;   //現金折扣金額
    public int qty_f;   //贈送筆數
    public float free_price;    //贈送金額
    public int qty2;    //信用卡消費 筆數
    public float price2;    //信用卡消費 金額
    public int total_qty4; //手機支付/LINE PAY 筆數
    public float total_price4; //手機支付/LINE PAY 金額
    public int qty4;    //歐付寶/手機支付/NFC 筆數
    public float price4;    //歐付寶/手機支付/NFC 金額
    public int qty3;  //3.保留_VALUE3 筆數
    public float price3;  //3.保留_VALUE3 金額
    /**
     * qty_total and total_price are the net sales pair; they are set as plain values, and nothing
     * here computes them from the other pairs.
     */
    public int qty_total;  //銷貨淨額總筆數 VALUE4
    public float total_price; //銷貨淨額合計  VALUE4
    public float pay_gift_price;  //消費贈送本期 金額
    public String attendanceno;  //打卡編號
    public String attendancename; //打卡姓名
    public String hand_user_id;    //接班人 員工編號
    public String hand_user_name;    //接班人 員工姓名
    public float linePay; // 5.LinePay 線上支付 金額
    public float jkosPay; // 6.街口支付 線上支付 金額
    /**
     * Holds a payment-type code in a float column, so an integer code is read back as a float
     * value, for example 3.0.
     */
    public float nccPayType; // 11.NCC付款 電子支付方別 代號
    public float nccPayicash; // 12.現金 悠遊付 加值 金額
    public float nccPayipass; // 13.愛金卡 悠遊付 加值 金額
    public float nccPayeasycard; // 14.悠遊卡 悠遊付 加值 金額
    public float nccPayhappycashcard; // 15.HappyCash 悠遊付 加值 金額

    /**
     * Reads the same field as getNccPayCreadCard below.
     */
    public float getNccEPayCreadCard() {
        return nccEPayCreadCard;
    }

    /**
     * Has the same effect as setNccPayCreadCard below.
     */
    public void setNccEPayCreadCard(float nccEPayCreadCard) {
        this.nccEPayCreadCard = nccEPayCreadCard;
    }

    /**
     * Although it is declared after the accessors and capitalised, it is still a public instance
     * field and is stored like the rest. It has no getter or setter, so callers read and write it
     * directly.
     */
    public String GatewayTradeNo; // NCC付款
    /**
     * 取得id
     * @return id
     */
    public long getId() {
        return id;
    }

    /**
     * 設置id
     */
    public void setId(long id) {
        this.id = id;
    }

    /**
     * 取得本期最後之發票機器號碼
     * @return  本期最後之發票機器號碼
     */
    public String getMachine_number() {
        return machine_number;
    }

    /**
     * 設置本期最後之發票機器號碼
     */
    public void setMachine_number(String machine_number) {
        this.machine_number = machine_number;
    }

    /**
     * 取得開始營業時間
     * @return  開始營業時間
     */
    public String getOpen_date() {
        return open_date;
    }

    /**
     * 設置開始營業時間
     */
    public void setOpen_date(String open_date) {
        this.open_date = open_date;
    }

    public String getHand_over_date() {
        return hand_over_date;
    }

    public void setHand_over_date(String hand_over_date) {
        this.hand_over_date = hand_over_date;
    }

    /**
     * 取得充值次數
     * @return  充值次數
     */
    public String getOrder_counter() {
        return order_counter;
    }

    /**
     * 設置充值次數
     */
    public void setOrder_counter(String order_counter) {
        this.order_counter = order_counter;
    }

    /**
     * 取得起始發票號碼
     * @return  起始發票號碼
     */
    public String getStart_inv_num() {
        return start_inv_num;
    }

    /**
     * 設置起始發票號碼
     */
    public void setStart_inv_num(String start_inv_num) {
        this.start_inv_num = start_inv_num;
    }

    /**
     * 取得結束發票號碼
     * @return  結束發票號碼
     */
    public String getEnd_inv_num() {
        return end_inv_num;
    }
    /**
     * 設置結束發票號碼
     */
    public void setEnd_inv_num(String end_inv_num) {
        this.end_inv_num = end_inv_num;
    }

    /**
     * 取得已經上傳 Y/N
     * @return  Y/N
     */
    public String getUpload() {
        return upload;
    }

    /**
     * 設置已經上傳 Y/N
     */
    public void setUpload(String upload) {
        this.upload = upload;
    }

    /**
     * 取得員工編號
     * @return  員工編號
     */
    public String getUser_id() {
        return user_id;
    }

    /**
     * 設置員工編號
     */
    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * 取得門市編號
     * @return  門市編號
     */
    public String getUser_branch_id() {
        return user_branch_id;
    }

    /**
     * 設置門市編號
     */
    public void setUser_branch_id(String user_branch_id) {
        this.user_branch_id = user_branch_id;
    }

    /**
     * 取得訂單總金額
     * @return  訂單總金額
     */
    public float getOrder_price() {
        return order_price;
    }

    /**
     * 設置訂單總金額
     */
    public void setOrder_price(float order_price) {
        this.order_price = order_price;
    }

    /**
     * 取得線上點餐打折優惠
     * @return  線上點餐打折優惠
     */
    public float getDiscount_price2() {
        // The matching setter, setDiscount_price2, sits further down next to setDiscount_price.
        return discount_price2;
    }

    public int getQty1_3() {
        return qty1_3;
    }

    public void setQty1_3(int qty1_3) {
        this.qty1_3 = qty1_3;
    }

    /**
     * 取得信用卡消費 筆數
     * @return  筆數
     */
    public int getQty2() {
        return qty2;
    }


    /**
     * 設置信用卡消費 筆數
     */
    public void setQty2(int qty2) {
        this.qty2 = qty2;
    }

    /**
     * 取得歐付寶/手機支付/NFC 筆數
     * @return  筆數
     */
    public int getQty4() {
        return qty4;
    }

    /**
     * 設置歐付寶/手機支付/NFC 筆數
     */
    public void setQty4(int qty4) {
        this.qty4 = qty4;
    }

    /**
     * 取得銷貨淨額總筆數
     * @return  銷貨淨額總筆數
     */
    public int getQty_total() {
        return qty_total;
    }

    /**
     * 設置銷貨淨額總筆數
     */
    public void setQty_total(int qty_total) {
        this.qty_total = qty_total;
    }

    /**
     * 取得3.保留_VALUE1_3金額
     * @return  3.保留_VALUE1_3金額
     */
    public float getPrice1_3() {
        return price1_3;
    }

    /**
     * 設置3.保留_VALUE1_3金額
     */
    public void setPrice1_3(float price1_3) {
        this.price1_3 = price1_3;
    }

    /**
     * 取得信用卡消費
     * @return  信用卡消費
     */
    public float getPrice2() {
        return price2;
    }

    /**
     * 設置信用卡消費
     */
    public void setPrice2(float price2) {
        this.price2 = price2;
    }

    /**
     * 取得4.歐付寶/手機支付/NFC 金額
     * @return  4.歐付寶/手機支付/NFC 金額
     */
    public float getPrice4() {
        return price4;
    }

    /**
     * 設置4.歐付寶/手機支付/NFC 金額
     */
    public void setPrice4(float price4) {
        this.price4 = price4;
    }

    /**
     * 取得信用卡簽單總計
     * @return  信用卡簽單總計
     */
    public float getCredit_price() {
        return credit_price;
    }

    /**
     * 設置信用卡簽單總計
     */
    public void setCredit_price(float credit_price) {
        this.credit_price = credit_price;
    }

    /**
     * 取得銷售總計
     * @return  銷售總計
     */
    public float getTotal_sale_price() {
        return total_sale_price;
    }

    /**
     * 設置銷售總計
     */
    public void setTotal_sale_price(float total_sale_price) {
        this.total_sale_price = total_sale_price;
    }

    /**
     * 取得現金總計
     * @return  現金總計
     */
    public float getTotal_cash_price() {
        return total_cash_price;
    }

    /**
     * 設置現金總計
     */
    public void setTotal_cash_price(float total_cash_price) {
        this.total_cash_price = total_cash_price;
    }

    /**
     * 取得現金消費 筆數
     * @return  現金消費 筆數
     */
    public int getQty1() {
        return qty1;
    }

    /**
     * 設置現金消費 筆數
     */
    public void setQty1(int qty1) {
        this.qty1 = qty1;
    }

    /**
     * 取得現金消費 金額
     * @return  現金消費 金額
     */
    public float getPrice1() {
        return price1;
    }

    /**
     * 設置現金消費 金額
     */
    public void setPrice1(float price1) {
        this.price1 = price1;
    }

    /**
     * 取得3.保留_VALUE3 筆數
     * @return  3.保留_VALUE3 筆數
     */
    public int getQty3() {
        return qty3;
    }

    /**
     * 設置3.保留_VALUE3 筆數
     */
    public void setQty3(int qty3) {
        this.qty3 = qty3;
    }

    /**
     * 取得3.保留_VALUE3 金額
     * @return  3.保留_VALUE3 金額
     */
    public float getPrice3() {
        return price3;
    }

    /**
     * 設置3.保留_VALUE3 金額
     */
    public void setPrice3(float price3) {
        this.price3 = price3;
    }

    /**
     * 取得優惠 筆數
     * @return  優惠 筆數
     */
    public int getTotal_qty2() {
        return total_qty2;
    }

    /**
     * 設置優惠 筆數
     */
    public void setTotal_qty2(int total_qty2) {
        this.total_qty2 = total_qty2;
    }

    /**
     * 取得優惠 金額
     * @return  優惠 金額
     */
    public float getTotal_price2() {
        return total_price2;
    }

    /**
     * 設置優惠 金額
     */
    public void setTotal_price2(float total_price2) {
        this.total_price2 = total_price2;
    }

    /**
     * 取得手機支付/LINE PAY 筆數
     * @return  手機支付/LINE PAY 筆數
     */
    public int getTotal_qty4() {
        return total_qty4;
    }

    /**
     * 設置手機支付/LINE PAY 筆數
     */
    public void setTotal_qty4(int total_qty4) {
        this.total_qty4 = total_qty4;
    }

    /**
     * 取得手機支付/LINE PAY 金額
     * @return  手機支付/LINE PAY 金額
     */
    public float getTotal_price4() {
        return total_price4;
    }

    /**
     * 設置手機支付/LINE PAY 金額
     */
    public void setTotal_price4(float total_price4) {
        this.total_price4 = total_price4;
    }

    /**
     * 取得線上點餐單數
     * @return  線上點餐單數
     */
    public int getOnline_pro_cnt() {
        return online_pro_cnt;
    }

    /**
     * 設置線上點餐單數
     */
    public void setOnline_pro_cnt(int online_pro_cnt) {
        this.online_pro_cnt = online_pro_cnt;
    }

    /**
     * 取得線上點餐合計
     * @return  線上點餐合計
     */
    public float getOnline_total_price() {
        return online_total_price;
    }

    /**
     * 設置線上點餐合計
     */
    public void setOnline_total_price(float online_total_price) {
        this.online_total_price = online_total_price;
    }

    /**
     * 取得線上點餐折扣
     * @return  線上點餐折扣
     */
    public float getOnline_dis_price() {
        return online_dis_price;
    }

    /**
     * 設置線上點餐折扣
     */
    public void setOnline_dis_price(float online_dis_price) {
        this.online_dis_price = online_dis_price;
    }

    /**
     * 取得線上點餐應付餘額
     * @return  線上點餐應付餘額
     */
    public float getOnline_final_price() {
        return online_final_price;
    }

    /**
     * 設置線上點餐應付餘額
     */
    public void setOnline_final_price(float online_final_price) {
        this.online_final_price = online_final_price;
    }

    /**
     * 取得作廢訂單數量
     * @return  作廢訂單數量
     */
    public int getDel_cnt() {
        return del_cnt;
    }

    /**
     * 設置作廢訂單數量
     */
    public void setDel_cnt(int del_cnt) {
        this.del_cnt = del_cnt;
    }

    /**
     * 取得現金折扣筆數
     * @return  現金折扣筆數
     */
    public int getQty_d() {
        return qty_d;
    }

    /**
     * 設置現金折扣筆數
     */
    public void setQty_d(int qty_d) {
        this.qty_d = qty_d;
    }

    /**
     * 取得現金折扣金額
     * @return  現金折扣金額
     */
    public float getPrice_d() {
        return price_d;
    }

    /**
     * 設置現金折扣金額
     */
    public void setPrice_d(float price_d) {
        this.price_d = price_d;
    }

    /**
     * 取得贈送筆數
     * @return  贈送筆數
     */
    public int getQty_f() {
        return qty_f;
    }

    /**
     * 設置贈送筆數
     */
    public void setQty_f(int qty_f) {
        this.qty_f = qty_f;
    }

    /**
     * 取得贈送金額
     * @return  贈送金額
     */
    public float getFree_price() {
        return free_price;
    }

    /**
     * 設置贈送金額
     */
    public void setFree_price(float free_price) {
        this.free_price = free_price;
    }

    /**
     * 取得現場打折優惠
     * @return  現場打折優惠
     */
    public float getDiscount_price() {
        return discount_price;
    }

    /**
     * 設置現場打折優惠
     */
    public void setDiscount_price(float discount_price) {
        this.discount_price = discount_price;
    }

    /**
     * 設置線上點餐打折優惠
     */
    public void setDiscount_price2(float discount_price2) {
        this.discount_price2 = discount_price2;
    }

    /**
     * 取得銷貨淨額合計
     * @return  銷貨淨額合計
     */
    public float getTotal_price() {
        return total_price;
    }

    /**
     * 設置銷貨淨額合計
     */
    public void setTotal_price(float total_price) {
        this.total_price = total_price;
    }

    /**
     * 取得消費贈送本期金額
     * @return  消費贈送本期金額
     */
    public float getPay_gift_price() {
        return pay_gift_price;
    }

    /**
     * 設置消費贈送本期金額
     */
    public void setPay_gift_price(float pay_gift_price) {
        this.pay_gift_price = pay_gift_price;
    }

    /**
     * 取得打卡編號
     * @return  打卡編號
     */
    public String getAttendanceno() {
        return attendanceno;
    }

    /**
     * 設置打卡編號
     */
    public void setAttendanceno(String attendanceno) {
        this.attendanceno = attendanceno;
    }

    /**
     * 取得打卡姓名
     * @return  打卡姓名
     */
    public String getAttendancename() {
        return attendancename;
    }

    /**
     * 設置打卡姓名
     */
    public void setAttendancename(String attendancename) {
        this.attendancename = attendancename;
    }

    /**
     * 取得接班人員工編號
     * @return  接班人員工編號
     */
    public String getHand_user_id() {
        return hand_user_id;
    }

    /**
     * 設置接班人員工編號
     */
    public void setHand_user_id(String hand_user_id) {
        this.hand_user_id = hand_user_id;
    }

    /**
     * 取得接班人員工姓名
     * @return  接班人員工姓名
     */
    public String getHand_user_name() {
        return hand_user_name;
    }

    /**
     * 設置接班人員工姓名
     */
    public void setHand_user_name(String hand_user_name) {
        this.hand_user_name = hand_user_name;
    }

    /**
     * 取得LinePay 線上支付 金額
     * @return  LinePay 線上支付 金額
     */
    public float getLinePay() {
        return linePay;
    }

    /**
     * 設置Line Pay 線上支付 金額
     */
    public void setLinePay(float linePay) {
        this.linePay = linePay;
    }

    /**
     * 取得街口支付 線上支付 金額
     * @return  街口支付 線上支付 金額
     */
    public float getJkosPay() {
        return jkosPay;
    }

    /**
     * 設置街口支付 線上支付 金額
     */
    public void setJkosPay(float jkosPay) {
        this.jkosPay = jkosPay;
    }

    /**
     * 取得NCC付款 電子支付方別 代號
     * @return  NCC付款 電子支付方別 代號
     */
    public float getNccPayType() {
        return nccPayType;
    }

    /**
     * 設置NCC付款 電子支付方別 代號
     */
    public void setNccPayType(float nccPayType) {
        this.nccPayType = nccPayType;
    }

    /**
     * 取得 現金 悠遊付 加值 金額
     * @return  現金 悠遊付 加值 金額
     */
    public float getNccPayicash() {
        return nccPayicash;
    }

    /**
     * 設置--> 現金 悠遊付 加值 金額
     */
    public void setNccPayicash(float nccPayicash) {
        this.nccPayicash = nccPayicash;
    }

    /**
     * 取得 愛金卡 悠遊付 加值 金額
     * @return  NCC付款資料 愛金卡 悠遊付 加值 金額
     */
    public float getNccPayipass() {
        return nccPayipass;
    }

    /**
     * 設置NCC付款資料 愛金卡 悠遊付 加值 金額
     */
    public void setNccPayipass(float nccPayipass) {
        this.nccPayipass = nccPayipass;
    }

    /**
     * 取得NCC付款資料 悠遊卡 悠遊付 加值 金額
     * @return  NCC付款 悠遊卡 悠遊付 加值 金額
     */
    public float getNccPayeasycard() {
        return nccPayeasycard;
    }

    /**
     * 設置悠遊卡 悠遊付 加值 金額
     */
    public void setNccPayeasycard(float nccPayeasycard) {
        this.nccPayeasycard = nccPayeasycard;
    }

    /**
     * 取得HappyCash 悠遊付 加值 金額
     * @return  HappyCash 悠遊付 加值 金額
     */
    public float getNccPayhappycashcard() {
        return nccPayhappycashcard;
    }

    /**
     * 設置HappyCash 悠遊付 加值 金額
     */
    public void setNccPayhappycashcard(float nccPayhappycashcard) {
        this.nccPayhappycashcard = nccPayhappycashcard;
    }

    /**
     * 取得NCC付款 信用卡 金額
     * @return   NCC付款 信用卡 金額
     */
    public float getNccPayCreadCard() {
        // Returns nccEPayCreadCard, the same value getNccEPayCreadCard returns.
        return nccEPayCreadCard;
    }

    /**
     * 設置NCC付款 信用卡 金額
     */
    public void setNccPayCreadCard(float nccPayCreadCard) {
        // Writes nccEPayCreadCard, so getNccEPayCreadCard returns this value afterwards.
        this.nccEPayCreadCard = nccPayCreadCard;
    }
}
