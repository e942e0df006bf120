/*
 * Left-pads strings with zeros. padTwoDigits turns one character into two ("5" gives "05"), and
 * padFourDigits turns one to three characters into four ("42" gives "0042"). Empty or longer input
 * is returned unchanged.
 */
package app.util;

public class ZeroPad {
    //補0工具
    public static String padTwoDigits(String res) {
        if (res.length() == 1) {
            res = "0" + res;
        }
        return res;
    }
    //補0工具
    public static String padFourDigits(String res) {
        if (res.length() == 1) {
            res = "000" + res;
        } else if (res.length() == 2) {
            res = "00" + res;
        } else if (res.length() == 3) {
            res = "0" + res;
        }
        return res;
    }
}
