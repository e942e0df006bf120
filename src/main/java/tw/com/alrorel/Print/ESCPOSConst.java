/*
 * Gathers the numeric codes the printing classes share: framing bytes, error and status codes, and
 * settings for text size, font, alignment, barcodes, code pages, card tracks and QR codes. Every
 * field of an interface is implicitly public, static and final, so LKPrint, which extends this
 * interface, and any class implementing either can use the names unqualified. Some groups are
 * single-bit flags that combine with OR and are tested with AND, while others are enumerated
 * selectors.
 */
package tw.com.alrorel.Print;

/**
 * 常數宣告
 */
public interface ESCPOSConst {
    /**
     * STX and ETX are the ASCII start-of-text and end-of-text control bytes; they are declared as
     * byte rather than int, so they fit in a byte array without a cast.
     */
    byte STX = 0x02;
    byte ETX = 0x03;

    int NOT_FOUND = 0;
    int FOUND = 1;

    /**
     * NO_ERR is zero, and every error code below carries the ERR_BASE bit 0x1000, so for example
     * ERR_NACK is 0x1000 | 0x0009 = 0x1009 and ERR_PARITY is 0x100A.
     */
    int NO_ERR = 0x0000;
    int ERR_BASE = 0x1000;
    int ERR_COMNUM = ERR_BASE | 0x0000;
    int ERR_INITPORT = ERR_BASE | 0x0001;
    int ERR_LRC = ERR_BASE | 0x0002;
    int ERR_READER_MUTE = ERR_BASE | 0x0003;
    int ERR_SEQUENCE_NUMBER = ERR_BASE | 0x0004;
    int ERR_RESYNCH = ERR_BASE | 0x0005;
    int ERR_WRITEPORT = ERR_BASE | 0x0006;
    int ERR_READPORT = ERR_BASE | 0x0007;
    int ERR_SERIOUS_ERROR = ERR_BASE | 0x0008;
    int ERR_NACK = ERR_BASE | 0x0009;
    int ERR_PARITY = ERR_BASE | 0x000A;

    int EOT = 0x03;
    int RESYNCH = 0xC0;

    // Size
    int EMV_SIZE = 2048+14;
    int GBP_SIZE = 259;

    // CD Pin Value
    int CD_PIN_TWO = 0;
    int CD_PIN_FIVE = 1;

    int MAXTRY = 3;
    int DUMMY_TIMEOUT = 2000;
    int DEFAULT_TIMEOUT = 2000;

    // NAD
    int DEFAULT_NAD_VALUE = 0x42;
    int DEFAULT_PCB_VALUE = 0x00;

    final int DIRECTION_LEFT_RIGHT = 0;
    final int DIRECTION_BOTTOM_TOP = 1;
    final int DIRECTION_RIGHT_LEFT = 2;
    final int DIRECTION_TOP_BOTTOM = 3;

    /**
     * Each status flag uses one bit (0x01, 0x04, 0x10, 0x20), so several can be set at once and
     * each is tested with AND; the zero-valued entries stand for the absence of bits.
     */
    final int STS_COVEROPEN = 0x00000010;
    final int STS_PAPEREMPTY = 0x00000020;
    final int STS_PAPERNEAREMPTY = 0x00000004;
    final int STS_NORMAL = 0x00000000;
    final int STS_CD_OPEN = 0x00000000;
    final int STS_CD_CLOSE = 0x00000001;

    final int LK_SUCCESS = 0;

    /*IC卡的状态*/
    final int LK_IC_INSERTED = 0;
    final int LK_IC_UNINSERTED = 1;

    /*返回错误的类型可能不是TXX模式*/
    final int LK_FAIL = -1;
    final int LK_UNKNOWN = -2;

    final int LK_TXX_MODEL = 0x0;
    final int LK_BXX_MODEL = 0x1;
    final int LK_PXX_MODEL = 0x2;

    /*SDK打开某一个设备的状态信息*/
    final int LK_NOT_OPENED = 0x2;

    /*设置的宽度和高度的数值*/
    final int LK_TXT_1WIDTH = 0x0;
    /**
     * Width values sit in the high nibble and height values in the low nibble, so one of each ORs
     * into a single byte without overlap: LK_TXT_2WIDTH | LK_TXT_3HEIGHT = 0x10 | 0x02 = 0x12.
     */
    final int LK_TXT_2WIDTH = 0x10;
    final int LK_TXT_3WIDTH = 0x20;
    final int LK_TXT_4WIDTH = 0x30;
    final int LK_TXT_5WIDTH = 0x40;
    final int LK_TXT_6WIDTH = 0x50;
    final int LK_TXT_7WIDTH = 0x60;
    final int LK_TXT_8WIDTH = 0x70;

