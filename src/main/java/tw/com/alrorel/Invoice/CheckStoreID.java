/*
 * Validates an eight-digit identifier by a weighted digit-sum checksum, returning false for the
 * wrong length or for non-digits.
 */
package tw.com.alrorel.Invoice;

import tw.com.alrorel.LogExceptionHandler;

//統一編號驗證
public class CheckStoreID {

    public static boolean checkID(String id) {

        // 1. 輸入統編為8碼
        if (id.length() != 8) {
            return false;
        }

        // 2. 將每一位分開存到Array
        char[] num = id.toCharArray();

        // 3. 進行檢查

        try {
            int[] weight = new int[]{1, 2, 1, 2, 1, 2, 4, 1};

            int sum = 0;
            int temp;

            for (int i = 0; i < weight.length; i++) {
                temp = Integer.parseInt(String.valueOf(id.charAt(i))) * weight[i];
                // The tens and units digits of each product are added: for 04595257 the sums total
                // 40, so it passes.
                sum += (temp / 10) + (temp % 10);
            }

            String num6 = "" + num[6];

            if (sum % 10 == 0) {
                return true;
            } else if (num6.equals("7") && (sum + 1) % 10 == 0) {
                // When the seventh digit is 7, a sum one short of a multiple of ten also passes.
                return true;
            }
        }catch (Exception e){
            LogExceptionHandler.log(e);
        }
        return false;
    }
}
