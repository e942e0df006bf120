/*
 * Holds one sales order as a mutable, serializable record covering sale identity, staff, customer,
 * table and delivery details, amounts, invoice data and payment-method columns, and all but four
 * of its fields are strings. Three constructors fill it to different depths. The shortest sets the
 * details known when an order is opened. The next sets every column up to sale_no2. The longest
 * delegates to that one and then assigns the fourteen columns from changeCount to gatewayTradeNo.
 * The other methods are plain getters and setters with no checks or conversion, so each value
 * comes back exactly as stored; defaults differ by field (empty, null, fixed literal text, "Y" or
 * zero).
 */
package tw.com.alrorel.dataItems;

import java.io.Serializable;

/**
 * Uses default Java serialization, so every field below, all String or int, makes up the
 * serialized form; adding, removing or retyping a field changes that form for any stored or
 * transmitted instance.
 */
public class OrderItem implements Serializable {
    /**
     * These five fields have no initializer, so they hold null rather than "" until assigned. The
     * no-argument constructor leaves all five null, and the shortest constructor sets only
     * table_floor and first_number.
     */
    private String COL_id,inv_Year_Date,randomSN,table_floor,first_number;
    /**
     * Most text columns start as empty strings, so getters return "" rather than null on a fresh
     * object. Amounts are held as text too; nothing in this class parses, rounds or range-checks
     * them.
     */
    private String state = "",sale_type = "",sale_no = "",sale_date = "",pay_date = "",cust_num = "",cust_name = ""
            ,machine_number = "",employeid = "",employename = "",pro_price = "",total_price = "",pay_price = "",nopay_price = "",pretax_price = ""
            ,service_price = "",discount_price = "",pay_cash_price = "",pay_credit_price = "" ,pay_gift_price = "",pay_free_price = ""
            ,tax = "",note = "",inv_price = "",inv_num = "",inv_date = "",inv_msg = "",inv_type = "",inv_code = "",inv_print = "",inv_Identifier = "",inv_upload = ""
            ,adddate = "", editer = "",editdate = "",attendanceno = "", attendancename = "";
    /**
     * Set by every constructor except the no-argument one, and it is always the last argument
     * before the changeCount group.
     */
    private String sale_no2 = "";
    /**
     * pay_sn is set only by the two longest constructors or by setPay_sn; the shortest constructor
     * leaves it "".
     */
    private String adder = "", pay_sn = "",print = "";
    /**
     * Only the two longest constructors or the matching setters assign this group, so an order
     * built by the shortest constructor keeps every one of them at "".
     */
    private String inv_cancel = "",inv_cancel_date = "",pay_over_price = "",is_upload = "",tax_price = "",change = "",returnPrice = "",inv_Year_Month = "";
    private String discount_discount = "",keyin_cash = "";
    /**
     * placeholder starts as "Y", and the seven fields from addr to deliveryArea start as fixed
     * literal text rather than "", so an emptiness test on them is false even when no delivery
     * detail was given. Both constructors that take them overwrite these defaults with whatever is
     * passed; receipt_Sn and userPayCash start empty.
     */
    private String table_num = "",table_name = "",placeholder = "Y",startTime = "",addr = "deliveryAddr",tel = "deliveryTel",deliveryDate = "deliveryDate",deliveryTime = "deliveryTime"
            ,deliveryMark = "deliveryMark",deliveryCity = "deliveryCity",deliveryArea = "deliveryArea",receipt_Sn = "",userPayCash = "";
    /**
     * Assigned by every constructor except the no-argument one.
     */
    private String pay_foodpanda_price = "";
    /**
     * Only the two longest constructors or their setters assign these three; the shortest
     * constructor leaves them "".
     */
    private String discount = "",pay_type = "",card_sn = "";
    /**
     * print_count is set to 0 explicitly, while table_count, person and child get Java's default
     * 0. Being ints, these four have no empty or null state, unlike the string columns.
     */
    private int print_count = 0,table_count,person,child;
    /** The hand-over count and the payment columns that upgradeDatabase adds to the order table. */
    private String changeCount = "", checkItem = "", linePay = "", payOrder = "", jkosPay = "", payKey = "", transactionDate = "",
            nccPayType = "", nccPayicash = "", nccPayipass = "", nccPayeasycard = "", nccPayhappycashcard = "", nccPayCreadCard = "",
            gatewayTradeNo = "";


