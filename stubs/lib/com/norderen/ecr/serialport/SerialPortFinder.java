/* Stand-in for the serial-port API's device finder (android-serialport-api, not served; the code
 * names it com.norderen.ecr.serialport and android_serialport_api): lists the one port of the
 * SerialPort stand-in, the card terminal. Only the members the code calls. */
package com.norderen.ecr.serialport;

public class SerialPortFinder {

    public String[] getAllDevices() {
        return new String[]{"ttyUSB0 (usbserial)"};
    }

    public String[] getAllDevicesPath() {
        return new String[]{"/dev/ttyUSB0"};
    }
}