    final int LK_TXT_1HEIGHT = 0x0;
    final int LK_TXT_2HEIGHT = 0x01;
    final int LK_TXT_3HEIGHT = 0x02;
    final int LK_TXT_4HEIGHT = 0x03;
    final int LK_TXT_5HEIGHT = 0x04;
    final int LK_TXT_6HEIGHT = 0x05;
    final int LK_TXT_7HEIGHT = 0x06;
    final int LK_TXT_8HEIGHT = 0x07;

    /**
     * Font attributes are single bits and combine by OR, so bold plus underline is 0x0008 | 0x0080
     * = 0x0088; LK_FNT_DEFAULT, being zero, adds nothing.
     */
    final int LK_FNT_DEFAULT = 0x0000;
    final int LK_FNT_FONTB = 0x0001;
    final int LK_FNT_BOLD = 0x0008;
    final int LK_FNT_REVERSE = 0x0010;
    final int LK_FNT_UNDERLINE = 0x0080;
    final int LK_FNT_UNDERLINE2 = 0x0100;

    final int LK_UNIT_DOT = 0x00;
    final int LK_UNIT_MM = 0x01;
    final int LK_UNIT_INCH = 0x02;

    final int LK_ALIGNMENT_LEFT = 0x00;
    final int LK_ALIGNMENT_CENTER = 0x01;
    final int LK_ALIGNMENT_RIGHT = 0x02;

    /**
     * Status bits run from 0x08 to 0x80, one each, so a status byte of 0x30 has both
     * LK_STS_COVER_OPEN and LK_STS_PAPER_EMPTY set.
     */
    final int LK_STS_NORMAL = 0x00;
    final int LK_STS_BATTERY_LOW = 0x08;
    final int LK_STS_COVER_OPEN = 0x10;
    final int LK_STS_PAPER_EMPTY = 0x20;
    final int LK_STS_MSR_READ = 0x40;
    final int LK_STS_PRINTEROFF = 0x80;

    /**
     * The last entry is the OR of the two before it: 0x0001 | 0x0002 = 0x0003.
     */
    final int LK_BITMAP_NORMAL = 0x0000;
    final int LK_BITMAP_WIDTH_DOUBLE = 0x0001;
    final int LK_BITMAP_HEIGHT_DOUBLE = 0x0002;
    final int LK_BITMAP_WIDTH_HEIGHT_DOUBLE = 0x0003;

    final int LK_CREATE_ERROR = 0x0001;
    final int LK_CHECKSUM_ERROR = 0x0001;
    final int LK_TIMEOUT_ERROR = 0x0002;

    /**
     * Barcode codes are selectors, not flags: ORing two produces another code, as 0x65 | 0x66 =
     * 0x67, which is the EAN8 value.
     */
    final int LK_BCS_UPCA = 0x65;
    final int LK_BCS_UPCE = 0x66;
    final int LK_BCS_EAN13 = 0x68;
    final int LK_BCS_EAN8 = 0x67;
    final int LK_BCS_JAN13 = 0x6a;
    final int LK_BCS_JAN8 = 0x69;
    final int LK_BCS_ITF = 0x6b;
    final int LK_BCS_Codabar = 0x6c;
    final int LK_BCS_Code39 = 0x6d;
    final int LK_BCS_Code93 = 0x6e;
    final int LK_BCS_Code128 = 0x6f;

    final int LK_HRI_TEXT_NONE = 0x00;
    final int LK_HRI_TEXT_ABOVE = 0x01;
    final int LK_HRI_TEXT_BELOW = 0x02;

    /**
     * Code page numbers are not contiguous, and LK_CODEPAGE_FINAL equals the largest listed value,
     * 58, the same as LK_CODEPAGE_ISO_8859_1, so every entry here is at most FINAL.
     */
    final int LK_CODEPAGE_CP437 = 0;
    final int LK_CODEPAGE_KATAKANA = 1;
    final int LK_CODEPAGE_CP850 = 2;
    final int LK_CODEPAGE_CP860 = 3;
    final int LK_CODEPAGE_CP863 = 4;
    final int LK_CODEPAGE_CP865 = 5;
    final int LK_CODEPAGE_CP866 = 17;
    final int LK_CODEPAGE_CP852 = 18;
    final int LK_CODEPAGE_CP857 = 42;
    final int LK_CODEPAGE_CP737 = 41;
    final int LK_CODEPAGE_CP862MD = 45;
    final int LK_CODEPAGE_CP864 = 44;
    final int LK_CODEPAGE_CP858 = 19;
    final int LK_CODEPAGE_CP1252 = 16;
    final int LK_CODEPAGE_CP1250 = 48;
    final int LK_CODEPAGE_CP1251 = 50;
    final int LK_CODEPAGE_CP1253 = 40;
    final int LK_CODEPAGE_CP1254 = 49;
    final int LK_CODEPAGE_CP1256 = 57;
    final int LK_CODEPAGE_CP1257 = 54;
    final int LK_CODEPAGE_CP1258 = 55;
    final int LK_CODEPAGE_MOZOVIA = 47;
    final int LK_CODEPAGE_TIS14 = 51;
    final int LK_CODEPAGE_TIS17 = 52;
    final int LK_CODEPAGE_TIS11 = 53;
    final int LK_CODEPAGE_ISO_8859_1 = 58;
    final int LK_CODEPAGE_ISO_8859_2 = 46;
    final int LK_CODEPAGE_ISO_8859_7 = 56;
    final int LK_CODEPAGE_ISO_8859_9 = 43;
    final int LK_CODEPAGE_INVALID = 1;
    final int LK_CODEPAGE_FINAL = 58;
    final int LK_CODEPAGE_SUCCESS = 0;