    /**
     * Leaves every field at its declared default: "" for most strings, null for the five
     * uninitialised ones, the literal delivery texts, "Y" for placeholder and 0 for the ints.
     * Values can then be filled in through the setters.
     */
    public OrderItem() {
    }

    /**
     * Builds an order with identity, staff, customer, table, seating, delivery and receipt
     * details. Money, invoice and payment columns have no parameters here, so they keep "" and
     * print_count stays 0, while COL_id, randomSN and inv_Year_Date stay null. Each argument is
     * stored as given, so a null argument replaces a non-null default.
     */
    public OrderItem(String state, String sale_type, String sale_no, String machine_number, String employeid, String employename, String adder, String adddate, String attendanceno, String attendancename, String cust_num, String cust_name, String editer, String editdate, String table_num, String table_name, int table_count, int person, int child,String placeholder, String startTime, String table_floor, String sale_date, String first_number ,String addr,String tel, String deliveryDate, String deliveryTime, String deliveryMark, String deliveryCity, String deliveryArea, String receipt_Sn, String pay_foodpanda_price, String sale_no2) {

        this.state = state;
        this.sale_type = sale_type;
        this.sale_no = sale_no;
        this.machine_number = machine_number;
        this.employeid = employeid;
        this.employename = employename;
        this.adder = adder;
        this.adddate = adddate;
        this.attendanceno = attendanceno;
        this.attendancename = attendancename;
        this.cust_num = cust_num;
        this.cust_name = cust_name;
        this.editer = editer;
        this.editdate = editdate;
        this.table_num = table_num;
        this.table_name = table_name;
        this.table_count = table_count;
        this.person = person;this.child = child;
        this.placeholder = placeholder;
        this.startTime = startTime;
        this.table_floor = table_floor;
        this.sale_date = sale_date;
        this.first_number = first_number;
        // Whatever is passed for the seven delivery parameters, null or "" included, replaces the
        // literal defaults, so after this constructor these fields hold exactly the caller's
        // values.
        this.addr = addr;
        this.tel = tel;
        this.deliveryDate = deliveryDate;
        this.deliveryTime = deliveryTime;
        this.deliveryMark = deliveryMark;
        this.deliveryCity = deliveryCity;
        this.deliveryArea = deliveryArea;
        this.receipt_Sn = receipt_Sn;

        //foodPanda
        this.pay_foodpanda_price = pay_foodpanda_price;
        // Taken as the final parameter, after pay_foodpanda_price and receipt_Sn.
        this.sale_no2 = sale_no2;
    }

