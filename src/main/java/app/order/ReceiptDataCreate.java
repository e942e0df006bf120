/*
 * Turns one order and its line items into the ordered list of Receiptlines a receipt printer
 * prints, top to bottom: a header with the pickup number and order facts, one row per item with
 * its tastes wrapped beneath, the cup total, then an amount section chosen by sale type, the
 * invoice tax figures and an invoice carrier line. Columns are lined up by the helpers at the end:
 * padLeft right-aligns amounts, fitWidth pads item names to a fixed display width and displayWidth
 * counts characters at or above 0x100 as two columns. Shop, shift and machine come from
 * AppApplication's shared preferences and lastResult, not from the order. The method also writes a
 * normalized cash amount back into the order it is given.
 */
package app.order;

import java.util.ArrayList;

import app.model.AppLog;
import tw.com.alrorel.dataItems.OrderItem;
import app.model.SaleDetail;

import app.util.LogUtil;

import tw.com.alrorel.SDKPrint.Receiptlines;
import tw.com.alrorel.AppApplication;

public class ReceiptDataCreate {
    /**
     * Tag for the debug and chunked-info log calls below; the error-with-trace calls use their own
     * tag instead.
     */
    public static String logTag = "PrintDataCreate";

    /**
     * Every line is appended in print order, so the position of each add decides where it appears
     * on the paper; invoiceSize is not read anywhere in the body.
     */
    public static ArrayList<Receiptlines> buildReceiptLines(ArrayList<SaleDetail> orderProductItems, OrderItem orderItems, boolean invoiceSize) {
        ArrayList<Receiptlines> mReceiptlines = new ArrayList<>();

        AppLog.debug(logTag, "4 orderItems.getSale_type()== " + orderItems.getSale_type()+" "+orderProductItems.size());

        mReceiptlines.add(new Receiptlines("- - 交易明細 - -",30));


        // A line holding a single full-width space acts as a blank spacer in the header.
        mReceiptlines.add(new Receiptlines("　",30));


        // Concatenating with "" gives a String copy of the code to compare against; it is then
        // overwritten with the label printed after the pickup number.
        String Sale_type = orderItems.getSale_type() + "";

        // Codes 4, 1, 2 and any unmatched code print the receipt serial number in full, while 00,
        // 01 and 03 use the sale number; each branch adds the line only when its source is
        // non-empty.
        if (Sale_type.equals("4")) {
            Sale_type = "平台";
            if (orderItems.getReceipt_Sn().length() >= 1) {
                mReceiptlines.add(new Receiptlines( "取餐號:" + orderItems.getReceipt_Sn() + " " + Sale_type,25));
            }
        } else if (Sale_type.equals("1")) {
            Sale_type = "外帶";
            if (orderItems.getReceipt_Sn().length() >= 1) {
                mReceiptlines.add(new Receiptlines( "取餐號:" + orderItems.getReceipt_Sn() + " " + Sale_type,25));
            }
        } else if (Sale_type.equals("2")) {
            Sale_type = "外送";
            if (orderItems.getReceipt_Sn().length() >= 1) {
                mReceiptlines.add(new Receiptlines( "取餐號:" + orderItems.getReceipt_Sn() + " " + Sale_type,25));
            }
        } else if (Sale_type.equals("00")) {
            Sale_type = "官外";
            if (orderItems.getSale_no().length() >= 1) {
                // Keeps only the last four characters of the sale number, so it must be at least
                // four long; for example "A20240017" prints "0017".
                mReceiptlines.add(new Receiptlines( "取餐號:" + orderItems.getSale_no().substring(orderItems.getSale_no().length() - 4) + " " + Sale_type,25));
            }
        } else if (Sale_type.equals("01")) {
            Sale_type = "官自";
            if (orderItems.getSale_no().length() >= 1) {
                mReceiptlines.add(new Receiptlines( "取餐號:" + orderItems.getSale_no().substring(orderItems.getSale_no().length() - 4) + " " + Sale_type,25));
            }
        } else if (Sale_type.equals("03")) {
            Sale_type = "自助";
            if (orderItems.getSale_no().length() >= 1) {
                mReceiptlines.add(new Receiptlines( "取餐號:" + orderItems.getSale_no().substring(orderItems.getSale_no().length() - 4) + " " + Sale_type,25));
            }
        } else {
            Sale_type = "自取";
            if (orderItems.getReceipt_Sn().length() >= 1) {
                mReceiptlines.add(new Receiptlines( "取餐號:" + orderItems.getReceipt_Sn() + " " + Sale_type,25));
            }
        }


        mReceiptlines.add(new Receiptlines("　",30));


        // These three codes print the full sale number.
        if (orderItems.getSale_type().equals("00")
                || orderItems.getSale_type().equals("01")
                || orderItems.getSale_type().equals("03")) {
            mReceiptlines.add(new Receiptlines( "訂單: "+orderItems.getSale_no(),25));
        } else {
            // Other codes drop a prefix twice as long as AppApplication.lastResult, the same value
            // printed as the machine below; for example a three-character lastResult skips the
            // first six characters.
            mReceiptlines.add(new Receiptlines( "訂單: "+orderItems.getSale_no().substring(AppApplication.lastResult.length() * 2),25));
        }


        mReceiptlines.add(new Receiptlines( "日期: "+orderItems.getEditdate(),25));
        // Both preference reads fall back to an empty string, so a missing key prints the label
        // alone.
        mReceiptlines.add(new Receiptlines( "店別: "+ AppApplication.preferences.getString("user_machine_branch_short_name",""),25));
        mReceiptlines.add(new Receiptlines( "班別: "+ AppApplication.preferences.getString("getAttendancename",""),25));
        mReceiptlines.add(new Receiptlines( "機器: "+ AppApplication.lastResult,25));
        mReceiptlines.add(new Receiptlines( "人員: "+orderItems.getEmployename(),25));
        mReceiptlines.add(new Receiptlines( "商品            數量     金額",25));
        mReceiptlines.add(new Receiptlines("= = = = = = = = = = = = = = =",30));

        // Running count of units across items, printed as the cup total after the item rows.
        int cq = 0;
        for (int i = 0; i < orderProductItems.size(); i++) {
            // The name is cut or space-padded so its display width is about fifteen columns, which
            // keeps the quantity and price columns aligned even when the name mixes CJK and Latin
            // text.
            String name = fitWidth(orderProductItems.get(i).getProSubName(), 14);
            String count = orderProductItems.get(i).getQty();


            AppLog.debug(logTag, "4 getLabel_nocount== " + orderProductItems.get(i).getLabelNoCount());
            // Items flagged "Y" are left out of the cup total but are still printed.
            if (!orderProductItems.get(i).getLabelNoCount().equals("Y")) {
                try {
                    // A quantity that is not an integer is logged and skipped, so the total counts
                    // only parsable quantities.
                    cq += Integer.parseInt(count);
                } catch (Exception e) {
                    AppLog.errorWithTrace("unamed", "unamed exception", e);
                }
            }

            // An empty price would become ".0" here, which is replaced by "0"; otherwise ".0" is
            // appended, so "55" prints as "55.0".
            String price = orderProductItems.get(i).getPrice() + ".0";
            if( price.equals(".0")){
                price = "0";
            }




            String item_name = name + "";
            // The name is already at least fifteen characters wide, so %5s adds nothing; the
            // quantity is right-aligned in four columns and the price in ten.
            mReceiptlines.add(new Receiptlines(String.format("%5s%4s%10s", item_name, count, price),25));


            String CssText_side = orderProductItems.get(i).getProTasteCht();

            // print the tastes comma-separated, wrapping once a line reaches 15 characters
            String[] mCssText_side = CssText_side.split(",");
            // split always returns at least one element, so this test always passes; an empty
            // taste string gives one empty element and prints no taste line.
            if (mCssText_side.length >= 1) {
                StringBuilder sb = new StringBuilder();
                for (int j = 0; j < mCssText_side.length; j++) {
                    if (j == 0) {
                        sb.append(mCssText_side[j]);
                        AppLog.debug(logTag, "3 sb.toString()== " + sb.toString() + " j== " + j);
                    } else {
                        // After a flush the builder is empty, so the next taste starts the new
                        // line without a leading comma.
                        if (sb.toString().length() >= 1) {
                            sb.append(", ");
                        }
                        sb.append(mCssText_side[j]);
                        AppLog.debug(logTag, "4 sb.toString()== " + sb.toString() + " j== " + j);
                    }

                    // Wrapping counts chars, not display width; e.g. "少冰", ", 半糖", ", 珍珠" reach
                    // only 10 chars and stay on one line, which is printed by the last-element
                    // check.
                    if (sb.toString().length() >= 15) {
                        mReceiptlines.add(new Receiptlines(" " + sb.toString(),25));
                        AppLog.debug(logTag, "1 sb.toString()== " + sb.toString() + " j== " + j);
                        sb.delete(0, sb.length());
                    }

                    // On the last taste, whatever has not yet been flushed is printed, so no taste
                    // is dropped and a flushed builder adds no empty line.
                    if (sb.toString().length() >= 1 && mCssText_side.length - 1 == j) {
                        AppLog.debug(logTag, "2 sb.toString()== " + sb.toString() + " j== " + j);
                        mReceiptlines.add(new Receiptlines(" " + sb.toString(),25));
                        sb.delete(0, sb.length());
                    }
                }
            }
        }



        // The cup line is printed only when at least one counted unit exists, but the total is
        // logged either way.
        if( cq != 0 ){
            mReceiptlines.add(new Receiptlines( "共 "+cq+" 杯",25));
        }
        LogUtil.logInfoChunked(logTag, "共 "+cq+" 杯");

        mReceiptlines.add(new Receiptlines("- - - - - - - - - - - - - - -",25));

        // Amount lines line up on the right: padLeft(x, 12) yields at least 13 chars after a label
        // with seven trailing spaces, and labels with one more space use one less padding.
        mReceiptlines.add(new Receiptlines( "合計金額:       "+padLeft(orderItems.getPro_price(),12),25));

        // Codes other than 1, 2 and 3 get the platform or website block below, and any such code
        // besides 4, 00, 01 and 03 adds nothing after the total; codes 1, 2 and 3 get the payment
        // breakdown in the else branch.
        if (!orderItems.getSale_type().equals("1")
                && !orderItems.getSale_type().equals("2")
                && !orderItems.getSale_type().equals("3")
        ) {

            if (orderItems.getSale_type().equals("4")) {
                // Minus signs are stripped and ".0" appended before padding to eleven, which with
                // the extra label space keeps the right edge aligned.
                mReceiptlines.add(new Receiptlines( "平台金額:        "+ padLeft(orderItems.getPay_foodpanda_price().replace("-", "")+".0",11),25));
                mReceiptlines.add(new Receiptlines( " ",25));
                mReceiptlines.add(new Receiptlines( " ",25));
                mReceiptlines.add(new Receiptlines( "聯絡人: 外送平台",25));
                mReceiptlines.add(new Receiptlines( " ",25));
            } else if (orderItems.getSale_type().equals("00") || orderItems.getSale_type().equals("01") || orderItems.getSale_type().equals("03")) {
                // The ".0" is appended after padding, so padLeft(…, 10) plus ".0" gives the same
                // 13-character column as padLeft(…, 12) on a value without the suffix.
                mReceiptlines.add(new Receiptlines( "官網應收:       "+ padLeft(orderItems.getTotal_price().replace("-", ""),10)+".0" ,25));
                mReceiptlines.add(new Receiptlines( "官網折扣:       "+ padLeft(orderItems.getDiscount_price().replace("-", ""), 10)+".0" ,25));
                mReceiptlines.add(new Receiptlines( "官網實收:       "+ padLeft(orderItems.getPro_price().replace("-", ""), 12) ,25));

                if (orderItems.getSale_type().equals("00")) {
                    mReceiptlines.add(new Receiptlines( "聯絡人: "+ orderItems.getCust_name(),25));
                    mReceiptlines.add(new Receiptlines( "聯絡電話: "+ orderItems.getTel(),25));

                    int showAddressLine = 9;

                    String addressString = orderItems.getAddr() + "";

                    // The "null" text is removed only for the length test; an address of ten or
                    // more characters splits after nine, e.g. twelve characters print as nine on
                    // the labelled line and three on the next.
                    if (addressString.replace("null", "").length() >= showAddressLine + 1) {
                        mReceiptlines.add(new Receiptlines( "外送地址: "+ orderItems.getAddr().substring(0, showAddressLine),25));
                        mReceiptlines.add(new Receiptlines( orderItems.getAddr().substring(showAddressLine),25));
                    } else {
                        mReceiptlines.add(new Receiptlines( "外送地址: "+ orderItems.getAddr(),25));
                    }

                    String setnote = orderItems.getNote()+"";

                    // A null note concatenated with "" becomes "null", which is replaced so the
                    // note line prints empty.
                    if(setnote.equals("null")){
                        setnote = "";
                    }
                    mReceiptlines.add(new Receiptlines( "備註: "+ setnote,25));
                } else if (orderItems.getSale_type().equals("01")) {
                    mReceiptlines.add(new Receiptlines( "聯絡人: "+ orderItems.getCust_name(),25));
                    mReceiptlines.add(new Receiptlines( "聯絡電話: "+ orderItems.getTel(),25));

                    int showAddressLine = 9;

                    String addressString = orderItems.getAddr() + "";

                    if (addressString.replace("null", "").length() >= showAddressLine + 1) {
                        mReceiptlines.add(new Receiptlines( "外送地址: "+ orderItems.getAddr().substring(0, showAddressLine),25));
                        mReceiptlines.add(new Receiptlines( orderItems.getAddr().substring(showAddressLine),25));
                    } else {
                        mReceiptlines.add(new Receiptlines( "外送地址: "+ orderItems.getAddr(),25));
                    }

                    String setnote = orderItems.getNote()+"";

                    if(setnote.equals("null")){
                        setnote = "";
                    }

                    mReceiptlines.add(new Receiptlines( "備註: "+ setnote ,25));
                } else if (orderItems.getSale_type().equals("03")) {
                    mReceiptlines.add(new Receiptlines( "聯絡人: "+ orderItems.getCust_name(),25));
                    mReceiptlines.add(new Receiptlines( "聯絡電話: "+ orderItems.getTel(), 25));

                    int showAddressLine = 9;

                    String addressString = orderItems.getAddr() + "";

                    if (addressString.replace("null", "").length() >= showAddressLine + 1) {
                        mReceiptlines.add(new Receiptlines( "外送地址: "+ orderItems.getAddr().substring(0, showAddressLine),25));
                        mReceiptlines.add(new Receiptlines( orderItems.getAddr().substring(showAddressLine),25));
                    } else {
                        mReceiptlines.add(new Receiptlines( "外送地址: "+ orderItems.getAddr(),25));
                    }

                    String setnote = orderItems.getNote()+"";

                    if(setnote.equals("null")){
                        setnote = "";
                    }

                    mReceiptlines.add(new Receiptlines( "備註: "+ setnote,25));
                }
            }

        } else {

            // Each optional adjustment line is skipped only when the amount string is exactly "0";
            // "0.0" would still print.
            if (!orderItems.getService_price().equals("0")) {
                mReceiptlines.add(new Receiptlines( "服務費:         "+ padLeft(orderItems.getService_price(), 12),25));
            }

            if (!orderItems.getDiscount_price().equals("0")) {
                mReceiptlines.add(new Receiptlines( "折讓金額:       "+ padLeft(orderItems.getDiscount_price(), 12),25));
            }

            if (!orderItems.getDiscount_discount().equals("0")) {
                mReceiptlines.add(new Receiptlines( "折扣金額:       "+ padLeft(orderItems.getDiscount_discount(), 12),25));
            }

            if (!orderItems.getPay_gift_price().equals("0")) {
                mReceiptlines.add(new Receiptlines( "禮卷金額:       "+ padLeft(orderItems.getPay_gift_price(), 12),25));
            }

            mReceiptlines.add(new Receiptlines( " ",25));          //空一行
            mReceiptlines.add(new Receiptlines( "應收總計:        "+padLeft(orderItems.getTotal_price(),11),25));

            if (!orderItems.getPay_credit_price().equals("0")) {
                mReceiptlines.add(new Receiptlines( "刷卡金額:       "+ padLeft(orderItems.getPay_credit_price(), 12),25));
            }


            AppLog.debug(logTag, "orderItems.getLinePay()== " + orderItems.getLinePay());
            // LinePay and JKO amounts are compared against "0.0", unlike the "0" checks above.
            if (!orderItems.getLinePay().equals("0.0")) {
                mReceiptlines.add(new Receiptlines( "Line Pay金額:   "+ padLeft(orderItems.getLinePay(), 12),25));
            }


            AppLog.debug(logTag, "orderItems.getJkosPay()== " + orderItems.getJkosPay());
            if (!orderItems.getJkosPay().equals("0.0")) {
                mReceiptlines.add(new Receiptlines( "街口金額:        "+ padLeft(orderItems.getJkosPay(), 11),25));
            }


            // A missing or unparsable keyed-in cash amount leaves 0.0, which prints as the
            // received amount without any log.
            double Keyin_cash = 0.0;
            try {
                Keyin_cash = Double.parseDouble(orderItems.getKeyin_cash());
            } catch (Exception e) {
            }


            try {
                // Each stored-value or card amount prints only when it parses to more than zero;
                // the double's own text is printed, so "120" shows as "120.0", and a parse failure
                // is logged and leaves that line out.
                double nccPayicash = Double.parseDouble(orderItems.getNccPayicash());
                if (nccPayicash > 0.0) {
                    mReceiptlines.add(new Receiptlines( "愛金卡 金額:"+  padLeft(nccPayicash + "", 16),25));
                }
            } catch (Exception e) {
                AppLog.errorWithTrace("unamed", "unamed exception", e);
            }
            try {
                double nccPayipass = Double.parseDouble(orderItems.getNccPayipass());
                if (nccPayipass > 0.0) {
                    mReceiptlines.add(new Receiptlines( "一卡通 金額:"+  padLeft(nccPayipass + "", 16),25));
                }
            } catch (Exception e) {
                AppLog.errorWithTrace("unamed", "unamed exception", e);
            }
            try {
                double nccPayeasycard = Double.parseDouble(orderItems.getNccPayeasycard());
                if (nccPayeasycard > 0.0) {
                    mReceiptlines.add(new Receiptlines( "悠遊卡 金額:"+  padLeft(nccPayeasycard + "", 16),25));
                }
            } catch (Exception e) {
                AppLog.errorWithTrace("unamed", "unamed exception", e);
            }
            try {
                double nccPayhappycashcard = Double.parseDouble(orderItems.getNccPayhappycashcard());
                if (nccPayhappycashcard > 0.0) {
                    mReceiptlines.add(new Receiptlines( "有錢卡 金額:"+  padLeft(nccPayhappycashcard + "", 16),25));
                }
            } catch (Exception e) {
                AppLog.errorWithTrace("unamed", "unamed exception", e);
            }
            try {
                double creadCard = Double.parseDouble(orderItems.getNccPayCreadCard());
                if (creadCard > 0.0) {
                    mReceiptlines.add(new Receiptlines( "多元信用卡金額:"+  padLeft(creadCard + "", 13),25));
                }
            } catch (Exception e) {
                AppLog.errorWithTrace("unamed", "unamed exception", e);
            }


            //保險起見，判斷加判斷，不然會有負的狀況

            if (orderItems.getUserPayCash().contains("-")) {
                // The setters write the normalized value back into the caller's order, and running
                // this twice leaves it unchanged, since the minus is gone and the ".0" is already
                // present.
                orderItems.setUserPayCash(orderItems.getUserPayCash().replace("-", ""));
            }

            // A value with a decimal other than ".0", such as "12.5", gets ".0" appended as well.
            if (!orderItems.getUserPayCash().endsWith(".0")) {
                orderItems.setUserPayCash(orderItems.getUserPayCash() + ".0");
            }




            mReceiptlines.add(new Receiptlines( "收現金額:        "+padLeft(orderItems.getUserPayCash(),11),25));
            mReceiptlines.add(new Receiptlines( "實收金額:        "+padLeft(Keyin_cash + "",11),25));
            mReceiptlines.add(new Receiptlines( " ",25));
            // The change amount has minus signs removed and ".0" appended unconditionally before
            // padding.
            mReceiptlines.add(new Receiptlines( "找零金額:        "+padLeft(orderItems.getReturnPrice().replace("-", "")+ ".0",11),25));

        }


        try {
            double getsell_cost = Double.parseDouble(orderItems.getPro_price());
        } catch (Exception e) {
        }


        // Tax figures print only when the order carries an invoice number.
        if (orderItems.getInv_num().length() >= 1) {
            mReceiptlines.add(new Receiptlines("- - - - - - - - - - - - - - -",25));
            try {
                // Sales amount is total minus tax, e.g. total "105" and tax "5" print "100.0"; if
                // either fails to parse the error is logged and only the separator line remains.
                double totalPrice = Double.parseDouble(orderItems.getTotal_price());
                double tax = Double.parseDouble(orderItems.getTax_price());
                mReceiptlines.add(new Receiptlines( "銷售金額:        "+ padLeft(( totalPrice - tax ) + "",11) ,25));
                mReceiptlines.add(new Receiptlines( "稅額:           "+ padLeft(orderItems.getTax_price() + "",12) ,25));
            } catch (Exception e) {
                AppLog.errorWithTrace("unamed", "unamed exception", e);
            }
        }


        // Only the three invoice types below set a carrier line; any other type leaves this empty
        // and nothing is printed.
        String vehicle = "";

        if (orderItems.getInv_type().equals("3J0002")) { //手機載具號碼
            vehicle = "手機載具: " + orderItems.getInv_code();
        } else if (orderItems.getInv_type().equals("CQ0001")) { //自然人憑證號碼
            vehicle = "自然人: " + orderItems.getInv_code();
        } else if (orderItems.getInv_type().equals("love")) {
            vehicle = "愛心碼: " + orderItems.getInv_code();
        }

        if (vehicle.length() >= 1) {
            mReceiptlines.add(new Receiptlines( vehicle ,25));
        }

        // Two blank lines end the list after the last printed content.
        mReceiptlines.add(new Receiptlines( " " ,25));
        mReceiptlines.add(new Receiptlines( " " ,25));

        return mReceiptlines;
    }

    /**
     * Prepends spaces while the length is at most len, so a shorter string comes back len + 1
     * chars long, e.g. padLeft("50", 3) gives "  50"; a longer string is returned unchanged.
     */
    public static String padLeft(String str, int len) {
        while (str.length() <= len)
            str = " " + str;

        return str;
    }

    /**
     * Cuts by char count but pads by display width, so "AB" with len 14 gains 13 spaces to reach
     * width 15, while "奶茶" (width 4) gains 11; a 14-char CJK name is not cut and keeps width 28.
     */
    public static String fitWidth(String str, int len) {
        if (str.length() > len)
            return str.substring(0, len);
        while (displayWidth(str) <= len)
            str = str + " ";
        return str;
    }

    /**
     * Characters below 0x100 count one column and all others two, so "茶A" measures 3.
     */
    public static int displayWidth(String str) {
        int len = 0;
        char[] charStr = str.toCharArray();
        for (int i = 0; i < charStr.length; i++) {
            // 小於0x100即為英文或數字或者其他
            if (charStr[i] < 0x100) {
                len++;
            } else {
                len += 2;
            }
        }
        return len;
    }


}
