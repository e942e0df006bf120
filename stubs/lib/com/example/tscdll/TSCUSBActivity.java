/* Stand-in for the TSC label printer SDK over USB (com.example.tscdll, not served; the code also
 * names it printer.TscUsbActivity, app.tsc.TscUsbActivity and device.usb.printer.ReceiptPrinter).
 * TSPL commands go to the bulk-out endpoint of the attached printer. Only the members the code calls. */
package com.example.tscdll;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import java.nio.charset.Charset;

public class TSCUSBActivity {
    private static final int TIMEOUT = 3000;

    private UsbDeviceConnection connection;
    private UsbEndpoint endpointOut;

    public void openport(UsbManager usbManager, UsbDevice device) {
        UsbInterface usbInterface = device.getInterface(0);
        for (int i = 0; i < usbInterface.getEndpointCount(); i++) {
            UsbEndpoint endpoint = usbInterface.getEndpoint(i);
            if (endpoint.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK && endpoint.getDirection() == UsbConstants.USB_DIR_OUT)
                endpointOut = endpoint;
        }
        connection = usbManager.openDevice(device);
        if (connection != null)
            connection.claimInterface(usbInterface, true);
    }

    public void sendcommand(String command) {
        write(command.getBytes());
    }

    public void sendcommandBig5(String command) {
        write(command.getBytes(Charset.forName("Big5")));
    }

    /** Label size in mm, print speed, density, sensor (0 gap, 1 black mark) with its height and offset in mm. */
    public void setup(int width, int height, int speed, int density, int sensor, int sensorDistance, int sensorOffset) {
        sendcommand("SIZE " + width + " mm, " + height + " mm\r\n");
        sendcommand("SPEED " + speed + "\r\n");
        sendcommand("DENSITY " + density + "\r\n");
        sendcommand((sensor == 0 ? "GAP " : "BLINE ") + sensorDistance + " mm, " + sensorOffset + " mm\r\n");
    }

    public void clearbuffer() {
        sendcommand("CLS\r\n");
    }

    public void printlabel(int quantity, int copies) {
        sendcommand("PRINT " + quantity + ", " + copies + "\r\n");
    }

    /** Closes the port; the bulk transfers above are synchronous, so nothing is left to wait for. */
    public void closeport(int timeout) {
        if (connection != null)
            connection.close();
        connection = null;
    }

    private void write(byte[] data) {
        if (connection != null && endpointOut != null)
            connection.bulkTransfer(endpointOut, data, data.length, TIMEOUT);
    }
}