    /**
     * Fills every column except the fourteen from changeCount to gatewayTradeNo, which keep "".
     * The parameters are matched only by position and are nearly all String, so swapping two
     * neighbours such as discount_price and discount still compiles and stores each value in the
     * other field. Their order differs from the field declarations: discount sits between
     * discount_price and pay_cash_price, and table_floor follows startTime.
     */
    public OrderItem(String COL_id, String state, String sale_type, String sale_no, String sale_date, String pay_date,
                     String cust_num, String cust_name, String machine_number, String employeid, String employename, String pro_price,
                     String total_price, String pay_price, String nopay_price, String pretax_price,
                     String service_price, String discount_price, String discount, String pay_cash_price,
                     String pay_credit_price, String pay_gift_price,String pay_free_price, String tax, String note,
                     String inv_price, String inv_num,String inv_date,String inv_msg, String inv_type,
                     String inv_code, String inv_print, String inv_Identifier, String inv_upload, String adder,
                     String adddate, String editer, String editdate,String pay_type, String card_sn, String pay_sn,
                     String attendanceno, String attendancename, String print, String randomSN, String inv_Year_Date,
                     String inv_cancel, String inv_cancel_date, String pay_over_price, String is_upload, String tax_price,
                     String change, String returnPrice, String inv_Year_Month, String discount_discount, String keyin_cash,
                     int print_count, String table_num, String table_name, int table_count, int person, int child,String placeholder,String startTime
            ,String table_floor, String first_number ,String addr,String tel, String deliveryDate, String deliveryTime, String deliveryMark, String deliveryCity, String deliveryArea
            , String receipt_Sn, String userPayCash, String pay_foodpanda_price, String sale_no2) {
        // COL_id is assigned only here and by setCOL_id; the longest constructor reaches it
        // through delegation, and the shortest has no parameter for it.
        this.COL_id = COL_id;
        this.state = state;
        this.sale_type = sale_type;
        this.sale_no = sale_no;
        this.sale_date = sale_date;
        this.pay_date = pay_date;
        this.cust_num = cust_num;
        this.cust_name = cust_name;
        this.machine_number = machine_number;
        this.employeid = employeid;
        this.employename = employename;
        this.pro_price = pro_price;
        this.total_price = total_price;
        this.pay_price = pay_price;
        this.nopay_price = nopay_price;
        this.pretax_price = pretax_price;
        this.service_price = service_price;
        this.discount_price = discount_price;
        this.discount = discount;
        this.pay_cash_price = pay_cash_price;
        this.pay_credit_price = pay_credit_price;
        this.pay_gift_price = pay_gift_price;
        this.pay_free_price = pay_free_price;
        this.tax = tax;
        this.note = note;
        this.inv_price = inv_price;
        this.inv_num = inv_num;
        this.inv_date = inv_date;
        this.inv_msg = inv_msg;
        this.inv_type = inv_type;
        this.inv_code = inv_code;
        this.inv_print = inv_print;
        this.inv_Identifier = inv_Identifier;
        this.inv_upload = inv_upload;
        this.adder = adder;
        this.adddate = adddate;
        this.editer = editer;
        this.editdate = editdate;
        this.pay_type = pay_type;
        this.card_sn = card_sn;
        this.pay_sn = pay_sn;
        this.attendanceno = attendanceno;
        this.attendancename = attendancename;
        this.print = print;
        this.randomSN = randomSN;
        this.inv_Year_Date = inv_Year_Date;
        this.inv_cancel = inv_cancel;
        this.inv_cancel_date = inv_cancel_date;
        this.pay_over_price = pay_over_price;
        this.is_upload = is_upload;
        this.tax_price = tax_price;
        this.change = change;
        this.returnPrice = returnPrice;
        this.inv_Year_Month = inv_Year_Month;
        this.discount_discount = discount_discount;
        this.keyin_cash = keyin_cash;
        // Stored as given, so a negative count is not rejected.
        this.print_count = print_count;
        this.table_num = table_num;
        this.table_name = table_name;
        this.table_count = table_count;
        this.person = person;this.child = child;
        this.placeholder = placeholder;
        this.startTime = startTime;
        this.table_floor = table_floor;
        this.first_number = first_number;
        this.addr = addr;
        this.tel = tel;
        this.deliveryDate = deliveryDate;
        this.deliveryTime = deliveryTime;
        this.deliveryMark = deliveryMark;
        this.deliveryCity = deliveryCity;
        this.deliveryArea = deliveryArea;
        this.receipt_Sn = receipt_Sn;
        //實際付款
        this.userPayCash = userPayCash;
        //foodpanda

        this.pay_foodpanda_price = pay_foodpanda_price;
        this.sale_no2 = sale_no2;
    }

