package app.listener;

/**
 * Told by app.usb.UsbController how opening the built-in USB printer went, and when it closed.
 */
public interface UsbStateListener {
    void onOpen();

    void onOpenFailed();

    void onClose();
}
