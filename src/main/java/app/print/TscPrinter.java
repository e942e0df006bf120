/*
 * Drives a network label printer over a plain TCP socket by writing printer command text. connect2
 * opens the socket and sets connected to 1, and each other method returns "-1" while connected is
 * 0. The expected order is therefore connect2, then setup, clearBuffer, text writes and printLabel
 * for each label, then close. Results are strings: "1" for success, "-1" or "-2" for failure.
 */
package app.print;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.Socket;

import app.model.AppLog;

public class TscPrinter {
	public OutputStream outputStream = null;
	public Socket socket = null;
	public int connected = 0;

	public String connect2(String ipaddress,int portnumber,int usDelay)
	 {


		AppLog.debug("TSCPrintSDK", Thread.currentThread().toString());
		try {
			socket = new Socket();
			// Connect waits at most 2000 ms; on any failure the socket is closed and "-1"
			// returned, or "-2" if that close itself throws.
			socket.connect(new InetSocketAddress(ipaddress, portnumber), 2000);
			socket.getInputStream();
			outputStream = socket.getOutputStream();
			connected = 1;

		} catch(Exception ex) {
			ex.printStackTrace();

			try {
				socket.close();
			} catch (IOException e) {
				connected = 0;
				return "-2";
			}

			connected = 0;
			return "-1";
		}

		try {
			// usDelay goes straight to Thread.sleep, so it is a millisecond pause; an interruption
			// is printed and still returns "1".
			long acDelay=usDelay;
			Thread.sleep(acDelay);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
		return "1";
	}

	public String write(String message) {
		if(connected == 0)
			return "-1";
		
        // Uses the platform default charset, which suits plain ASCII commands; label text goes
        // through writeBig5 instead.
        byte[] msgBuffer = message.getBytes();
        
        try {
			outputStream.write(msgBuffer);
			
			return "1";
		} catch (IOException e) {
			return "-1";
		}
	}

	public String writeBig5(String message) {
		if(connected == 0)
			return "-1";

		byte[] msgBuffer = null;
		try {
			// Encodes with the Big5 charset, which covers traditional Chinese text.
			msgBuffer = message.getBytes("big5");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		try {
			outputStream.write(msgBuffer);

			return "1";
		} catch (IOException e) {
			return "-1";
		}
	}

	public String close(int delay) {
		try {
			// The wait comes first, giving the printer time to take the data already written
			// before the socket closes; connected is left at 1 afterwards.
			Thread.sleep(delay);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
		if (connected == 0)
			return "-1";

		try {
			socket.close();
		} catch (IOException e) {
			return "-1";
		}
		
		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
		return "1";
	}

	/**
	 * This method returns "-1" when connected is 0. Height is a double, so 28 is sent as "28.0 mm".
	 */
	public String setup(int width, double height, int speed, int density, int sensor, int vertical, int offset) {
		if (connected == 0)
			return "-1";

		String size = "SIZE " + width + " mm, " + height + " mm";
		String speed_value = "SPEED " + speed;
		String density_value = "DENSITY " + density;
		String sensor_value = "";

		// Sensor 0 sends a GAP line, 1 sends a BLINE line, and any other value sends an empty
		// line. For example, setup(44, 28, 5, 1, 0, 3, 0) sends SIZE 44 mm, 28.0 mm, SPEED 5,
		// DENSITY 1 and GAP 3 mm, 0 mm.
		if (sensor == 0) {
			sensor_value = "GAP " + vertical + " mm, " + offset + " mm";
		} else if (sensor == 1) {
			sensor_value = "BLINE " + vertical + " mm, " + offset + " mm";
		}

		String message = size + "\r\n" +
				speed_value + "\r\n" +
				density_value + "\r\n" +
				sensor_value + "\r\n";

		byte[] msgBuffer = message.getBytes();

		try {
			outputStream.write(msgBuffer);

			return "1";
		} catch (IOException e) {
			return "-1";
		}
	}

	public String clearBuffer() {
		if (connected == 0) {
			return "-1";
		}

		String message = "CLS\r\n";    
        byte[] msgBuffer = message.getBytes();
        
        try {
			outputStream.write(msgBuffer);
		} catch (IOException e) {
			return "-1";
		}
        
        return "1";
	}

	public String printLabel(int quantity, int copy) {
		if(connected == 0)
			return "-1";
		
		// printLabel(1, 1) sends "PRINT 1, 1", printing one label from the current buffer.
		String message = "PRINT " + quantity + ", " + copy + "\r\n";
		byte[] msgBuffer = message.getBytes();
        
        try {
			outputStream.write(msgBuffer);
			
			return "1";
		} catch (IOException e) {
			return "-1";
		}
	}
}
