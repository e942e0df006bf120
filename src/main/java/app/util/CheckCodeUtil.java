package app.util;

import MiroRio.MD5;

public class CheckCodeUtil {

    /**
     * check_code of the "$"-joined values, for example "K$u1$p9": the lower-case hex MD5 of the
     * text (a guess; the hash is not in the code).
     */
    public static String generate(String text) {
        return MD5.MD5(text);
    }
}
