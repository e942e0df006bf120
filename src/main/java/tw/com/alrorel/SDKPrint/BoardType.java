/*
 * Lists board models and finds the running one by running shell commands. The output of "getprop
 * board" is compared against one set of literals, and only when none matches is a sysfs file read
 * and compared against a second set. Any board left unmatched is BOARD_ANY. Each board then maps
 * to a set of DeviceFunctionUnit values, and toString supplies the labels that fromString matches
 * against.
 */
package tw.com.alrorel.SDKPrint;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.EnumSet;

public enum BoardType {
    BOARD_POV,
    BOARD_PO1,
    BOARD_PO4,
    BOARD_PO5,
    BOARD_AO1,
    BOARD_AO3,
    BOARD_AO4,
    BOARD_AO5,
    BOARD_TS1,
    BOARD_TS2,
    BOARD_TS3,
    BOARD_TS5,
    BOARD_ANY;

    /**
     * Returns the label for each constant, and fromString depends on it, so changing a label
     * changes which input string resolves to that board. BOARD_ANY takes the default branch.
     */
    @Override
    public String toString() {
        switch (this) {
            case BOARD_POV:
                return "";
            case BOARD_PO1:
                return "";
            case BOARD_PO4:
                return "";
            case BOARD_PO5:
                return "";
            case BOARD_AO1:
                return "";
            case BOARD_AO3:
                return "";
            case BOARD_AO4:
                return "";
            case BOARD_AO5:
                return "";
            case BOARD_TS1:
                return "";
            case BOARD_TS2:
                return "";
            case BOARD_TS3:
                return "";
            case BOARD_TS5:
                return "";

            default:
                return "";
        }
    }
    static final String TAG = "BOARD";
    /**
     * Scans values() in declaration order and returns the first constant whose label equals the
     * input, so when labels repeat the earlier constant wins. An unmatched input gives BOARD_ANY,
     * and a null input throws NullPointerException because equals is called on it.
     */
    static BoardType fromString(String board) {
        for (BoardType boardType : BoardType.values()) {
            if (board.equals(boardType.toString()))
                return boardType;
        }
        return BOARD_ANY;
    }

    /**
     * Matches on declaration position, so reordering the constants changes the result. An
     * out-of-range value such as -1 or 13 gives BOARD_ANY, and 12 gives BOARD_ANY as well because
     * that is its own ordinal.
     */
    static BoardType fromInt(int board) {
        for (BoardType boardType : BoardType.values()) {
            if (board == boardType.ordinal())
                return boardType;
        }
        return BOARD_ANY;
    }

    /**
     * Runs two detection stages and returns the first match. BOARD_TS5 can come from either stage.
     */
    public static BoardType getBoard() {

        BoardType boardType = BOARD_ANY;

        // The body runs once; break skips the remaining comparisons as soon as one matches.
        do {
            String value = "";
            Process process = null;
            try {
                process = Runtime.getRuntime().exec("getprop board");
                // The process is waited on so its output is complete before reading. If nothing is
                // buffered, value stays empty. Any exception is printed and leaves boardType as
                // BOARD_ANY, which sends control to the second stage.
                process.waitFor();
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(process.getInputStream()));

                if (reader.ready())
                    value = reader.readLine();

                Log.d(TAG, "Read from command board<getprop board> :" + value);
                // The comparisons ignore case and run in order, so the first matching literal
                // decides the board.
                if (value.equalsIgnoreCase("")) {
                    boardType = BOARD_POV;
                    break;
                }

                if (value.equalsIgnoreCase("")) {
                    boardType = BOARD_PO1;
                    break;
                }

                if (value.equalsIgnoreCase("")) {
                    boardType = BOARD_PO4;
                    break;
                }

                if (value.equalsIgnoreCase("")) {
                    boardType = BOARD_TS5;
                    break;
                }

                if (value.equalsIgnoreCase("")) {
                    boardType = BOARD_PO5;
                    break;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } while (false);  // go-to

        // Runs only when the getprop stage produced no match.
        if (boardType == BOARD_ANY) {
            do {
                String value = "";
                Process process = null;
                try {
                    process = Runtime.getRuntime().exec("cat /sys/class/ACLAS_156/156/machine_type");
                    process.waitFor();
                    BufferedReader reader = new BufferedReader(
                            new InputStreamReader(process.getInputStream()));

                    if (reader.ready())
                        value = reader.readLine();

                    Log.d(TAG, "Read from command <getprop board> :" + value);
                    if (value.equalsIgnoreCase("")) {
                        boardType = BOARD_AO1;
                        break;
                    }

                    if (value.equalsIgnoreCase("")) {
                        boardType = BOARD_AO3;
                        break;
                    }

                    if (value.equalsIgnoreCase("")) {
                        boardType = BOARD_AO4;
                        break;
                    }

                    if (value.equalsIgnoreCase("")) {
                        boardType = BOARD_AO5;
                        break;
                    }

                    if (value.equalsIgnoreCase("")) {
                        boardType = BOARD_TS2;
                        break;
                    }

                    if (value.equalsIgnoreCase("")) {
                        boardType = BOARD_TS3;
                        break;
                    }

                    if (value.equalsIgnoreCase("")) {
                        boardType = BOARD_TS5;
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } while (false);  // go-to
        }

        // An unknown board is logged as an error but still returned, so callers receive BOARD_ANY
        // rather than an exception.
        if (boardType == BOARD_ANY)
            Log.e(TAG, "unkown board");

        return boardType;
    }

    /**
     * The nine-unit and four-unit sets are static EnumSets returned by reference, so a caller that
     * modifies a returned set changes it for every board that shares it.
     */
    static final EnumSet<DeviceFunctionUnit> POVFUN = EnumSet.of(DeviceFunctionUnit.PRINTER, DeviceFunctionUnit.RFID, DeviceFunctionUnit.LCD, DeviceFunctionUnit.MAGCARD, DeviceFunctionUnit.SMARTCARD, DeviceFunctionUnit.TOUCHSCREEN, DeviceFunctionUnit.UART, DeviceFunctionUnit.DRAWER, DeviceFunctionUnit.HDQ);
    static final EnumSet<DeviceFunctionUnit> TS5FUN = EnumSet.of(DeviceFunctionUnit.LABEL, DeviceFunctionUnit.SCALES, DeviceFunctionUnit.UART, DeviceFunctionUnit.DRAWER);

    /**
     * Every constant except BOARD_TS5 gets POVFUN, and BOARD_TS5 gets TS5FUN. The final return is
     * reached only if a constant is added without a case. A null argument throws in the switch.
     */
    public static EnumSet<DeviceFunctionUnit> getDeviceFunctionUnits(BoardType boardType) {
        switch (boardType) {
            case BOARD_AO1:
            case BOARD_AO3:
            case BOARD_AO4:
            case BOARD_AO5:
            case BOARD_POV:
            case BOARD_PO1:
            case BOARD_PO4:
            case BOARD_ANY:
                return POVFUN;
            case BOARD_PO5:
                return POVFUN;
            case BOARD_TS1:
            case BOARD_TS2:
            case BOARD_TS3:
                return POVFUN;
            case BOARD_TS5:
                return TS5FUN;
        }
        return EnumSet.noneOf(DeviceFunctionUnit.class);
    }

    public EnumSet<DeviceFunctionUnit> getDeviceFunctionUnits() {
        return getDeviceFunctionUnits(this);
    }
}
