/*
 * Encodes a string by replacing each character with exactly two characters, so the output is twice
 * the input length.
 */
package app.util;

public class SerialNumberEncoder {

    public static String encodeSerialNumber(String serialNumber) {
        String encodedString = "";
        // Empty input gives empty output, and null input throws at toCharArray.
        for (char ch : serialNumber.toCharArray()) {
            encodedString += encodeChar(ch);
        }
        return encodedString;
    }

    public static String encodeChar(char ch) {
        // Letters map, regardless of case, to their alphabet position as two digits: A or a gives
        // 01, J or j gives 10, Z or z gives 26, so "Ab" gives "0102".
        switch (ch) {
            case 'A':
            case 'a':
                return "01";
            case 'B':
            case 'b':
                return "02";
            case 'C':
            case 'c':
                return "03";
            case 'D':
            case 'd':
                return "04";
            case 'E':
            case 'e':
                return "05";
            case 'F':
            case 'f':
                return "06";
            case 'G':
            case 'g':
                return "07";
            case 'H':
            case 'h':
                return "08";
            case 'I':
            case 'i':
                return "09";
            case 'J':
            case 'j':
                return "10";
            case 'K':
            case 'k':
                return "11";
            case 'L':
            case 'l':
                return "12";
            case 'M':
            case 'm':
                return "13";
            case 'N':
            case 'n':
                return "14";
            case 'O':
            case 'o':
                return "15";
            case 'P':
            case 'p':
                return "16";
            case 'Q':
            case 'q':
                return "17";
            case 'R':
            case 'r':
                return "18";
            case 'S':
            case 's':
                return "19";
            case 'T':
            case 't':
                return "20";
            case 'U':
            case 'u':
                return "21";
            case 'V':
            case 'v':
                return "22";
            case 'W':
            case 'w':
                return "23";
            case 'X':
            case 'x':
                return "24";
            case 'Y':
            case 'y':
                return "25";
            case 'Z':
            case 'z':
                return "26";
            // Any other character, including digits and non-ASCII letters, is kept as it is with
            // "0" in front: '7' gives "07" and '-' gives "0-", so "Ab7" gives "010207".
            default:
                return String.format("0%c", ch);
        }
    }
}
