/*
 * Frames request strings for a serial link and reads the replies. A frame is STX, the payload
 * bytes, ETX and then an LRC byte, which is the XOR of the payload bytes and ETX; sendData builds
 * frames this way and receiveData checks them this way. getSerialPort must run first because it
 * sets the streams that every send and read method uses. readAck and receiveData keep reading
 * until a reply arrives or the static sTimeOutFlag becomes true; that flag is set from another
 * thread by SerialPortHandle's timer task. receiveData passes the payload on through
 * SerialPortHandle.sRspStr.
 */
package com.norderen.ecr.serialport;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidParameterException;
import java.util.Arrays;

public class SerialPortControl {

    private static final String TAG = "SerialPortControl";

    /**
     * FORMAT CONTROL CODE
     */
    private static final byte STX = 0x02;
    private static final byte ETX = 0x03;
    private static final byte ACK = 0x06;
    private static final byte NAK = 0x15;


    /**
     * Largest payload receiveData accepts; its buffer adds 3 bytes for STX, ETX and LRC.
     */
    public static final int DATA_BYTES = 400;
    /**
     * Offset used by SerialPortHandle.setRspData: the four response-code characters go at indexes
     * 76 to 79.
     */
    public static final int TX_RESP_CODE = 75;
    /**
     * Static, so all instances share it. SerialPortHandle clears it when a timer starts and sets
     * it when the timeout passes; the read loops check it only between reads.
     */
    public static boolean sTimeOutFlag = false;

    private SerialPort mSerialPort = null;
    private OutputStream mOutputStream;
    private InputStream mInputStream;

    public SerialPort getSerialPort(int comNub, int baudRate, String mode) throws SecurityException, IOException, InvalidParameterException {
        // The port opens only once. Later calls return the open port and ignore their arguments
        // until closeSerialPort clears it.
        if (mSerialPort == null) {
            // comNub 1 opens ttyUSB0, 2 opens ttyUSB1, and any other value throws
            // InvalidParameterException.
            if (comNub == 1) {
                /*  Open COM1 */
                Log.i(TAG, "Open COM1");
                mSerialPort = new SerialPort("/dev/ttyUSB0", baudRate, 0, mode);
                mOutputStream = mSerialPort.getOutputStream();
                mInputStream = mSerialPort.getInputStream();
            } else if (comNub == 2) {
                /*  Open COM2 */
                mSerialPort = new SerialPort("/dev/ttyUSB1", baudRate, 0, mode);
                Log.i(TAG, "Open COM2");
                mOutputStream = mSerialPort.getOutputStream();
                mInputStream = mSerialPort.getInputStream();
            } else {
                throw new InvalidParameterException();
            }
        }
        return mSerialPort;
    }

    public void closeSerialPort() {
        if (mSerialPort != null) {
            mSerialPort.close();
            Log.i(TAG, "Close COM Port");
            // Clearing the port lets getSerialPort open it again; the stream fields still point to
            // the old streams until then.
            mSerialPort = null;
        }
    }

    public void sendData(String optStr) {
        byte lrc = 0;
        // getBytes uses the platform default charset.
        byte[] bytesOut = optStr.getBytes();
        // Two bytes more than the payload for STX and ETX, plus one for the LRC. For example, "AB"
        // (0x41 0x42) becomes 02 41 42 03 00, because 0x41^0x42 = 0x03 and 0x03^ETX = 0x00.
        byte[] newBytesOut = new byte[bytesOut.length + 3];

        newBytesOut[0] = STX;
        for (int i = 0; i < bytesOut.length; i++) {
            newBytesOut[i + 1] = bytesOut[i];
            lrc = (byte) (lrc ^ bytesOut[i]);
        }
        newBytesOut[bytesOut.length + 1] = ETX;
        // The LRC covers ETX but not STX.
        lrc = (byte) (ETX ^ lrc);
        newBytesOut[bytesOut.length + 2] = lrc;
        try {
            Log.d(TAG, "Request： " + optStr);
            // Write errors are only printed, so the caller still goes on to wait in readAck.
            mOutputStream.write(newBytesOut);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void sendAck() {
        try {
            Log.d(TAG, "Send ACK");
            // ACK is sent twice; readAck on this side also expects a reply of two ACK bytes.
            mOutputStream.write(ACK);
            mOutputStream.write(ACK);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void sendNak() {
        try {
            Log.d(TAG, "Send NAK");
            mOutputStream.write(NAK);
            mOutputStream.write(NAK);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public boolean readAck() {
        byte[] buffer = new byte[5];
        try {
            while (true) {
                if (sTimeOutFlag) {
                    Log.d(TAG, "Read ACK time out");
					/* timeout */
                    return false;
                }
                // A read that returns 0 or -1 loops again, so only a timeout or a non-empty read
                // ends the wait.
                int size = mInputStream.read(buffer);
                if (size > 0) {
                    // The first non-empty read decides the result: ACK in either of the first two
                    // bytes means success, and any other bytes count as NAK. buffer[1] is still 0
                    // when only one byte came, and 0 never equals ACK.
                    if (buffer[0] == ACK || buffer[1] == ACK) {
                        // If only the first ACK byte arrived, this reads one more byte so the
                        // second ACK is not left in the stream.
                        if (size < 2) {
                            mInputStream.read();
                        }
                        Log.d(TAG, "Receive ACK");
                        return true;
                    } else {
                        Log.d(TAG, "Receive NAK");
                        return false;
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean receiveData() {
        // 403 bytes: STX, up to 400 payload bytes, ETX and LRC.
        byte[] iptData = new byte[3 + DATA_BYTES];
        try {
            byte lrc = 0;
            int iptByte;
            int newCount = 0;
            // Bytes before STX are skipped. End of stream (-1) cast to byte is 0xFF, not STX, so
            // this loop only ends on STX or a timeout.
            do {
                iptByte = mInputStream.read();
            } while ((byte) iptByte != STX && !sTimeOutFlag);
            if (sTimeOutFlag) {
                return false;
            }

            // STX is stored at index 0 and is not XORed into the LRC.
            iptData[newCount++] = (byte) iptByte;
            while ((iptByte = mInputStream.read()) != -1) {
                // Checked before each store, so a frame without ETX inside 403 bytes is rejected
                // instead of overflowing the buffer.
                if (newCount >= iptData.length) {
                    Log.d(TAG, "Receive data exceeds frame length");
                    return false;
                }
                // The byte after ETX is the LRC. It is stored but not XORed, while ETX itself was
                // XORed when it was stored, which matches sendData. A payload byte equal to ETX
                // ends the frame early.
                if (iptData[newCount - 1] == ETX) {
                    iptData[newCount++] = (byte) iptByte;
                    break;
                } else {
                    iptData[newCount++] = (byte) iptByte;
                    lrc = (byte) (lrc ^ (byte) iptByte);
                }
            }
            Log.d(TAG, "Receive data: " + new String(iptData));
            // If the stream ends before ETX, the last stored byte is still compared with the LRC.
            if (lrc == iptData[newCount - 1]) {
                // The copy drops STX, ETX and LRC. For example, the frame 02 41 42 03 00 gives
                // newCount 5, so range 1 to 3 gives "AB".
                SerialPortHandle.sRspStr = new String(Arrays.copyOfRange(iptData, 1, newCount - 2));
                Log.d(TAG, "Correct LRC");
                return true;
            } else {
                Log.d(TAG, "Error LRC");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

}
