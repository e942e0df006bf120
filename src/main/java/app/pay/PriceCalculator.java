/*
 * Computes and formats sale prices. calculateTotal builds a rounded line total from the base
 * price, taste add-ons, quantity, a member multiplier and a percentage discount, and calls
 * selectPrice to pick a member price tier. formatNumber and roundAmount separately format or trim
 * amounts.
 */
package app.pay;

import member.Member2;

import java.text.DecimalFormat;

import app.base.CrashHandler;
import app.model.AppLog;
import app.model.SaleDetail;

import tw.com.alrorel.AppApplication;

public class PriceCalculator {

    public static String TAG = "PriceSet";

    public static String PRICE_PATTERN = "#,###";

    /**
     * Formats with thousands grouping and no decimals, e.g. 1234567.4 becomes 1,234,567; any
     * exception is logged, saved as a crash log, and gives the empty string.
     */
    public static String formatNumber(double servicesNumber) {
        try {
            DecimalFormat mDecimalFormat = new DecimalFormat("#,###");
            String servicesNumberInfo = mDecimalFormat.format(servicesNumber);
            return servicesNumberInfo;
        } catch (Exception e) {
            AppLog.errorWithTrace("unamed","unamed exception",e);
            CrashHandler.saveCrashLog(e);
            return "";
        }
    }

    public static double roundAmount(double money){
        // When orderNo is ceil the amount is rounded to the nearest whole number (12.5 gives 13,
        // 12.4 gives 12); otherwise it is floored, so 12.9 gives 12.
        if(AppApplication.orderNo.equals("ceil")){
            return Math.round(money);
        }
        return Math.floor(money);
    }

    public static double calculateTotal(SaleDetail products, Member2 member, boolean single, String free) {
        double totalPrice = 0;
        // discount1, the member discount and the prices are all parsed with Double.parseDouble, so
        // non-numeric text throws NumberFormatException out of this method.
        double discount = Double.parseDouble(products.getDiscount1());
        int count = products.getProTastes().size();

        AppLog.debug("PriceSet", "setPrice products.getProTastes().size()== " + products.getProTastes().size());
        double addPrice = 0;
        double counter1;
        double member_discount = 1;
        // 計算產品價格
        double orgPrice = 0; // 原始定價
        //1代表禮 2代表招待
        if (!free.equals("2") && !free.equals("1")) {
            // For free codes 1 and 2 the base price stays 0, so code 1 still charges taste add-ons
            // while code 2 charges nothing.
            if (AppApplication.deviceCode.equals("level") && member != null) { // 有 會員
                // A non-empty member discount is used as a multiplier on the sale price, with zero
                // or negative values reset to 1; an empty one instead picks a tier price by price
                // type.
                if (member.getDiscount().length() >= 1) {
                    member_discount = Double.parseDouble(member.getDiscount());   // 會員打折
                    if (member_discount <= 0) {
                        member_discount = 1;
                    }
                    orgPrice = Double.parseDouble(products.getSalePrice());
                } else {
                    String price_type = member.getPriceType();
                    counter1 = Double.parseDouble(selectPrice(price_type, products));
                    orgPrice = counter1;
                }
            } else {
                orgPrice = Double.parseDouble(products.getSalePrice());
            }
        }
        // 計算附加價格
        if (single == false) {
            // 1代表禮 2代表招待
            for (int i = 0; i < count; i++) {
                // Taste prices are skipped when single is true, when the price text is empty, or
                // when free is 2.
                if (products.getProTastes().get(i).getTaste_price().length() >= 1 && !free.equals("2")) {
                    addPrice += Double.parseDouble(products.getProTastes().get(i).getTaste_price());
                }
            }
        }
        double buycount = Double.parseDouble(products.getQty());
        // Example: sale price 100, tastes 10 and 5, qty 2 and member multiplier 0.9 give
        // (100+15)*2*0.9 = 207; a discount1 of 80 then gives 165.6, returned as 166.
        counter1 = (orgPrice + addPrice) * buycount * member_discount;
        AppLog.debug("PriceSet", "售價== " + counter1);
        // discount1 is a percentage that applies only when positive; zero or below leaves the
        // amount unchanged.
        if (discount <= 0) {
            totalPrice += counter1;
        } else {
            totalPrice += 0.01 * discount * counter1;
        }

        return Math.round(totalPrice);
    }

    public static String selectPrice(String price_type, SaleDetail products) {
        // Price types 1 to 4 select price1 to price4 and fall back to the sale price when that
        // field is empty; any other type uses the sale price.
        if (price_type.equals("1")) {
            AppLog.debug("PriceSet", "setPrice 沒有設定 依售價 products.getPrice1()== " + products.getPrice1());
            if (products.getPrice1().length() <= 0) {
                return products.getSalePrice();
            }
            return products.getPrice1();

        } else if (price_type.equals("2")) {

            AppLog.debug("PriceSet", "setPrice 沒有設定 依售價 products.getPrice2()== " + products.getPrice2());
            if (products.getPrice2().length() <= 0) {
                return products.getSalePrice();
            }
            return products.getPrice2();

        } else if (price_type.equals("3")) {

            AppLog.debug("PriceSet", "setPrice 沒有設定 依售價 products.getPrice3()== " + products.getPrice3());
            if (products.getPrice3().length() <= 0) {
                return products.getSalePrice();
            }
            return products.getPrice3();

        } else if (price_type.equals("4")) {

            AppLog.debug("PriceSet", "setPrice 沒有設定 依售價 products.getPrice4()== " + products.getPrice4());
            if (products.getPrice4().length() <= 0) {
                return products.getSalePrice();
            }
            return products.getPrice4();

        }
        return products.getSalePrice();
    }


}