    /** A stored order row: the columns above followed by those of upgradeDatabase. */
    public OrderItem(String COL_id, String state, String sale_type, String sale_no, String sale_date, String pay_date,
                     String cust_num, String cust_name, String machine_number, String employeid, String employename, String pro_price,
                     String total_price, String pay_price, String nopay_price, String pretax_price,
                     String service_price, String discount_price, String discount, String pay_cash_price,
                     String pay_credit_price, String pay_gift_price, String pay_free_price, String tax, String note,
                     String inv_price, String inv_num, String inv_date, String inv_msg, String inv_type,
                     String inv_code, String inv_print, String inv_Identifier, String inv_upload, String adder,
                     String adddate, String editer, String editdate, String pay_type, String card_sn, String pay_sn,
                     String attendanceno, String attendancename, String print, String randomSN, String inv_Year_Date,
                     String inv_cancel, String inv_cancel_date, String pay_over_price, String is_upload, String tax_price,
                     String change, String returnPrice, String inv_Year_Month, String discount_discount, String keyin_cash,
                     int print_count, String table_num, String table_name, int table_count, int person, int child, String placeholder, String startTime
            , String table_floor, String first_number, String addr, String tel, String deliveryDate, String deliveryTime, String deliveryMark, String deliveryCity, String deliveryArea
            , String receipt_Sn, String userPayCash, String pay_foodpanda_price, String sale_no2, String changeCount, String checkItem,
                     String linePay, String payOrder, String jkosPay, String payKey, String transactionDate, String nccPayType,
                     String nccPayicash, String nccPayipass, String nccPayeasycard, String nccPayhappycashcard, String nccPayCreadCard,
                     String gatewayTradeNo) {
        // Delegating assigns every earlier column in one place. Java requires this call to be the
        // first statement, and its arguments must stay in the delegate's parameter order, because
        // a positional slip between two String arguments would not be caught. Only the fourteen
        // remaining columns are assigned after it.
        this(COL_id, state, sale_type, sale_no, sale_date, pay_date, cust_num, cust_name, machine_number, employeid, employename,
                pro_price, total_price, pay_price, nopay_price, pretax_price, service_price, discount_price, discount, pay_cash_price,
                pay_credit_price, pay_gift_price, pay_free_price, tax, note, inv_price, inv_num, inv_date, inv_msg, inv_type, inv_code,
                inv_print, inv_Identifier, inv_upload, adder, adddate, editer, editdate, pay_type, card_sn, pay_sn, attendanceno,
                attendancename, print, randomSN, inv_Year_Date, inv_cancel, inv_cancel_date, pay_over_price, is_upload, tax_price,
                change, returnPrice, inv_Year_Month, discount_discount, keyin_cash, print_count, table_num, table_name, table_count,
                person, child, placeholder, startTime, table_floor, first_number, addr, tel, deliveryDate, deliveryTime, deliveryMark,
                deliveryCity, deliveryArea, receipt_Sn, userPayCash, pay_foodpanda_price, sale_no2);
        // Runs after delegation, so these values replace the "" defaults; a null argument stores
        // null, which the matching getter then returns.
        this.changeCount = changeCount;
        this.checkItem = checkItem;
        this.linePay = linePay;
        this.payOrder = payOrder;
        this.jkosPay = jkosPay;
        this.payKey = payKey;
        // transactionDate is assigned only here, because the class has no setter for it, so
        // objects built by the other constructors keep it at "".
        this.transactionDate = transactionDate;
        this.nccPayType = nccPayType;
        this.nccPayicash = nccPayicash;
        this.nccPayipass = nccPayipass;
        this.nccPayeasycard = nccPayeasycard;
        this.nccPayhappycashcard = nccPayhappycashcard;
        this.nccPayCreadCard = nccPayCreadCard;
        this.gatewayTradeNo = gatewayTradeNo;
    }


    /**
     * Writes the same field that getPay_sn reads, and it is the only way to set pay_sn on an
     * object built by the no-argument or shortest constructor.
     */
    public void setPay_sn(String pay_sn){
        this.pay_sn = pay_sn;
    }
    public String getAttendanceno() {
        return attendanceno;
    }

    public void setAttendanceno(String attendanceno) {
        this.attendanceno = attendanceno;
    }

    public String getAttendancename() {
        return attendancename;
    }

    public void setAttendancename(String attendancename) {
        this.attendancename = attendancename;
    }

    /**
     * Returns null, not "", for objects from the no-argument or shortest constructor until
     * setCOL_id is called.
     */
    public String getCOL_id() {
        return COL_id;
    }

    public void setCOL_id(String COL_id) {
        this.COL_id = COL_id;
    }

    public String getState() {
        return state;
    }

    /**
     * Accepts any text, including null; nothing here limits state to particular values or checks a
     * transition.
     */
    public void setState(String state) {
        this.state = state;
    }

    public String getSale_type() {
        return sale_type;
    }

    public void setSale_type(String sale_type) {
        this.sale_type = sale_type;
    }

    public String getSale_no() {
        return sale_no;
    }

    public void setSale_no(String sale_no) {
        this.sale_no = sale_no;
    }

    public String getSale_date() {
        return sale_date;
    }

    public void setSale_date(String sale_date) {
        this.sale_date = sale_date;
    }

    public String getPay_date() {
        return pay_date;
    }

    public void setPay_date(String pay_date) {
        this.pay_date = pay_date;
    }

