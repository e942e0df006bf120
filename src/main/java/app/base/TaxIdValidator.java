/*
 * Checks an 8-digit ID by a weighted digit-sum rule.
 */
package app.base;

/**TaxIdValidator, validate input is a valid tax ID.
 *
 */
public class TaxIdValidator {

    public static boolean isValidTaxId(String taxId) {
        if (taxId.length() != 8)
            return false;

        char[] ch = taxId.toCharArray();
        try {
            int[] a = {1, 2, 1, 2, 1, 2, 4, 1};
            int sum = 0;

            for (int i = 0; i < a.length; i++) {
                int temp = Integer.parseInt(String.valueOf(taxId.charAt(i)));
                temp *= a[i];
                // Each digit is multiplied by its weight, and the tens and units of the product
                // are added: for 04595257 the terms are 0,8,5,9,5,4,2,7, summing to 40, which is
                // valid.
                sum = sum + temp / 10 + temp % 10;
            }

            String sixth =  "" + ch[6];

            if (sum % 10 == 0) {
                return true;
            } else if (sixth.equals("7") && (sum + 1) % 10 == 0) {
                return true;
            }
        } catch (Exception e) {
            // A non-digit character makes parseInt throw, and that case ends here as false.
            CrashHandler.logException(e);
            return false;
        }
        return false;
    }
}
