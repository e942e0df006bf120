package app.usb;

import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import app.listener.UsbStateListener;

/**
 * The USB connection to the built-in printer of "ECO" models: bytes go out through the bulk-out
 * endpoint and answers come in through the bulk-in endpoint. Opening, a failed open and closing
 * are reported to the bound listener.
 */
public class UsbController {
    private static final int WRITE_TIMEOUT = 3000;

    private UsbStateListener listener;
    private UsbDeviceConnection connection;
    private UsbEndpoint endpointOut;
    private UsbEndpoint endpointIn;

    public void bind(UsbStateListener listener) {
        this.listener = listener;
    }

    /**
     * Claims the first interface of the device that has a bulk-out endpoint. The device must
     * already have USB permission; context is not needed for that.
     */
    public synchronized void open(UsbManager usbManager, UsbDevice device, Context context) {
        for (int i = 0; i < device.getInterfaceCount(); i++) {
            UsbInterface usbInterface = device.getInterface(i);
            UsbEndpoint out = null;
            UsbEndpoint in = null;
            for (int j = 0; j < usbInterface.getEndpointCount(); j++) {
                UsbEndpoint endpoint = usbInterface.getEndpoint(j);
                if (endpoint.getType() != UsbConstants.USB_ENDPOINT_XFER_BULK)
                    continue;
                if (endpoint.getDirection() == UsbConstants.USB_DIR_OUT)
                    out = endpoint;
                else
                    in = endpoint;
            }
            if (out == null)
                continue;
            UsbDeviceConnection opened = usbManager.openDevice(device);
            if (opened != null && opened.claimInterface(usbInterface, true)) {
                connection = opened;
                endpointOut = out;
                endpointIn = in;
                listener.onOpen();
                return;
            }
            if (opened != null)
                opened.close();
            break;
        }
        listener.onOpenFailed();
    }

    public synchronized boolean isOpened() {
        return connection != null;
    }

    /** A failed write closes the connection (the device is gone) and reports onClose. */
    public synchronized boolean write(byte[] data) {
        if (connection == null)
            return false;
        if (connection.bulkTransfer(endpointOut, data, data.length, WRITE_TIMEOUT) == data.length)
            return true;
        connection.close();
        connection = null;
        listener.onClose();
        return false;
    }

    /** Returns the number of bytes read into buffer, or -1. */
    public synchronized int read(byte[] buffer, int timeout) {
        if (connection == null || endpointIn == null)
            return -1;
        return connection.bulkTransfer(endpointIn, buffer, buffer.length, timeout);
    }
}