    public String getCust_num() {
        return cust_num;
    }

    public void setCust_num(String cust_num) {
        this.cust_num = cust_num;
    }

    public String getCust_name() {
        return cust_name;
    }

    public void setCust_name(String cust_name) {
        this.cust_name = cust_name;
    }

    public String getMachine_number() {
        return machine_number;
    }

    public void setMachine_number(String machine_number) {
        this.machine_number = machine_number;
    }

    public String getEmployeid() {
        return employeid;
    }

    public void setEmployeid(String employeid) {
        this.employeid = employeid;
    }

    public String getEmployename() {
        return employename;
    }

    public void setEmployename(String employename) {
        this.employename = employename;
    }

    public String getPro_price() {
        return pro_price;
    }

    public void setPro_price(String pro_price) {
        this.pro_price = pro_price;
    }

    /**
     * Returns the stored text, "" if it was never set, so a caller must convert it before doing
     * arithmetic; no conversion happens in this class.
     */
    public String getTotal_price() {
        return total_price;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    public String getPay_price() {
        return pay_price;
    }

    public void setPay_price(String pay_price) {
        this.pay_price = pay_price;
    }

    public String getNopay_price() {
        return nopay_price;
    }

    public void setNopay_price(String nopay_price) {
        this.nopay_price = nopay_price;
    }

    public String getPretax_price() {
        return pretax_price;
    }

    public void setPretax_price(String pretax_price) {
        this.pretax_price = pretax_price;
    }

    public String getService_price() {
        return service_price;
    }

    public void setService_price(String service_price) {
        this.service_price = service_price;
    }

    public String getDiscount_price() {
        return discount_price;
    }

    public void setDiscount_price(String discount_price) {
        this.discount_price = discount_price;
    }

    /**
     * discount, discount_price and discount_discount are separate fields, and each getter returns
     * only its own one.
     */
    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getPay_cash_price() {
        return pay_cash_price;
    }

    public void setPay_cash_price(String pay_cash_price) {
        this.pay_cash_price = pay_cash_price;
    }

    public String getPay_credit_price() {
        return pay_credit_price;
    }

    public void setPay_credit_price(String pay_credit_price) {
        this.pay_credit_price = pay_credit_price;
    }

    public String getPay_gift_price() {
        return pay_gift_price;
    }

    public void setPay_gift_price(String pay_gift_price) {
        this.pay_gift_price = pay_gift_price;
    }

    public String getPay_free_price() {
        return pay_free_price;
    }

    public void setPay_free_price(String pay_free_price) {
        this.pay_free_price = pay_free_price;
    }

    public String getTax() {
        return tax;
    }

    public void setTax(String tax) {
        this.tax = tax;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getInv_price() {
        return inv_price;
    }

    public void setInv_price(String inv_price) {
        this.inv_price = inv_price;
    }

    public String getInv_num() {
        return inv_num;
    }

    public void setInv_num(String inv_num) {
        this.inv_num = inv_num;
    }

    public String getInv_date() {
        return inv_date;
    }

    public void setInv_date(String inv_date) {
        this.inv_date = inv_date;
    }

    public String getInv_msg() {
        return inv_msg;
    }

    public void setInv_msg(String inv_msg) {
        this.inv_msg = inv_msg;
    }

    public String getInv_type() {
        return inv_type;
    }

    public void setInv_type(String inv_type) {
        this.inv_type = inv_type;
    }

    public String getInv_code() {
        return inv_code;
    }

    public void setInv_code(String inv_code) {
        this.inv_code = inv_code;
    }

    public String getInv_print() {
        return inv_print;
    }

    public void setInv_print(String inv_print) {
        this.inv_print = inv_print;
    }

    public String getInv_Identifier() {
        return inv_Identifier;
    }

    public void setInv_Identifier(String inv_Identifier) {
        this.inv_Identifier = inv_Identifier;
    }

    public String getInv_upload() {
        return inv_upload;
    }

    public void setInv_upload(String inv_upload) {
        this.inv_upload = inv_upload;
    }

    public String getAdddate() {
        return adddate;
    }

    public void setAdddate(String adddate) {
        this.adddate = adddate;
    }

    public String getEditer() {
        return editer;
    }

    public void setEditer(String editer) {
        this.editer = editer;
    }

    public String getEditdate() {
        return editdate;
    }

    public void setEditdate(String editdate) {
        this.editdate = editdate;
    }

    public String getPay_type() {
        return pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public String getCard_sn() {
        return card_sn;
    }

    public void setCard_sn(String card_sn) {
        this.card_sn = card_sn;
    }

    public String getAdder() {
        return adder;
    }
    public void setAdder(String adder) {
        this.adder = adder;
    }

    public String getPay_sn() {
        return pay_sn;
    }

    public String getPrint() {
        return print;
    }

    public void setPrint(String print) {
        this.print = print;
    }

    /**
     * Null until set by setRandomSN or one of the two longest constructors.
     */
    public String getRandomSN() {
        return randomSN;
    }

    public void setRandomSN(String randomSN) {
        this.randomSN = randomSN;
    }

    /**
     * Starts null, unlike inv_Year_Month, which starts as "", so callers need different empty
     * checks for the two.
     */
    public String getInv_Year_Date() {
        return inv_Year_Date;
    }

    public void setInv_Year_Date(String inv_Year_Date) {
        this.inv_Year_Date = inv_Year_Date;
    }

    public String getInv_cancel() {
        return inv_cancel;
    }

    public void setInv_cancel(String inv_cancel) {
        this.inv_cancel = inv_cancel;
    }

    public String getInv_cancel_date() {
        return inv_cancel_date;
    }

    public void setInv_cancel_date(String inv_cancel_date) {
        this.inv_cancel_date = inv_cancel_date;
    }

    public String getPay_over_price() {
        return pay_over_price;
    }

    public void setPay_over_price(String pay_over_price) {
        this.pay_over_price = pay_over_price;
    }

    public String getIs_upload() {
        return is_upload;
    }

    public void setIs_upload(String is_upload) {
        this.is_upload = is_upload;
    }

    public String getTax_price() {
        return tax_price;
    }

    public void setTax_price(String tax_price) {
        this.tax_price = tax_price;
    }

    public String getChange() {
        return change;
    }

    public void setChange(String change) {
        this.change = change;
    }

    public String getReturnPrice() {
        return returnPrice;
    }

    public void setReturnPrice(String returnPrice) {
        this.returnPrice = returnPrice;
    }

    public String getInv_Year_Month() {
        return inv_Year_Month;
    }

    public void setInv_Year_Month(String inv_Year_Month) {
        this.inv_Year_Month = inv_Year_Month;
    }

    public String getDiscount_discount() {
        return discount_discount;
    }

    public void setDiscount_discount(String discount_discount) {
        this.discount_discount = discount_discount;
    }

    public String getKeyin_cash() {
        return keyin_cash;
    }

    public void setKeyin_cash(String keyin_cash) {
        this.keyin_cash = keyin_cash;
    }

    /**
     * No increment method exists, so changing the count means reading it, computing a new value
     * and passing that to setPrint_count, which replaces the old value outright.
     */
    public int getPrint_count() {
        return print_count;
    }

    public void setPrint_count(int print_count) {
        this.print_count = print_count;
    }

    public String getTable_num() {
        return table_num;
    }

    public void setTable_num(String table_num) {
        this.table_num = table_num;
    }

    public String getTable_name() {
        return table_name;
    }

    public void setTable_name(String table_name) {
        this.table_name = table_name;
    }

    public int getTable_count() {
        return table_count;
    }

    public void setTable_count(int table_count) {
        this.table_count = table_count;
    }

    /**
     * 0 by default; person and child are kept apart, and nothing in this class adds them.
     */
    public int getPerson() {
        return person;
    }

    public void setPerson(int person) {
        this.person = person;
    }

    public int getChild() {
        return child;
    }

    public void setChild(int child) {
        this.child = child;
    }

    /**
     * "Y" until changed by a constructor that takes placeholder or by setPlaceholder.
     */
    public String getPlaceholder() {
        return placeholder;
    }

    public void setPlaceholder(String placeholder) {
        this.placeholder = placeholder;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * Null for an object built with the no-argument constructor and not yet set.
     */
    public String getTable_floor() {
        return table_floor;
    }

    public void setTable_floor(String table_floor) {
        this.table_floor = table_floor;
    }

    public String getFirst_number() {
        return first_number;
    }

    public void setFirst_number(String first_number) {
        this.first_number = first_number;
    }

    /**
     * Returns the literal default text, not "", until a constructor or setAddr supplies a value;
     * the other delivery getters behave the same way.
     */
    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public void setDeliveryDate(String deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public String getDeliveryMark() {
        return deliveryMark;
    }

    public void setDeliveryMark(String deliveryMark) {
        this.deliveryMark = deliveryMark;
    }

    public String getReceipt_Sn() {
        return receipt_Sn;
    }

    public void setReceipt_Sn(String receipt_Sn) {
        this.receipt_Sn = receipt_Sn;
    }

    public String getDeliveryCity() {
        return deliveryCity;
    }

    public void setDeliveryCity(String deliveryCity) {
        this.deliveryCity = deliveryCity;
    }

    public String getDeliveryArea() {
        return deliveryArea;
    }

    public void setDeliveryArea(String deliveryArea) {
        this.deliveryArea = deliveryArea;
    }

    /**
     * Only the two longest constructors or setUserPayCash assign this field; otherwise it stays
     * "".
     */
    public String getUserPayCash() {
        return userPayCash;
    }

    public void setUserPayCash(String userPayCash) {
        this.userPayCash = userPayCash;
    }

    public String getPay_foodpanda_price() {
        return pay_foodpanda_price;
    }

    public void setPay_foodpanda_price(String pay_foodpanda_price) {
        this.pay_foodpanda_price = pay_foodpanda_price;
    }

    public String getSale_no2() {
        return sale_no2;
    }

    public void setSale_no2(String sale_no2) {
        this.sale_no2 = sale_no2;
    }

    /**
     * Held as text, not a number, so any counting must convert it first.
     */
    public String getChangeCount() {
        return changeCount;
    }

    public void setChangeCount(String changeCount) {
        this.changeCount = changeCount;
    }

    public String getCheckItem() {
        return checkItem;
    }

    public void setCheckItem(String checkItem) {
        this.checkItem = checkItem;
    }

    public String getLinePay() {
        return linePay;
    }

    public void setLinePay(String linePay) {
        this.linePay = linePay;
    }

    public String getPayOrder() {
        return payOrder;
    }

    public void setPayOrder(String payOrder) {
        this.payOrder = payOrder;
    }

    public String getJkosPay() {
        return jkosPay;
    }

    public void setJkosPay(String jkosPay) {
        this.jkosPay = jkosPay;
    }

    public String getPayKey() {
        return payKey;
    }

    public void setPayKey(String payKey) {
        this.payKey = payKey;
    }

    /**
     * Read-only here, since the field is assigned only by the longest constructor; otherwise it
     * returns "".
     */
    public String getTransactionDate() {
        return transactionDate;
    }

    public String getNccPayType() {
        return nccPayType;
    }

    public void setNccPayType(String nccPayType) {
        this.nccPayType = nccPayType;
    }

    public String getNccPayicash() {
        return nccPayicash;
    }

    public void setNccPayicash(String nccPayicash) {
        this.nccPayicash = nccPayicash;
    }

    public String getNccPayipass() {
        return nccPayipass;
    }

    public void setNccPayipass(String nccPayipass) {
        this.nccPayipass = nccPayipass;
    }

    public String getNccPayeasycard() {
        return nccPayeasycard;
    }

    public void setNccPayeasycard(String nccPayeasycard) {
        this.nccPayeasycard = nccPayeasycard;
    }

    public String getNccPayhappycashcard() {
        return nccPayhappycashcard;
    }

    public void setNccPayhappycashcard(String nccPayhappycashcard) {
        this.nccPayhappycashcard = nccPayhappycashcard;
    }

    public String getNccPayCreadCard() {
        return nccPayCreadCard;
    }

    public void setNccPayCreadCard(String nccPayCreadCard) {
        this.nccPayCreadCard = nccPayCreadCard;
    }

    /**
     * "" unless the longest constructor or setGatewayTradeNo supplied a value.
     */
    public String getGatewayTradeNo() {
        return gatewayTradeNo;
    }

    public void setGatewayTradeNo(String gatewayTradeNo) {
        this.gatewayTradeNo = gatewayTradeNo;
    }
}
