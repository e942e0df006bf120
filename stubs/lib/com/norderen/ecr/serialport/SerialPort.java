/* Stand-in for the serial-port API (android-serialport-api, not served; the code names it
 * com.norderen.ecr.serialport and android_serialport_api). No serial device exists here except
 * the card terminal (ECR) on /dev/ttyUSB0: it acknowledges the request (ACK ACK) and answers with
 * one frame, STX + 400-byte reply + ETX + LRC, whose code at 76-79 is responseCode: declined
 * ("0001") unless a test sets "0000" (approved). Any other port cannot be opened. What is written
 * to a port is kept (written(path)). */
package com.norderen.ecr.serialport;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.SequenceInputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class SerialPort {
    public static String responseCode = "0001";
    private static final Map<String, ByteArrayOutputStream> WRITTEN = new HashMap<>();

    private final InputStream inputStream;
    private final OutputStream outputStream;

    public SerialPort(String path, int baudRate, int flags, String mode) throws SecurityException, IOException {
        if (!path.equals("/dev/ttyUSB0"))
            throw new SecurityException("No serial device " + path);
        synchronized (WRITTEN) {
            outputStream = WRITTEN.computeIfAbsent(path, p -> new ByteArrayOutputStream());
        }
        byte[] frame = new byte[403];
        Arrays.fill(frame, 1, 401, (byte) ' ');
        System.arraycopy(responseCode.getBytes("US-ASCII"), 0, frame, 1 + 76, 4);
        frame[0] = 0x02;
        frame[401] = 0x03;
        for (int i = 1; i <= 401; i++)
            frame[402] ^= frame[i];
        // The acknowledgement comes on its own read, then the reply frame.
        inputStream = new SequenceInputStream(new ByteArrayInputStream(new byte[]{0x06, 0x06}),
                new ByteArrayInputStream(frame));
    }

    /** All bytes written to the port so far. */
    public static byte[] written(String path) {
        synchronized (WRITTEN) {
            return WRITTEN.containsKey(path) ? WRITTEN.get(path).toByteArray() : new byte[0];
        }
    }

    public InputStream getInputStream() {
        return inputStream;
    }

    public OutputStream getOutputStream() {
        return outputStream;
    }

    public void close() {
    }
}
