/*
 * Adapts EPSONPrint to this printer by overriding its command methods with its own byte arrays,
 * several of them empty. Each override reassigns the inherited paper from link with paper passed
 * first, so output accumulates. The exception is initPrint, which starts paper anew from ESC_at,
 * ESCL, ESCW and ESCT.
 */
package tw.com.alrorel.Print;

public class WoosimPrint extends EPSONPrint {
    public byte[] ESCW = {} ;
    private byte[] ESCT = {} ;
    private byte[] ESCZ = {} ;
    private byte[] ESCi = {0X1B, 0X69} ;
    private byte[] GSh = {} ;
    private byte[] GSk = {} ;
    private byte[] GSw = {} ;
    private byte[] GSV = {};
    private byte[] GSZ = {};

    @Override
    public void initPrint() {
        paper = link(ESC_at, ESCL, ESCW, ESCT);
    }

    @Override
    public void Barcode(String str) {
        paper = link(paper, GSw, GSh, GSH, GSk, str.getBytes());
    }

    @Override
    public void QRcode(String str) {
        byte[] sstr = fillup(str);
        // The length is sent as a low byte and then a high byte, ahead of the filled-up data.
        byte[] pL = {(byte) (sstr.length % 256)};
        byte[] pH = {(byte) (sstr.length / 256)};

        paper = link(paper, GSZ, ESCZ, pL, pH, sstr);
    }

    @Override
    public void QRcode2(String str) {
        byte[] sstr = fillup2(str);
        byte[] pL = {(byte) (sstr.length % 256)};
        byte[] pH = {(byte) (sstr.length / 256)};
        paper = link(paper, GSZ, ESCZ, pL, pH, sstr);
    }

    @Override
    public void Cut() {
        // Cut appends through link twice, and each append ends with ESC_at.
        paper = link(paper, GSV, ESC_at);
        paper = link(paper, ESCi, ESC_at);
    }
}