    /**
     * Single-track selectors share the 0x30 prefix with low bits 1, 2 and 4, and the combined
     * selectors are their OR: 0x31 | 0x32 = 0x33 and 0x32 | 0x34 = 0x36.
     */
    final int LK_MSR_TRACK_1 = 0x31;
    final int LK_MSR_TRACK_2 = 0x32;
    final int LK_MSR_TRACK_3 = 0x34;
    final int LK_MSR_TRACK_12 = 0x33;
    final int LK_MSR_TRACK_23 = 0x36;

    /**
     * Each version constant equals its version number, up to 0x28 (40), and 0 selects the version
     * automatically.
     */
    final int LK_QRCODE_VERSION_AUTO = 0x0;
    final int LK_QRCODE_VERSION_1 = 0x1;
    final int LK_QRCODE_VERSION_2 = 0x2;
    final int LK_QRCODE_VERSION_3 = 0x3;
    final int LK_QRCODE_VERSION_4 = 0x4;
    final int LK_QRCODE_VERSION_5 = 0x5;
    final int LK_QRCODE_VERSION_6 = 0x6;
    final int LK_QRCODE_VERSION_7 = 0x7;
    final int LK_QRCODE_VERSION_8 = 0x8;
    final int LK_QRCODE_VERSION_9 = 0x9;
    final int LK_QRCODE_VERSION_10 = 0xa;
    final int LK_QRCODE_VERSION_11 = 0xb;
    final int LK_QRCODE_VERSION_12 = 0xc;
    final int LK_QRCODE_VERSION_13 = 0xd;
    final int LK_QRCODE_VERSION_14 = 0xe;
    final int LK_QRCODE_VERSION_15 = 0xf;
    final int LK_QRCODE_VERSION_16 = 0x10;
    final int LK_QRCODE_VERSION_17 = 0x11;
    final int LK_QRCODE_VERSION_18 = 0x12;
    final int LK_QRCODE_VERSION_19 = 0x13;
    final int LK_QRCODE_VERSION_20 = 0x14;
    final int LK_QRCODE_VERSION_21 = 0x15;
    final int LK_QRCODE_VERSION_22 = 0x16;
    final int LK_QRCODE_VERSION_23 = 0x17;
    final int LK_QRCODE_VERSION_24 = 0x18;
    final int LK_QRCODE_VERSION_25 = 0x19;
    final int LK_QRCODE_VERSION_26 = 0x1a;
    final int LK_QRCODE_VERSION_27 = 0x1b;
    final int LK_QRCODE_VERSION_28 = 0x1c;
    final int LK_QRCODE_VERSION_29 = 0x1d;
    final int LK_QRCODE_VERSION_30 = 0x1e;
    final int LK_QRCODE_VERSION_31 = 0x1f;
    final int LK_QRCODE_VERSION_32 = 0x20;
    final int LK_QRCODE_VERSION_33 = 0x21;
    final int LK_QRCODE_VERSION_34 = 0x22;
    final int LK_QRCODE_VERSION_35 = 0x23;
    final int LK_QRCODE_VERSION_36 = 0x24;
    final int LK_QRCODE_VERSION_37 = 0x25;
    final int LK_QRCODE_VERSION_38 = 0x26;
    final int LK_QRCODE_VERSION_39 = 0x27;
    final int LK_QRCODE_VERSION_40 = 0x28;

    final int LK_QRCODE_EC_LEVEL_L = 0x0;
    final int LK_QRCODE_EC_LEVEL_M = 0x1;
    final int LK_QRCODE_EC_LEVEL_Q = 0x2;
    final int LK_QRCODE_EC_LEVEL_H = 0x3;

    final int LK_VISCII_SUCCESS = 0;
    final int LK_VISCII_NOT_SETUP = 1;
    final int LK_VISCII_INVALID = 2;
    final int LK_VISCII_NOT_SUPPORTED = 3;
}
