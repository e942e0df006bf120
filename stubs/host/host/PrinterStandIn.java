/*
 * Printer stand-in for the tests and the start command: one TCP listener on 127.0.0.1 (ephemeral
 * port) per printer name, opened on first use. It accepts every connection and keeps every byte
 * each printer receives (ESC/POS receipts and invoices, TSC label commands, drawer pulses), so a
 * run or test can read what was printed. The printers are write-only: nothing is sent back.
 */
package host;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.Map;

public class PrinterStandIn {

    private final Map<String, ServerSocket> listeners = new LinkedHashMap<>();
    private final Map<String, ByteArrayOutputStream> received = new LinkedHashMap<>();

    /** The loopback port of the named printer; its listener opens on the first call. */
    public synchronized int port(String name) {
        ServerSocket listener = listeners.get(name);
        if (listener == null) {
            try {
                listener = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            listeners.put(name, listener);
            received.put(name, new ByteArrayOutputStream());
            ServerSocket accepting = listener;
            start("printer-" + name, () -> accept(name, accepting));
        }
        return listener.getLocalPort();
    }

    /** Every byte the named printer has received so far, over all connections. */
    public synchronized byte[] bytes(String name) {
        ByteArrayOutputStream bytes = received.get(name);
        return bytes == null ? new byte[0] : bytes.toByteArray();
    }

    public String text(String name, Charset charset) {
        return new String(bytes(name), charset);
    }

    /** Waits up to timeoutMillis for the named printer to have received at least minBytes. */
    public boolean await(String name, int minBytes, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (bytes(name).length < minBytes) {
            if (System.currentTimeMillis() >= end) return false;
            Thread.sleep(20);
        }
        return true;
    }

    public synchronized void clear() {
        for (ByteArrayOutputStream bytes : received.values()) bytes.reset();
    }

    /** Closes the listeners; what was received stays readable. */
    public synchronized void close() {
        for (ServerSocket listener : listeners.values()) {
            try {
                listener.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }

    private void accept(String name, ServerSocket listener) {
        while (!listener.isClosed()) {
            try {
                Socket connection = listener.accept();
                start("printer-" + name + "-job", () -> read(name, connection));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void read(String name, Socket connection) {
        try (connection; InputStream in = connection.getInputStream()) {
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) > 0) {
                synchronized (this) {
                    received.get(name).write(buffer, 0, count);
                }
            }
        } catch (IOException ignored) {
            // the app closed or reset the connection
        }
    }

    private static void start(String threadName, Runnable body) {
        Thread thread = new Thread(body, threadName);
        thread.setDaemon(true);
        thread.start();
    }
}
