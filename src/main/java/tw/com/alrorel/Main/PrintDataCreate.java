/*
 * Builds the lists of text lines for an order's printouts: a pre-settlement detail, a settled
 * payment detail, and kitchen dish tickets for all or part of the items. Each public builder takes
 * the order header (OrderItem) and its product items and returns a new list of Receiptlines. Most
 * builders choose between a narrow and a wide layout with invoiceSize. printPreDetail, setAllDish
 * and setDish first sort the caller's product list in place by print id. Item names are fitted to
 * a column by appendSpaceEnd, which measures display width with getStrLength, and amounts are
 * right-aligned by appendSpace. printPreDetail also computes totals, writes them into the
 * OrderItem, then reads them back for printing, and several builders read the global
 * App.machine_num.
 */
package tw.com.alrorel.Main;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import tw.com.alrorel.App;
import tw.com.alrorel.Calculate.PriceSet;
import tw.com.alrorel.DataItems.OrderItem;
import tw.com.alrorel.DataItems.OrderProductItem;
import tw.com.alrorel.SDKPrint.Receiptlines;

public class PrintDataCreate {

    /**
     * Log tag shared by every Log.d call in this class.
     */
    private static String TAG = "PrintDataCreate";

    /**
     * 列印暫結單明細
     */
    public static ArrayList<Receiptlines> printPreDetail(ArrayList<OrderProductItem> orderProductItems, OrderItem orderItems, boolean invoiceSize) {

        // Sorts the caller's list itself, not a copy, so the caller sees the new order afterwards.
        // Print ids are compared ignoring case. Collections.sort is stable, so items with equal
        // ids keep their original relative order and are printed next to each other.
        Collections.sort(orderProductItems, new Comparator<OrderProductItem>() {
            @Override
            public int compare(OrderProductItem obj1, OrderProductItem obj2) {
                return obj1.getPrintId().compareToIgnoreCase(obj2.getPrintId());
            }
        });

        ArrayList<Receiptlines> receiptlines = new ArrayList<>();

        // Integer running sum of item prices, used as the base for the service charge. Items
        // priced 120 and 80 plus one free item give 200.
        int total_price = 0;
        for (int j = 0; j < orderProductItems.size(); j++) {
            // An item whose free flag is exactly "1" adds nothing to the total, but it is still
            // listed with its own price in the item loop below.
            if (!orderProductItems.get(j).getFree().equals("1")) {
                total_price += PriceSet.getPrice(orderProductItems.get(j), null, false, orderProductItems.get(j).getFree());
                Log.d(TAG, "getPrice== " + PriceSet.getPrice(orderProductItems.get(j), null, false, orderProductItems.get(j).getFree()));
            }
        }

        // 服務費
        double servicesNumber = App.service_price;    // 客戶自選
        // Stays 0 when no service charge applies, so "0.0" is written to the order in that case.
        double servicesPrice = 0;

        // servicesNumber is a copy of App.service_price, so both tests read the same value and the
        // charge is computed only when that value is positive.
        if ((App.service_price > 0 || servicesNumber > 0)) {    // 有啟用服務費

            if (servicesNumber > 0) {   // 客戶自選
                // Treats the setting as a percentage. With total_price 1000 and a setting of 10,
                // 1000 * 0.1 gives 100, which is passed through PriceSet.setMathType and then
                // truncated to int. The result is stored in the double, so it prints as "100.0".
                servicesPrice = (int) PriceSet.setMathType((total_price * (0.01 * servicesNumber)));
                Log.d(TAG, "\u5ba2\u6236\u81ea\u9078 servicesPrice== " + servicesPrice);
            } else { // 系統自帶
                servicesPrice = (int) PriceSet.setMathType((total_price * (App.service_price * 0.01)));
                Log.d(TAG, "\u7cfb\u7d71\u81ea\u5e36 servicesPrice== " + servicesPrice);
            }
        }

        // Writes the computed amounts back into the caller's OrderItem as strings, for example
        // "100.0". Both layouts read them back through the getters below, so these two setters
        // must run before any line is built.
        orderItems.setService_price("" + servicesPrice);
        orderItems.setTotal_price("" + PriceSet.setMathType(total_price));

        Log.d(TAG, "PrintDataCreate printPreDetail \u66ab\u7d50\u55ae invoiceSize== " + invoiceSize);

        // The true branch is the narrow layout: item name and quantity/price go on separate lines,
        // and tastes are grouped three per line. The false branch puts each item on one line and
        // groups tastes four per line.
        if (invoiceSize) {
            receiptlines.add(new Receiptlines(" - \u4ea4\u6613\u660e\u7d30 - ", 34));

            // The serial line is printed only when the order has a non-empty receipt serial. The
            // order number, date, machine, staff and table lines always follow.
            if (orderItems.getReceipt_Sn().length() >= 1)
                receiptlines.add(new Receiptlines("\u55ae\u865f: " + orderItems.getReceipt_Sn(), 25));    //單號
            receiptlines.add(new Receiptlines("\u8a02\u55ae: " + orderItems.getSale_no(), 25));    //訂單-編號
            receiptlines.add(new Receiptlines("\u65e5\u671f: " + orderItems.getEditdate(), 25));    //日期
            receiptlines.add(new Receiptlines("\u6a5f\u5668: " + App.machine_num, 25));    //機器
            receiptlines.add(new Receiptlines("\u4eba\u54e1: " + orderItems.getEmployename(), 25));

            // Table line joins floor and table name with " - ".
            receiptlines.add(new Receiptlines("\u684c\u865f: " + orderItems.getTable_floor() + " - " + orderItems.getTable_name(), 25));    //桌號

            receiptlines.add(new Receiptlines("\u5546\u54c1            \u6578\u91cf     \u50f9\u9322 ", 25));    //label-商品、數量、價錢
            receiptlines.add(new Receiptlines("= = = = = = = = = = = = = = =", 20));

            // Each item produces a name line, a quantity/price line, its taste lines and a
            // separator, in that order.
            for (int i = 0; i < orderProductItems.size(); i++) {
                String res1, res2, res3;

                // Long names are cut to 20 characters. Shorter ones are right-padded until their
                // display width reaches 21, with full-width characters counting as two.
                res1 = appendSpaceEnd(orderProductItems.get(i).getPro_sub_name(), 20);    //商品名稱
                res2 = orderProductItems.get(i).getQty();//數量
                // Left-pads the final price to at least 9 characters, so "120" becomes six spaces
                // followed by "120" and lines up under the price heading.
                res3 = appendSpace("" + orderProductItems.get(i).getFinalPrice(), 8);//售價

                // res1 is always at least 5 characters long, so %5s never pads it here. The format
                // only appends ten trailing spaces.
                receiptlines.add(new Receiptlines(String.format("%5s%10s", res1 + "", ""), 25));
                // Indents twelve spaces, then writes the tab-separated quantity (right-aligned in
                // 4) and the padded price, placing them under the headings above.
                receiptlines.add(new Receiptlines("            " + String.format("\t%4s\t%s", res2, res3 + ""), 25));

                String taste = orderProductItems.get(i).getPro_tasteCHT(); //加料或風味

                Log.d(TAG, "printPreDetail taste== " + taste);

                // String.split on an empty taste string returns one empty element, so an item
                // without tastes still gets one taste line holding only the two-space indent.
                String[] tasteSingle = taste.split(",");
                if (tasteSingle.length >= 1) {

                    Log.d(TAG, "- - - - - - - - - - - - - - - - - - - - ");
                    String printTaste = "";
                    // Consumes tastes in groups of three per printed line. With tastes a,b,c,d,e:
                    // the first pass starts at 0 and prints "a, b, c", leaving j at 2. The loop's
                    // own j++ moves to 3, and the next pass prints "d, e" and ends.
                    for (int j = 0; j < tasteSingle.length; j++) {
                        printTaste = "";
                        if (j % 3 == 0) {
                            printTaste += tasteSingle[j];
                        } else {
                            printTaste += ", " + tasteSingle[j] + " ";
                        }

                        // Moves to the second taste of the group; the ifs below test whether it
                        // exists.
                        j++;

                        Log.d(TAG, "QQ 1 printTaste== " + printTaste + " j== " + j);

                        Log.d(TAG, "QQ printTaste== " + printTaste + " j== " + j);
                        // j is 1 only in the first group. There, any ", " is removed from the
                        // first taste's text before the second taste is appended.
                        if (j == 1)
                            printTaste = printTaste.replace(", ", ""); //去除逗號

                        // Appends the second and then the third taste of the group. After the
                        // third append j stays on that index, so the for-loop increment starts the
                        // next group on the following taste.
                        if ((tasteSingle.length - 1 >= j)) {
                            printTaste += ", " + tasteSingle[j];
                            j++;
                            Log.d(TAG, "QQ 2 printTaste== " + printTaste + " j== " + j);
                        }
                        if ((tasteSingle.length - 1 >= j)) {
                            printTaste += ", " + tasteSingle[j];
                            Log.d(TAG, "QQ 3 printTaste== " + printTaste + " j== " + j);
                        }
                        Log.d(TAG, "setAllDish printTaste== " + printTaste + " j== " + j);
                        // Each group becomes one line, indented two spaces under the item.
                        receiptlines.add(new Receiptlines("  " + printTaste, 25));
                    }
                    Log.d(TAG, "- - - - - - - - - - - - - - - - - - - - ");
                }
                receiptlines.add(new Receiptlines("- - - - - - - - - - - - - - -", 30));   //分隔線

            }
            // Grand total is the stored total plus the stored service charge, parsed back from
            // their strings. If either string is not a number, the stack trace is printed and the
            // total stays 0.
            double needReceinvePrice = 0;

            try {
                needReceinvePrice = Double.parseDouble(orderItems.getTotal_price()) + Double.parseDouble(orderItems.getService_price());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Stripping ".0" turns "200.0" into "200". The value is then left-padded to at least 9
            // characters so the amounts line up.
            receiptlines.add(new Receiptlines("\u6d88\u8cbb\u91d1\u984d:           " + appendSpace(orderItems.getTotal_price().replace(".0", ""), 8), 25));    //消費金額

            receiptlines.add(new Receiptlines("\u670d\u52d9\u8cbb:\u3000           " + appendSpace(orderItems.getService_price().replace(".0", ""), 8), 25));    //服務費

            receiptlines.add(new Receiptlines("= = = = = = = = = = = = = = =", 25));
            // Example: 1000 plus 100 gives the double 1100.0. Its string "1100.0" loses ".0" and
            // prints as "1100".
            receiptlines.add(new Receiptlines("\u61c9\u6536\u7e3d\u8a08:           " + appendSpace((needReceinvePrice + "").replace(".0", ""), 8), 25));    //應收總計

            receiptlines.add(new Receiptlines(" ", 25));

            Log.d(TAG, "receiptlines size== " + receiptlines.size());
        } else {
            // Wide layout: the same header lines as the narrow one, with wider column headings and
            // separators.
            receiptlines.add(new Receiptlines(" - - - \u4ea4\u6613\u660e\u7d30 - - - ", 34));

            if (orderItems.getReceipt_Sn().length() >= 1)
                receiptlines.add(new Receiptlines("\u55ae\u865f: " + orderItems.getReceipt_Sn(), 25));    //單號
            receiptlines.add(new Receiptlines("\u8a02\u55ae: " + orderItems.getSale_no(), 25));    //訂單-編號
            receiptlines.add(new Receiptlines("\u65e5\u671f: " + orderItems.getEditdate(), 25));    //日期
            receiptlines.add(new Receiptlines("\u6a5f\u5668: " + App.machine_num, 25));    //機器
            receiptlines.add(new Receiptlines("\u4eba\u54e1: " + orderItems.getEmployename(), 25));

            receiptlines.add(new Receiptlines("\u684c\u865f: " + orderItems.getTable_floor() + " - " + orderItems.getTable_name(), 25));    //桌號

            receiptlines.add(new Receiptlines("\u5546\u54c1                       \u6578\u91cf         \u91d1\u984d ", 25));    //label-商品、數量、金額
            receiptlines.add(new Receiptlines("= = = = = = = = = = = = = = = = = = = = = =", 30));

            for (int i = 0; i < orderProductItems.size(); i++) {
                String res1, res2, res3;

                res1 = appendSpaceEnd(orderProductItems.get(i).getPro_sub_name(), 18);    //商品名稱
                res2 = orderProductItems.get(i).getQty();//數量
                res3 = appendSpace("" + orderProductItems.get(i).getFinalPrice(), 10);//售價

                // Name, quantity and price go on one line, separated by tabs; %10s and %14s
                // right-align quantity and price within their fields.
                receiptlines.add(new Receiptlines(String.format("%5s\t\t\t%10s\t\t%14s", res1 + "", res2, res3 + ""), 25));

                String taste = orderProductItems.get(i).getPro_tasteCHT(); //加料或風味
                // As in the narrow layout, an empty taste string still yields one element, so an
                // indented taste line is always printed.
                String[] tasteSingle = taste.split(",");
                if (tasteSingle.length >= 1) {
                    Log.d(TAG, "- - - - - - - - - - - - - - - - - - - - -");
                    String printTaste = "";
                    // Groups tastes four per line. With a,b,c,d,e the first pass prints "a, b, c,
                    // d" and leaves j at 3; the loop increment moves to 4, which prints "e".
                    for (int j = 0; j < tasteSingle.length; j++) {
                        printTaste = "";
                        if (j % 4 == 0) {
                            printTaste += tasteSingle[j];
                        } else {
                            printTaste += ", " + tasteSingle[j] + " ";
                        }

                        j++;

                        Log.d(TAG, "WW 1 printTaste== " + printTaste + " j== " + j);

                        Log.d(TAG, "WW printTaste== " + printTaste + " j== " + j);
                        if (j == 1)
                            printTaste = printTaste.replace(", ", ""); //去除逗號

                        // The second and third appends advance j. The fourth append leaves j on
                        // its index, so the loop increment moves exactly one past the group.
                        if ((tasteSingle.length - 1 >= j)) {
                            printTaste += ", " + tasteSingle[j];
                            j++;
                            Log.d(TAG, "WW 2 printTaste== " + printTaste + " j== " + j);
                        }
                        if ((tasteSingle.length - 1 >= j)) {
                            printTaste += ", " + tasteSingle[j];
                            Log.d(TAG, "WW3 printTaste== " + printTaste + " j== " + j);
                            j++;
                        }
                        if ((tasteSingle.length - 1 >= j)) {
                            printTaste += ", " + tasteSingle[j];
                            Log.d(TAG, "WW 4 printTaste== " + printTaste + " j== " + j);
                        }
                        Log.d(TAG, "setAllDish printTaste== " + printTaste + " j== " + j);
                        receiptlines.add(new Receiptlines("  " + printTaste, 25));
                    }
                    Log.d(TAG, "- - - - - - - - - - - - - - - - - - - - - - -");
                }

            }

            // Same fallback as the narrow layout: if a stored amount does not parse, the grand
            // total prints as 0.
            double needReceinvePrice = 0;

            try {
                needReceinvePrice = Double.parseDouble(orderItems.getTotal_price()) + Double.parseDouble(orderItems.getService_price());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // In this layout a single separator follows the whole item list, not each item.
            receiptlines.add(new Receiptlines("- - - - - - - - - - - - - - - - - - - - - -", 30));   //分隔線

            // The amount column is padded to at least 9 characters after stripping ".0", the same
            // as in the narrow layout.
            receiptlines.add(new Receiptlines("\u6d88\u8cbb\u91d1\u984d:                         " + appendSpace(orderItems.getTotal_price().replace(".0", ""), 8), 25));    //消費金額

            receiptlines.add(new Receiptlines("\u670d\u52d9\u8cbb:\u3000                         " + appendSpace(orderItems.getService_price().replace(".0", ""), 8), 25));    //服務費

            receiptlines.add(new Receiptlines("= = = = = = = = = = = = = = = = = = = = = =", 25));
            receiptlines.add(new Receiptlines("\u61c9\u6536\u7e3d\u8a08:                         " + appendSpace((needReceinvePrice + "").replace(".0", ""), 8), 25));    //應收總計

            receiptlines.add(new Receiptlines(" ", 25));
        }

        return receiptlines;
    }

    /**
     * 列印單張結帳詳細
     */
    public static ArrayList<Receiptlines> printDetail(ArrayList<OrderProductItem> orderProductItems, OrderItem orderItems, boolean invoiceSize) {

        // res1 to res3 are reused by every line built below; res3 is overwritten before each
        // amount line.
        ArrayList<Receiptlines> receiptlines = new ArrayList<>();
        String res1, res2, res3;

        // 一律使用小尺寸版面
        invoiceSize = true;

        if (invoiceSize) {

            // The header is followed by a line holding a single full-width space, which prints as
            // an empty line.
            receiptlines.add(new Receiptlines("- - \u4ea4\u6613\u660e\u7d30 - -", 30));

            receiptlines.add(new Receiptlines("\u3000", 30));

            //外帶 外送 內用
            String type = "" + orderItems.getSale_type();
            // Sale type "1" and "2" select the first two labels listed above, and any other value
            // selects the third. Because of the "" + prefix, a null sale type becomes the string
            // "null" and also falls to the third label.
            if (type.equals("1"))
                type = "\u5916\u5e36";
            else if (type.equals("2"))
                type = "\u5916\u9001";
            else type = "\u5167\u7528";

            // The serial line, tagged with the sale type label and followed by another blank
            // full-width line, is printed only when the receipt serial is non-empty.
            if (orderItems.getReceipt_Sn().length() >= 1) { // 取餐號
                receiptlines.add(new Receiptlines("\u53d6\u9910\u865f:" + orderItems.getReceipt_Sn() + " " + type, 25));
                receiptlines.add(new Receiptlines("\u3000", 30));
            }

            // 訂單編號去掉開頭的機器號碼部分
            int first = App.machine_num.length() * 2;
            // Drops the first 2 × machine_num-length characters of the sale number. With a
            // 3-character machine number, the first 6 characters are removed. The sale number must
            // be at least that long, or substring throws.
            receiptlines.add(new Receiptlines("\u8a02\u55ae: " + orderItems.getSale_no().substring(first), 25));    //訂單-編號
            // The date comes from the first product, not the order header, so this layout needs a
            // non-empty product list.
            receiptlines.add(new Receiptlines("\u65e5\u671f: " + orderProductItems.get(0).getEditdate(), 25));    //日期
            receiptlines.add(new Receiptlines("\u6a5f\u5668: " + App.machine_num, 25));    //機器
            receiptlines.add(new Receiptlines("\u4eba\u54e1: " + orderItems.getEmployename(), 25));
            receiptlines.add(new Receiptlines("\u5546\u54c1            \u6578\u91cf     \u91d1\u984d", 25));    //label-商品、數量、金額
            receiptlines.add(new Receiptlines("= = = = = = = = = = = = = = =", 30));

            //商品訂單
            for (int i = 0; i < orderProductItems.size(); i++) {
                // Names are fitted to a width of 14 here: longer names are cut to 14 characters,
                // and shorter ones are padded to display width 15.
                res1 = appendSpaceEnd(orderProductItems.get(i).getPro_sub_name(), 14);
                res2 = orderProductItems.get(i).getQty();
                // Appends ".0" to the final price text, so "120" prints as "120.0". If the price
                // text is empty, the result is just ".0", which the next line replaces with "0".
                res3 = orderProductItems.get(i).getFinalPrice() + ".0";
                if (res3.equals(".0")) res3 = "0";

                // Name first, then quantity right-aligned in 4 columns and amount right-aligned in
                // 10.
                receiptlines.add(new Receiptlines(String.format("%5s%4s%10s", res1 + "", res2, res3), 25));
                String taste = orderProductItems.get(i).getPro_tasteCHT();

                String[] tasteSingle = taste.split(",");
                if (tasteSingle.length >= 1) {

                    // Unlike the other builders, tastes here are wrapped by length rather than by
                    // count.
                    StringBuilder sb = new StringBuilder();

                    for (int j = 0; j < tasteSingle.length; j++) {
                        if (j == 0) {
                            sb.append(tasteSingle[j]);
                            Log.d(TAG, "3 sb.toString()== " + sb.toString() + " j== " + j);
                        } else {
                            // The ", " separator is added only when the buffer already holds text,
                            // so a line started right after a flush does not begin with a comma.
                            if (sb.toString().length() >= 1)
                                sb.append(", ");
                            sb.append(tasteSingle[j]);
                            Log.d(TAG, "4 sb.toString()== " + sb.toString() + " j== " + j);
                        }

                        // Once the buffer reaches 15 characters it is printed with a one-space
                        // indent and cleared. Length is String.length, so full-width characters
                        // count as one here. Example: "extra cheese" (12) plus ", no onion"
                        // reaches 22 and is flushed as one line.
                        if (sb.toString().length() >= 15) {
                            String taste2 = " " + sb.toString();
                            receiptlines.add(new Receiptlines("" + taste2, 25));    //加料或風味
                            Log.d(TAG, "1 sb.toString()== " + sb.toString() + " j== " + j);
                            sb.delete(0, sb.length());
                        }
                        // At the last taste, any leftover text is flushed. An empty taste string
                        // leaves the buffer empty, so an item without tastes gets no taste line in
                        // this layout.
                        if (sb.toString().length() >= 1 && (tasteSingle.length - 1) == j) {
                            Log.d(TAG, "2 sb.toString()== " + sb.toString() + " j== " + j);
                            String taste2 = " " + sb.toString();
                            receiptlines.add(new Receiptlines("" + taste2, 25));    //加料或風味
                            sb.delete(0, sb.length());
                        }
                    }
                }
                // A separator follows each item, after its taste lines.
                receiptlines.add(new Receiptlines("- - - - - - - - - - - - - - -", 30));   //分隔線

            }

            //消費金額
            res3 = appendSpace(orderItems.getPro_price(), 12);//售價
            // The items subtotal is padded to at least 13 characters; the following amounts use
            // the same width so they line up.
            receiptlines.add(new Receiptlines("\u6d88\u8cbb\u91d1\u984d:       " + res3 + "", 25));    //消費金額

            // 折讓金額
            if (!orderItems.getDiscount_price().equals("0")) {
                // Each optional amount line in this block is printed only when its string is not
                // exactly "0". A value such as "0.0" or an empty string still produces a line.
                res3 = appendSpace(orderItems.getDiscount_price(), 12);
                receiptlines.add(new Receiptlines("\u6298\u8b93\u91d1\u984d:       " + res3 + "", 25));    //折讓金額
            }

            // 打折金額
            if (!orderItems.getDiscount_discount().equals("0")) {
                res3 = appendSpace(orderItems.getDiscount_discount(), 12);
                receiptlines.add(new Receiptlines("\u6253\u6298\u91d1\u984d:       " + res3 + "", 25));    //打折金額
            }

            // 禮劵金額
            if (!orderItems.getPay_gift_price().equals("0")) {
                res3 = appendSpace(orderItems.getPay_gift_price(), 12);
                receiptlines.add(new Receiptlines("\u79ae\u5377\u91d1\u984d:       " + res3 + "", 25));    //禮券金額
            }

            // 刷卡金額
            if (!orderItems.getPay_credit_price().equals("0")) {
                res3 = appendSpace(orderItems.getPay_credit_price(), 12);
                receiptlines.add(new Receiptlines("\u5237\u5361\u91d1\u984d:       " + res3 + "", 25));    //刷卡金額
            }

            // 外送平台金額
            if (!orderItems.getPay_foodpanda_price().equals("0")) {
                // ".0" is appended before padding, as in the item prices, so a whole-number amount
                // shows one decimal.
                res3 = appendSpace(orderItems.getPay_foodpanda_price() + ".0", 12);
                receiptlines.add(new Receiptlines("\u5916\u9001\u5e73\u53f0:       " + res3 + "", 25));    //外送平台金額
            }

            //服務金額
            if (!orderItems.getService_price().equals("0")) {
                // The service charge line uses the same "0" test as the amounts above.
                res3 = appendSpace(orderItems.getService_price(), 12);
                receiptlines.add(new Receiptlines("\u670d\u52d9\u8cbb:         " + res3 + "", 25));    //服務費
            }


            // Separates the charge and payment amounts from the tax and totals section.
            receiptlines.add(new Receiptlines("- - - - - - - - - - - - - - -", 25));   //分隔線

            //稅額
            if (orderItems.getInv_Identifier().length() >= 1) {

                try {
                    // Tax lines appear only for orders with an invoice identifier. Sales amount is
                    // the total minus the tax: total "105" and tax "5" give 100.0, printed as
                    // "100.0". If either string does not parse, neither tax line is added.
                    double total = Double.parseDouble(orderItems.getTotal_price());
                    double tax_price = Double.parseDouble(orderItems.getTax_price());
                    double sales = total - tax_price;

                    String sales2 = sales + "";
                    // Padded to 12 characters rather than 13 because its label has one more
                    // trailing space, which keeps the column aligned.
                    sales2 = appendSpace("" + sales2, 11);
                    receiptlines.add(new Receiptlines("\u92b7\u552e\u91d1\u984d:        " + sales2, 25));    //銷售金額


                    res3 = appendSpace("" + orderItems.getTax_price(), 12);
                    receiptlines.add(new Receiptlines("\u7a05\u984d:           " + res3, 25));    //稅額

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            //應收總計
            res3 = appendSpace(orderItems.getTotal_price(), 11);
            // The total, paid, cash and change lines are always printed, with no zero check.
            receiptlines.add(new Receiptlines("\u61c9\u6536\u7e3d\u8a08:        " + res3, 25));    //應收總計


            //實收金額
            res3 = appendSpace(orderItems.getPay_price(), 11);
            receiptlines.add(new Receiptlines("\u5be6\u6536\u91d1\u984d:        " + res3, 25));    //實收金額


            // Cash received gets ".0" appended, so "500" shows as "500.0".
            res3 = appendSpace(orderItems.getUserPayCash() + ".0", 11);
            receiptlines.add(new Receiptlines("\u6536\u73fe\u91d1\u984d:        " + res3, 25));    //收現金額

            // Minus signs are removed before ".0" is appended, so a stored "-50" prints as change
            // "50.0".
            res3 = appendSpace(orderItems.getReturnPrice().replace("-", "") + ".0", 11);
            receiptlines.add(new Receiptlines("\u627e\u96f6\u91d1\u984d:        " + res3, 25));    //找零金額


            // Two lines of a single full-width space add blank space after the totals.
            receiptlines.add(new Receiptlines("\u3000", 25));

            receiptlines.add(new Receiptlines("\u3000", 25));

        } else {

            receiptlines.add(new Receiptlines("- - - - \u4ea4\u6613\u660e\u7d30 - - - -", 30));

            if (orderItems.getReceipt_Sn().length() >= 1)
                receiptlines.add(new Receiptlines("\u55ae\u865f: " + orderItems.getReceipt_Sn(), 25));    //單號
            receiptlines.add(new Receiptlines("\u8a02\u55ae: " + orderItems.getSale_no(), 25));    //訂單-編號
            receiptlines.add(new Receiptlines("\u65e5\u671f: " + orderItems.getEditdate(), 25));    //日期
            receiptlines.add(new Receiptlines("\u6a5f\u5668: " + App.machine_num, 25));    //機器
            receiptlines.add(new Receiptlines("\u4eba\u54e1: " + orderItems.getEmployename(), 25));

            receiptlines.add(new Receiptlines("\u684c\u865f: " + orderItems.getTable_floor() + " - " + orderItems.getTable_name(), 25));

            receiptlines.add(new Receiptlines("\u5546\u54c1                       \u6578\u91cf        \u50f9\u9322", 25));    //label-商品、數量、價錢
            receiptlines.add(new Receiptlines("= = = = = = = = = = = = = = = = = = = = = = ", 30));

            for (int i = 0; i < orderProductItems.size(); i++) {

                res1 = appendSpaceEnd(orderProductItems.get(i).getPro_sub_name(), 18);    //商品名稱
                res2 = orderProductItems.get(i).getQty();//數量
                res3 = appendSpace("" + orderProductItems.get(i).getFinalPrice(), 10);//售價


                receiptlines.add(new Receiptlines(String.format("%5s\t\t\t%10s\t\t%14s", res1 + "", res2, res3 + ""), 25));

                String taste = orderProductItems.get(i).getPro_tasteCHT(); //加料或風味
                String[] tasteSingle = taste.split(",");
                if (tasteSingle.length >= 1) {
                    Log.d(TAG, "- - - - - - - - - - - - - - - - - - - - ");
                    String printTaste = "";
                    for (int j = 0; j < tasteSingle.length; j++) {
                        printTaste = "";
                        if (j % 4 == 0) {
                            printTaste += tasteSingle[j];
                        } else {
                            printTaste += ", " + tasteSingle[j] + " ";
                        }

                        j++;

                        Log.d(TAG, "BB 1 printTaste== " + printTaste + " j== " + j);

                        Log.d(TAG, "BB printTaste== " + printTaste + " j== " + j);
                        if (j == 1)
                            printTaste = printTaste.replace(", ", ""); //去除逗號

                        if ((tasteSingle.length - 1 >= j)) {
                            printTaste += ", " + tasteSingle[j];
                            j++;
                            Log.d(TAG, "BB 2 printTaste== " + printTaste + " j== " + j);
                        }
                        if ((tasteSingle.length - 1 >= j)) {
                            printTaste += ", " + tasteSingle[j];
                            Log.d(TAG, "BB 3 printTaste== " + printTaste + " j== " + j);
                            j++;
                        }
                        if ((tasteSingle.length - 1 >= j)) {
                            printTaste += ", " + tasteSingle[j];
                            Log.d(TAG, "BB  4 printTaste== " + printTaste + " j== " + j);
                        }
                        Log.d(TAG, "setAllDish printTaste== " + printTaste + " j== " + j);
                        receiptlines.add(new Receiptlines("  " + printTaste, 25));
                    }
                    Log.d(TAG, "- - - - - - - - - - - - - - - - - - - - ");
                }
                receiptlines.add(new Receiptlines("- - - - - - - - - - - - - - - - - - - - - -", 30));   //分隔線

            }

            receiptlines.add(new Receiptlines("\u6d88\u8cbb\u91d1\u984d:                         " + appendSpace(orderItems.getPro_price().replace(".0", ""), 8), 25));    //消費金額

            receiptlines.add(new Receiptlines("\u6298\u8b93\u91d1\u984d:                         " + appendSpace(orderItems.getDiscount_price().replace(".0", ""), 8), 25));    //折讓金額

            receiptlines.add(new Receiptlines("\u6253\u6298\u91d1\u984d:                         " + appendSpace(orderItems.getDiscount_discount().replace(".0", ""), 8), 25));    //打折金額

            receiptlines.add(new Receiptlines("\u79ae\u5377\u91d1\u984d:                         " + appendSpace(orderItems.getPay_gift_price().replace(".0", ""), 8), 25));    //禮券金額

            receiptlines.add(new Receiptlines("\u5237\u5361\u91d1\u984d:                         " + appendSpace(orderItems.getPay_credit_price().replace(".0", ""), 8), 25));    //刷卡金額

            receiptlines.add(new Receiptlines("\u718a\u8c93\u91d1\u984d:                         " + appendSpace(orderItems.getPay_foodpanda_price().replace(".0", ""), 8), 25));    //外送平台金額

            receiptlines.add(new Receiptlines("\u670d\u52d9\u8cbb:\u3000                         " + appendSpace(orderItems.getService_price().replace(".0", ""), 8), 25));    //服務費

            if (orderItems.getInv_Identifier().length() >= 1)
                receiptlines.add(new Receiptlines("\u7a05\u984d:\u3000                       " + appendSpace(orderItems.getTax().replace(".0", ""), 8), 25));    //稅額


            receiptlines.add(new Receiptlines("- - - - - - - - - - - - - - - - - - - - - -", 25));   //分隔線

            receiptlines.add(new Receiptlines("\u61c9\u6536\u7e3d\u8a08:                         " + appendSpace(orderItems.getTotal_price().replace(".0", ""), 8), 25));    //應收總計
            receiptlines.add(new Receiptlines("\u5be6\u6536\u91d1\u984d:                         " + appendSpace(orderItems.getPay_price().replace(".0", ""), 8), 25));    //實收金額
            receiptlines.add(new Receiptlines("\u6536\u73fe\u91d1\u984d:                         " + appendSpace(orderItems.getUserPayCash().replace(".0", ""), 8), 25));    //收現金額
            receiptlines.add(new Receiptlines("\u627e\u96f6\u91d1\u984d:                         " + appendSpace("" + orderItems.getReturnPrice().replace("-", ""), 8), 25));    //找零金額

        }

        return receiptlines;
    }

    /**
     * 全部出菜單
     */
    public static ArrayList<Receiptlines> setAllDish(ArrayList<OrderProductItem> orderProductItems, OrderItem orderItems, boolean reprint, boolean reject, String title, boolean invoiceSize) {

        // Sorts the caller's list in place by print id, ignoring case, so kitchen lines for the
        // same print id stay together.
        Collections.sort(orderProductItems, new Comparator<OrderProductItem>() {
            @Override
            public int compare(OrderProductItem obj1, OrderProductItem obj2) {
                return obj1.getPrintId().compareToIgnoreCase(obj2.getPrintId());
            }
        });

        Log.d(TAG, "setAllDish invoiceSize== " + invoiceSize);

        ArrayList<Receiptlines> receiptlines = new ArrayList<>();

        // title is supplied by the caller and framed with dashes. Only product names, quantities
        // and tastes are printed, with no prices.
        if (invoiceSize) {
            receiptlines.add(new Receiptlines("- - " + title + " - - ", 34));   //出菜單
            // Reject and reprint each add a fixed label line after the title, reject first. Both
            // may appear.
            if (reject)
                receiptlines.add(new Receiptlines("\u9000\u83dc", 34));    //退菜
            if (reprint)
                receiptlines.add(new Receiptlines("\u88dc\u5370", 34)); //補印

            if (orderItems.getReceipt_Sn().length() >= 1)
                receiptlines.add(new Receiptlines("\u55ae\u865f: " + orderItems.getReceipt_Sn(), 25));    //單號
            receiptlines.add(new Receiptlines("\u8a02\u55ae: " + orderItems.getSale_no(), 25));    //訂單-編號
            receiptlines.add(new Receiptlines("\u65e5\u671f: " + orderItems.getEditdate(), 25));    //日期
            receiptlines.add(new Receiptlines("\u6a5f\u5668: " + App.machine_num, 25));    //機器
            receiptlines.add(new Receiptlines("\u4eba\u54e1: " + orderItems.getEmployename(), 25));    //人員
            receiptlines.add(new Receiptlines("\u684c\u865f: " + orderItems.getTable_floor() + " - " + orderItems.getTable_name(), 25));    //桌號

            receiptlines.add(new Receiptlines("\u5546\u54c1                 \u6578\u91cf        ", 25));    //label-商品、數量
            receiptlines.add(new Receiptlines("= = = = = = = = = = = = = =", 30));

            for (int i = 0; i < orderProductItems.size(); i++) {
                String res1, res2;

                // Names are fitted to 20 characters, or to display width 21 when shorter, as in
                // printPreDetail.
                res1 = appendSpaceEnd(orderProductItems.get(i).getPro_sub_name(), 20);    //商品名稱
                res2 = orderProductItems.get(i).getQty();//數量

                // The name line ends in twenty spaces, because %5s never pads a name that is
                // already at least 5 characters long.
                receiptlines.add(new Receiptlines(String.format("%5s%20s", res1 + "", ""), 25));
                // The quantity goes on its own line, indented twenty-two spaces.
                receiptlines.add(new Receiptlines("                      " + String.format("%s", res2), 25));

                String taste = orderProductItems.get(i).getPro_tasteCHT();
                String[] tasteSingle = taste.split(",");
                if (tasteSingle.length >= 1) {
                    Log.d(TAG, "- - - - - - - - - - - - - - - - - - - - ");
                    String printTaste = "";
                    // Same three-per-line grouping as printPreDetail's narrow layout: a,b,c,d,e
                    // prints "a, b, c" and then "d, e".
                    for (int j = 0; j < tasteSingle.length; j++) {
                        printTaste = "";
                        if (j % 3 == 0) {
                            printTaste += tasteSingle[j];
                        } else {
                            printTaste += ", " + tasteSingle[j] + " ";
                        }

                        j++;

                        Log.d(TAG, "\u767c\u7968\u5c3a\u540b 1 printTaste== " + printTaste + " j== " + j);

                        Log.d(TAG, "\u767c\u7968\u5c3a\u540b printTaste== " + printTaste + " j== " + j);
                        if (j == 1)
                            printTaste = printTaste.replace(", ", ""); //去除逗號

                        if ((tasteSingle.length - 1 >= j)) {
                            printTaste += ", " + tasteSingle[j];
                            j++;
                            Log.d(TAG, "\u767c\u7968\u5c3a\u540b 2 printTaste== " + printTaste + " j== " + j);
                        }
                        if ((tasteSingle.length - 1 >= j)) {
                            printTaste += ", " + tasteSingle[j];
                            Log.d(TAG, "\u767c\u7968\u5c3a\u540b 3 printTaste== " + printTaste + " j== " + j);
                        }
                        Log.d(TAG, "\u767c\u7968\u5c3a\u540b setAllDish printTaste== " + printTaste + " j== " + j);
                        receiptlines.add(new Receiptlines("  " + printTaste, 25));
                    }
                    Log.d(TAG, "- - - - - - - - - - - - - - - - - - - - ");

                }

                receiptlines.add(new Receiptlines("- - - - - - - - - - - - -", 30));   //分隔線
            }
        } else {
            // Wide layout: the title, reject and reprint lines and serial are printed with
            // different second constructor arguments than in the narrow branch.
            receiptlines.add(new Receiptlines(" - - - - " + title + " - - - - ", 30));   //出菜單
            if (reject)
                receiptlines.add(new Receiptlines("\u9000\u83dc", 25));    //退菜
            if (reprint)
                receiptlines.add(new Receiptlines("\u88dc\u5370", 25)); //補印

            if (orderItems.getReceipt_Sn().length() >= 1)
                receiptlines.add(new Receiptlines("\u55ae\u865f: " + orderItems.getReceipt_Sn(), 30));    //單號
            receiptlines.add(new Receiptlines("\u8a02\u55ae: " + orderItems.getSale_no(), 25));    //訂單-編號
            receiptlines.add(new Receiptlines("\u65e5\u671f: " + orderItems.getEditdate(), 25));    //日期
            receiptlines.add(new Receiptlines("\u6a5f\u5668: " + App.machine_num, 25));    //機器
            receiptlines.add(new Receiptlines("\u4eba\u54e1: " + orderItems.getEmployename(), 25));    //人員
            receiptlines.add(new Receiptlines("\u684c\u865f: " + orderItems.getTable_floor() + " - " + orderItems.getTable_name(), 25));    //桌號

            receiptlines.add(new Receiptlines("\u5546\u54c1                              \u6578\u91cf            ", 25));    //label-商品、數量
            receiptlines.add(new Receiptlines("= = = = = = = = = = = = = = = = = = = =", 30));

            //商品名稱
            for (int i = 0; i < orderProductItems.size(); i++) {
                String res1, res2;
                res1 = appendSpaceEnd(orderProductItems.get(i).getPro_sub_name(), 20);    //商品名稱
                res2 = orderProductItems.get(i).getQty();//數量
                // Quantity right-aligned in 16 columns after the name. A quantity "2" gets 15
                // leading spaces.
                receiptlines.add(new Receiptlines(String.format("%5s%16s", res1 + "", res2), 25));

                String taste = orderProductItems.get(i).getPro_tasteCHT(); //加料或風味

                Log.d(TAG, "setAllDish taste== " + taste);

                // An empty taste string still gives one element, so an indented, empty taste line
                // is printed.
                String[] tasteSingle = taste.split(",");
                if (tasteSingle.length >= 1) {

                    Log.d(TAG, "- - - - - - - - - - - - - - - - - - - - ");

                    String printTaste = "";
                    // Four tastes per line. The j++ after the third append and the missing one
                    // after the fourth put the next group's start at a multiple of four.
                    for (int j = 0; j < tasteSingle.length; j++) {
                        printTaste = "";
                        if (j % 4 == 0) {
                            printTaste += tasteSingle[j];
                        } else {
                            printTaste += ", " + tasteSingle[j] + " ";
                        }

                        j++;

                        if (j == 1)
                            printTaste = printTaste.replace(", ", ""); //去除逗號

                        if ((tasteSingle.length - 1 >= j)) {
                            printTaste += ", " + tasteSingle[j];
                            j++;
                        }
                        if ((tasteSingle.length - 1 >= j)) {
                            printTaste += ", " + tasteSingle[j];
                            j++;
                        }
                        if ((tasteSingle.length - 1 >= j)) {
                            printTaste += ", " + tasteSingle[j];
                        }


                        Log.d(TAG, "setAllDish printTaste== " + printTaste + " j== " + j);
                        receiptlines.add(new Receiptlines("  " + printTaste, 25));
                    }
                    Log.d(TAG, "- - - - - - - - - - - - - - - - - - - - ");

                }

                // A separator follows each item's taste lines.
                receiptlines.add(new Receiptlines("- - - - - - - - - - - - - - - - - - - -", 30));   //分隔線
            }
        }
        return receiptlines;
    }


    /**
     * 出菜單(部分菜單)
     */
    public static ArrayList<Receiptlines> setDish(ArrayList<OrderProductItem> orderProductItems, OrderItem orderItems, boolean reprint, boolean reject, boolean invoiceSize) {

        // Sorts the caller's list in place by print id, ignoring case, as in the other dish
        // builders.
        Collections.sort(orderProductItems, new Comparator<OrderProductItem>() {
            @Override
            public int compare(OrderProductItem obj1, OrderProductItem obj2) {
                return obj1.getPrintId().compareToIgnoreCase(obj2.getPrintId());
            }
        });

        Log.d(TAG, "setAllDish invoiceSize== " + invoiceSize);

        ArrayList<Receiptlines> receiptlines = new ArrayList<>();

        // Unlike setAllDish, this builder always uses a fixed header and has no machine line.
        if (invoiceSize) {
            receiptlines.add(new Receiptlines("- - \u83dc\u55ae - -", 30));    //菜單
            if (reject)
                receiptlines.add(new Receiptlines("\u9000\u83dc", 34));    //退菜

            if (reprint)
                receiptlines.add(new Receiptlines("\u88dc\u5370", 34));   //補印

            if (orderItems.getReceipt_Sn().length() >= 1)
                receiptlines.add(new Receiptlines("\u55ae\u865f: " + orderItems.getReceipt_Sn(), 30));    //單號
            receiptlines.add(new Receiptlines("\u8a02\u55ae: " + orderItems.getSale_no(), 25));    //訂單-編號
            receiptlines.add(new Receiptlines("\u65e5\u671f: " + orderItems.getEditdate(), 25));    //日期
            // The staff line prints the employee id, where the other builders print the employee
            // name.
            receiptlines.add(new Receiptlines("\u4eba\u54e1: " + orderItems.getEmployeid(), 25));    //人員

            receiptlines.add(new Receiptlines("\u684c\u865f: " + orderItems.getTable_floor() + " - " + orderItems.getTable_name(), 25));    //桌號
            receiptlines.add(new Receiptlines("\u5546\u54c1         \u6578\u91cf       ", 25));    //label-商品、數量

            for (int i = 0; i < orderProductItems.size(); i++) {
                String res1, res2;

                res1 = appendSpaceEnd(orderProductItems.get(i).getPro_sub_name(), 20);    //商品名稱
                res2 = orderProductItems.get(i).getQty();//數量
                // The padded name goes alone on its line; the quantity follows on its own indented
                // line.
                receiptlines.add(new Receiptlines(res1 + "", 25));
                // The quantity is right-aligned in 5 columns after ten spaces, followed by twelve
                // trailing spaces.
                receiptlines.add(new Receiptlines("          " + String.format("%5s%12s", res2, ""), 25));

                String taste = orderProductItems.get(i).getPro_tasteCHT(); //加料或風味
                String[] tasteSingle = taste.split(",");
                if (tasteSingle.length >= 1) {

                    String printTaste = "";
                    // Tastes are joined with spaces, not commas, three per line and without an
                    // indent. Each taste keeps a trailing space, so a,b,c,d prints "a b c " and "d
                    // ".
                    for (int j = 0; j < tasteSingle.length; j++) {
                        printTaste = "";

                        if ((tasteSingle.length - 1 >= j)) {
                            printTaste += tasteSingle[j] + " ";
                            j++;
                        }
                        if ((tasteSingle.length - 1 >= j)) {
                            printTaste += tasteSingle[j] + " ";
                            j++;
                        }
                        if ((tasteSingle.length - 1 >= j)) {
                            printTaste += tasteSingle[j] + " ";
                        }
                        // An empty taste string still gives one element, so a line holding a
                        // single space is printed.
                        receiptlines.add(new Receiptlines("" + printTaste, 25));
                    }
                }
            }
        } else {


            receiptlines.add(new Receiptlines("- - - - - \u83dc\u55ae - - - - -", 30));    //菜單
            if (reject)
                receiptlines.add(new Receiptlines("\u9000\u83dc", 34));    //退菜

            if (reprint)
                receiptlines.add(new Receiptlines("\u88dc\u5370", 34));   //補印

            if (orderItems.getReceipt_Sn().length() >= 1)
                receiptlines.add(new Receiptlines("\u55ae\u865f: " + orderItems.getReceipt_Sn(), 30));    //單號
            receiptlines.add(new Receiptlines("\u8a02\u55ae: " + orderItems.getSale_no(), 25));    //訂單-編號
            receiptlines.add(new Receiptlines("\u65e5\u671f: " + orderItems.getEditdate(), 25));    //日期
            receiptlines.add(new Receiptlines("\u4eba\u54e1: " + orderItems.getEmployeid(), 25));    //人員

            receiptlines.add(new Receiptlines("\u684c\u865f: " + orderItems.getTable_floor() + " - " + orderItems.getTable_name(), 25));    //桌號
            // The heading places the quantity label after a tab, matching the tab in the item line
            // format.
            receiptlines.add(new Receiptlines("\u5546\u54c1                                 \t\u6578\u91cf       ", 25));    //label-商品、數量

            for (int i = 0; i < orderProductItems.size(); i++) {
                String res1, res2;

                res1 = appendSpaceEnd(orderProductItems.get(i).getPro_sub_name(), 20);    //商品名稱
                res2 = orderProductItems.get(i).getQty();//數量
                // The name is followed by a tab and the quantity right-aligned in 20 columns.
                receiptlines.add(new Receiptlines(String.format("%5s\t%20s", res1 + "", res2), 25));

                String taste = orderProductItems.get(i).getPro_tasteCHT(); //加料或風味
                String[] tasteSingle = taste.split(",");
                if (tasteSingle.length >= 1) {

                    String printTaste = "";
                    for (int j = 0; j < tasteSingle.length; j++) {
                        printTaste = "";
                        // Four tastes per line, space-joined. Each of the first three appends
                        // advances j, and the fourth leaves it for the loop increment.
                        if ((tasteSingle.length - 1 >= j)) {
                            printTaste += tasteSingle[j] + " ";
                            Log.d(TAG, "else 1 printTaste== " + printTaste + " j== " + j);
                            j++;
                        }
                        if ((tasteSingle.length - 1 >= j)) {
                            printTaste += tasteSingle[j] + " ";
                            Log.d(TAG, "else 2 printTaste== " + printTaste + " j== " + j);
                            j++;
                        }
                        if ((tasteSingle.length - 1 >= j)) {
                            printTaste += tasteSingle[j] + " ";
                            Log.d(TAG, "else 3 printTaste== " + printTaste + " j== " + j);
                            j++;
                        }
                        if ((tasteSingle.length - 1 >= j)) {
                            printTaste += tasteSingle[j] + " ";
                        }
                        receiptlines.add(new Receiptlines("" + printTaste, 25));
                    }
                }
                // In this layout a blank line separates items instead of a dashed separator.
                receiptlines.add(new Receiptlines(" ", 25));
            }
        }


        return receiptlines;
    }

    /**
     * Left-pads with spaces until the length exceeds total, so the result has at least total + 1
     * characters: "120" with total 8 gives six spaces plus "120". Longer strings come back
     * unchanged. Length is counted in chars, not display width.
     */
    private static String appendSpace(String string, int total) {
        while (string.length() <= total) {
            string = " " + string;
        }
        return string;
    }

    /**
     * If the char count exceeds total, the string is cut to total chars and returned. Otherwise
     * spaces are appended until the display width (getStrLength) exceeds total. Three full-width
     * characters (width 6) with total 20 get 15 spaces, reaching width 21. Fourteen full-width
     * characters are not cut, and at width 28 get no padding.
     */
    private static String appendSpaceEnd(String string, int total) {
        if (string.length() > total) {
            string = string.substring(0, total);
            return string;
        }

        while (getStrLength(string) <= total) {
            string += " ";
        }
        return string;
    }

    // 全形字元算兩格寬
    private static int getStrLength(String str) {
        // Chars below 256 count as one column, and every other char counts as two. A character
        // stored as a surrogate pair therefore counts as four.
        char[] chars = str.toCharArray();

        int length = 0;
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] < 256) {
                length++;
            } else {
                length += 2;
            }
        }
        return length;
    }

}
