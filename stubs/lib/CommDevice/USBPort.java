/* Stand-in for the USB port class of the Aclas printer SDK (CommDevice, not served): the Aclas
 * printer stand-in opens without a port, so there is no device name. Only the members the code
 * calls. */
package CommDevice;

public class USBPort {

    public USBPort(String name, String serial, String path) {
    }

    public static String getDeviceName(int index) {
        return "";
    }
}
