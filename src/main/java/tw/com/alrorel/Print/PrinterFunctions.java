/*
 * Assembles a receipt print job as an ordered list of byte arrays: many empty entries, lines read
 * from the app's string resources and encoded by createBIG5 with a trailing newline, a dashed
 * separator, and two blocks that are each a fixed command header followed by its payload. Entries
 * stay in the order print adds them, and nothing here sends them anywhere.
 */
package tw.com.alrorel.Print;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import tw.com.alrorel.R;

public class PrinterFunctions {

    /**
     * Uses the Context only to look up string resources, and each call builds a fresh list, so a
     * caller may change the result without affecting later calls.
     */
    public static ArrayList<byte[]> print(Context context){

        ArrayList<byte[]> list = new ArrayList<byte[]>();

        byte[] bs = {0x1B, 0x40};
        list.add(new byte[]{});
        list.add(new byte[]{});
        list.add(new byte[]{});
        list.add(new byte[]{});
        list.add(new byte[]{});
        list.add(new byte[]{});
        list.add(new byte[]{});
        list.add(new byte[]{});
        list.add(createBIG5(context.getResources().getString(R.string.title_company_name_cht) +'\n'));
        list.add(new byte[]{});
        list.add(new byte[]{});
        list.add(createBIG5("--------------------------------------------"));
        list.add(new byte[]{});
        list.add(createBIG5(context.getResources().getString(R.string.title_receipt_name_cht) +'\n'));
        list.add(createBIG5(context.getResources().getString(R.string.cht_103) + '\n'));
        list.add(createBIG5(context.getResources().getString(R.string.ev_99999999_cht) + '\n'));
        list.add(new byte[]{});
        list.add(new byte[]{});
        list.add(createBIG5(context.getResources().getString(R.string.date_cht) +'\n'));
        list.add(createBIG5(context.getResources().getString(R.string.random_code_cht) +'\n'));
        list.add(createBIG5(context.getResources().getString(R.string.seller_cht) +'\n'));
        list.add(new byte[]{});
        list.add(new byte[]{});
        list.add("".getBytes());
        list.add(new byte[]{});
        list.add(new byte[]{});
        list.add(new byte[]{});
        list.add(new byte[]{});
        list.add(new byte[]{});
        list.add(new byte[]{});
        list.add(new byte[]{});
        byte[] QR1b = createBIG5_2("");
        // The header's last two bytes hold the payload length, low byte first and then high byte,
        // so a 300-byte payload gives 44 and 1. The cast keeps only eight bits of each, so the
        // length must stay below 65536, and the payload has to be added right after the header, as
        // the next line does.
        list.add(new byte[]{0x1B, 0x1D, 0x79, 0x44, 0x31, 0x00, (byte) (QR1b.length % 256), (byte) (QR1b.length / 256)});
        list.add(QR1b);
        list.add(new byte[]{});
        list.add(new byte[]{});
        // The second payload is built here, but its header and bytes go in only after three more
        // empty entries.
        byte[] QR2b = createBIG5_2("");
        list.add(new byte[]{});
        list.add(new byte[]{});
        list.add(new byte[]{});
        list.add(new byte[]{0x1B, 0x1D, 0x79, 0x44, 0x31, 0x00, (byte) (QR2b.length % 256), (byte) (QR2b.length / 256)});
        list.add(QR2b);
        list.add(new byte[]{});
        list.add(new byte[]{});
        list.add(new byte[]{});
        list.add("".getBytes());

        return list;

    }

    private static byte[] createBIG5_2(String s) {
        return s.getBytes();
    }

    /**
     * Tries the charset named in the call and falls back to the platform default when it is
     * unsupported, so the result is never null for a non-null string.
     */
    private static byte[] createBIG5(String s) {
        byte[] result = null;
        try {
            result = s.getBytes("");
        } catch (UnsupportedEncodingException e) {
            result = s.getBytes();
        }
        return result;
    }
}
