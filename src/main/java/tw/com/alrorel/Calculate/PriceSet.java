/*
 * Prices one order line and formats amounts for display. getPrice picks a base price from the free
 * flag, App.price_type and the member, adds taste surcharges unless single is set, multiplies by
 * quantity and the member multiplier, applies the line's percentage discount and rounds to a whole
 * number. The private getPrice overload resolves tier prices for it, while getDecimalFormat and
 * setMathType are standalone helpers for display and rounding.
 */
package tw.com.alrorel.Calculate;

import android.util.Log;

import java.text.DecimalFormat;

import tw.com.alrorel.App;
import tw.com.alrorel.DataItems.OrderProductItem;
import tw.com.alrorel.DataItems.ProTaste;
import tw.com.alrorel.LogExceptionHandler;
import tw.com.alrorel.Member.Member;

public class PriceSet {
    /**
     * The pattern groups thousands and keeps no decimals, so 1234567.6 formats as "1,234,568".
     */
    private static String decimalFormat = "#,###";
    private static String TAG = "PriceSet";
	public static String getDecimalFormat(double servicesNumber) {
		try {
			DecimalFormat mDecimalFormat = new DecimalFormat(decimalFormat);
			return mDecimalFormat.format(servicesNumber);
		} catch (Exception e) {
			e.printStackTrace();
			LogExceptionHandler.log1(e);
			// A formatting failure is logged and shown as an empty string instead of propagating.
			return "";
		}

	}

    /**
     * The value "ceil" in App.pay_money selects Math.round, so 12.5 becomes 13; any other value
     * floors it to 12.
     */
    public static double setMathType(double money) {
//    	四捨五入進位ceil  無條件捨去floor
		if (App.pay_money.equals("ceil")) {
			return Math.round(money);
		} else {
			return Math.floor(money);
		}
    }

	public static double getPrice(OrderProductItem products, Member member, boolean single, String free) {

		double totalPrice = 0;
		double orgPrice;
		double discount = Double.parseDouble(products.getDiscount1());
		int count = products.getProTastes().size();
		Log.d(TAG, "setPrice products.getProTastes().size()== " + products.getProTastes().size());
		double addPrice = 0;
		double member_discount = 1.0;
		// Free flags "1" and "2" both zero the base price; only "2" also zeroes the taste
		// surcharges in the loop below.
		if(free.equals("2") || free.equals("1")){
			orgPrice = 0;
		}else{
			if (App.price_type.equals("level") && member != null) {
				if (member.getDiscount().length() >= 1) { // 有打
					member_discount = Double.parseDouble(member.getDiscount());
					// A zero or negative multiplier is treated as no discount.
					if (member_discount <= 0) {
						member_discount = 1;
					}
					orgPrice = Double.parseDouble(products.getSale_price());
				} else { // 無打折
					String price_type = member.getPrice_type();
					// Without a member discount, the member's price type chooses one of the tier
					// prices.
					orgPrice = Double.parseDouble(getPrice(price_type, products));
				}
			} else {
				orgPrice = Double.parseDouble(products.getSale_price());
			}
		}

		if (!single) {
			for (int i = 0; i < count; i++) {
				double price = 0;
				if (products.getProTastes().get(i).getTaste_price().length() >= 1 && !free.equals("2")) {
					price = Double.parseDouble(products.getProTastes().get(i).getTaste_price());
				}
				addPrice = addPrice + price;
			}
		}
		double buycount = Double.parseDouble(products.getQty());

		// Example: base 100, taste surcharges 10, quantity 2 and member multiplier 0.9 give (100 +
		// 10) × 2 × 0.9 = 198.
		orgPrice = (orgPrice + addPrice) * buycount * member_discount;
		Log.d(TAG, "售價== " + orgPrice);

		// discount1 is a percentage of the price, so with 80 the 198 above becomes 158.4; zero or
		// less leaves it unchanged.
		if (discount <= 0) {
			totalPrice += orgPrice;
		} else {
			totalPrice = totalPrice + 0.01 * discount * orgPrice;
		}

		// Math.round returns the total as a whole number, so 158.4 becomes 158.
		return  Math.round(totalPrice);
	}

	/**
	 * Types "1" to "4" pick price1 to price4 and fall back to sale_price when that tier is blank;
	 * any other type uses sale_price.
	 */
	private static String getPrice(String price_type, OrderProductItem products){
		if (price_type.equals("1")) {
			Log.d(TAG, "setPrice 沒有設定 依售價 products.getPrice1()== " + products.getPrice1());
			if (products.getPrice1().length() <= 0) {
				return products.getSale_price();
			} else {
				return products.getPrice1();
			}
		} else if (price_type.equals("2")) {
			Log.d(TAG, "setPrice 沒有設定 依售價 products.getPrice2()== " + products.getPrice2());
			if (products.getPrice2().length() <= 0) {
				return products.getSale_price();
			} else {
				return products.getPrice2();
			}
		} else if (price_type.equals("3")) {
			Log.d(TAG, "setPrice 沒有設定 依售價 products.getPrice3()== " + products.getPrice3());
			if (products.getPrice3().length() <= 0) {
				return products.getSale_price();
			} else {
				return products.getPrice3();
			}
		} else if (price_type.equals("4")) {
			Log.d(TAG, "setPrice 沒有設定 依售價 products.getPrice4()== " + products.getPrice4());
			if (products.getPrice4().length() <= 0) {
				return products.getSale_price();
			} else {
				return products.getPrice4();
			}
		} else {
			return products.getSale_price();
		}
	}
}
