/*
 * A settings and test screen for two serial devices, a printer and a display. onCreate fills the
 * port lists from the application's SerialPortFinder, keeps each preference summary showing its
 * chosen value, and copies a logo asset to local storage when the file is missing. Each test
 * button opens a port through AppApplication.getSerialPort with a device key and a baud key,
 * stores the stream in a static field, sends a fixed byte sequence and closes the port. Every
 * printer byte goes through print_avoid_EAGAIN, which retries on failure, while display bytes are
 * written directly. Start runs a background loop that prints once per second until Stop or onStop
 * clears bRunning.
 */
package tw.com.alrorel;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import com.norderen.ecr.serialport.SerialPort;
import com.norderen.ecr.serialport.SerialPortFinder;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class SerialPortPreferences extends PreferenceActivity {

	/**
	 * Uses the runtime class's simple name as the log tag.
	 */
	private String TAG = this.getClass().getSimpleName();
	public SerialPortFinder mSerialPortFinder;
	/**
	 * Static so the static print_avoid_EAGAIN helpers can write through mOutputStream_P; each
	 * printer action reassigns both from a freshly opened port before it sends anything.
	 */
	public static SerialPort mSerialPort_P = null;
	public static OutputStream mOutputStream_P = null;
	/**
	 * Display port and stream; serial_VFD writes to mOutputStream_V directly, so btnVFD must
	 * assign it first.
	 */
	public static SerialPort mSerialPort_V = null;
	public static OutputStream mOutputStream_V = null;
	private EditText fldTestString;
	/**
	 * fontSize and pageWidth_2_inches feed center(), which scales a character offset by fontSize.
	 */
	private int fontSize = 12;
	private int pageWidth_2_inches = 34;
	/**
	 * Pass counter for the Start loop: the worker adds 1 on each pass, serial_Start prints it, and
	 * btnStop resets it to 0.
	 */
	private Double dCounter = 0.0;
    private DecimalFormat df = new DecimalFormat("#");
    private Thread thread;
    /**
     * Loop flag for the Start worker. The worker sets it true itself, and btnStop or onStop clears
     * it; the worker notices only after it finishes the current pass and its 1 s sleep.
     */
    private boolean bRunning;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features have to be requested before setContentView adds content, so this call
		// comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		// Takes the shared finder from AppApplication; both device lists below are read from it.
		mSerialPortFinder = AppApplication.mSerialPortFinder;
		addPreferencesFromResource(R.xml.serial_port_preferences);
		setContentView(R.layout.serial_port_preferences);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// Devices
		final ListPreference devices = (ListPreference) findPreference("Printer");
        String[] entries_P = mSerialPortFinder.getAllDevices();
        String[] entryValues_P = mSerialPortFinder.getAllDevicesPath();
        ArrayList<String> alEntries =new ArrayList<String>();
        ArrayList<String> alEntryValues =new ArrayList<String>();
        // Drops every device whose name equals the excluded string, so the printer list never
        // offers it.
        for (int i =0; i < entries_P.length; i++) {
            if (!entries_P[i].equals("PL-200 USB")) {
                alEntries.add(entries_P[i]);
                Log.d(TAG, "entries_P[i]== " + entries_P[i]);
            }
        }
        // Each path is kept or dropped according to the name at the same index, so entries[i]
        // still names entryValues[i] after filtering.
        for (int i =0; i < entryValues_P.length; i++) {
            if (!entries_P[i].equals("PL-200 USB")) {
                alEntryValues.add(entryValues_P[i]);
                Log.d(TAG, "entryValues_P[i]== " + entryValues_P[i]);  
            }
        }
        String[] entries = new String[alEntries.size()];
        String[] entryValues = new String[alEntryValues.size()];
        for (int i = 0; i < alEntries.size(); i++) {
            entries[i] = alEntries.get(i);
        }
        for (int i = 0; i < alEntryValues.size(); i++) {
            entryValues[i] = alEntryValues.get(i);
        }
		devices.setEntries(entries);
		devices.setEntryValues(entryValues);
		// Shows the stored choice as the summary, and the listener keeps it up to date on each
		// change; returning true lets the new value be saved.
		devices.setSummary(devices.getValue());
		devices.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			public boolean onPreferenceChange(Preference preference,
											  Object newValue) {
				preference.setSummary((String) newValue);
				return true;
			}
		});

		// Devices
		final ListPreference devices_2 = (ListPreference) findPreference("VFD");
		// The display list is not filtered, so it can offer the device that was removed from the
		// printer list.
		entries = mSerialPortFinder.getAllDevices();
		entryValues = mSerialPortFinder.getAllDevicesPath();
		devices_2.setEntries(entries);
		devices_2.setEntryValues(entryValues);
		devices_2.setSummary(devices_2.getValue());
		devices_2.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			public boolean onPreferenceChange(Preference preference,
					Object newValue) {
				preference.setSummary((String) newValue);
				return true;
			}
		});

		// Baud rates
		final ListPreference baudrates = (ListPreference) findPreference("BAUD_Printer");
		// The baud, data bits, parity, stop bits and flow control choices come from the XML
		// resource; here each one only gets its summary wired, the same way as the devices.
		baudrates.setSummary(baudrates.getValue());
		baudrates
				.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
					public boolean onPreferenceChange(Preference preference,
							Object newValue) {
						preference.setSummary((String) newValue);
						return true;
					}
				});

		// Baud rates
		final ListPreference baudrates_2 = (ListPreference) findPreference("BAUD_VFD");
		baudrates_2.setSummary(baudrates_2.getValue());
		baudrates_2
				.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
					public boolean onPreferenceChange(Preference preference,
							Object newValue) {
						preference.setSummary((String) newValue);
						return true;
					}
				});

		// Data Bits
		final ListPreference data = (ListPreference) findPreference("DATA");
		data.setSummary(data.getValue());
		data
				.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
					public boolean onPreferenceChange(Preference preference,
							Object newValue) {
						preference.setSummary((String) newValue);
						return true;
					}
				});

		// Parity
		final ListPreference parity = (ListPreference) findPreference("PARITY");
		parity.setSummary(parity.getValue());
		parity
				.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
					public boolean onPreferenceChange(Preference preference,
							Object newValue) {
						preference.setSummary((String) newValue);
						return true;
					}
				});

		// Stop Bits
		final ListPreference stop = (ListPreference) findPreference("STOP");
		stop.setSummary(stop.getValue());
		stop
				.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
					public boolean onPreferenceChange(Preference preference,
							Object newValue) {
						preference.setSummary((String) newValue);
						return true;
					}
				});

		// Flow Control
		final ListPreference flowctl = (ListPreference) findPreference("FLOWCTL");
		flowctl.setSummary(flowctl.getValue());
		flowctl
				.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
					public boolean onPreferenceChange(Preference preference,
							Object newValue) {
						preference.setSummary((String) newValue);
						return true;
					}
				});

		fldTestString = (EditText) findViewById(R.id.fldTestString);
        // Pressing Enter in this field sends its text to the display through the listener below.
        fldTestString.setOnKeyListener(listener_fldTestString);

        ((RadioButton)findViewById(R.id.radioCut)).setChecked(true);

        ((Button)findViewById(R.id.btnStop)).setVisibility(View.GONE);

    	// Copy the logo asset to a local file if it is not there yet
    	try {
    		// Copies the asset only when the target file is missing, so later launches skip the
    		// copy; any failure is shown in the error dialog.
    		logo = new File(getFilesDir().getAbsolutePath() + "logo" + ".png");
    		if (!logo.exists()) {
    			FileOutputStream fos = new FileOutputStream(logo);
    			AssetManager assetManager = getAssets();
    			BufferedInputStream bis = new BufferedInputStream(assetManager.open("poslab.png"));
    			byte[] buffer = new byte[bis.available()];
    			bis.read(buffer);
    			fos.write(buffer);
    			fos.flush();
    			fos.close();
    			bis.close();
    		}
		} catch (Exception e1) {
			DisplayError(e1.toString());
		}
    	
	}
	
	private View.OnKeyListener listener_fldTestString = new View.OnKeyListener() {
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			// Consumes only the key-down of Enter. The key-up and all other keys return false, so
			// the field handles them as usual.
			if (event.getAction()== KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
				// send the test string to the VFD
				btnVFD(v);
				return true;
			}
			return false;
		}
	};

	public void btnPrinter(View view) {
		try {
			// Runs on the UI thread, so the screen waits while print_avoid_EAGAIN retries a
			// stalled write. The stream must be set before serial_Print runs, and the port is
			// closed only after the whole sequence is sent.
			mSerialPort_P = AppApplication.getSerialPort("Printer","BAUD_Printer");
	        Log.d(TAG, "mSerialPort_P== " + mSerialPort_P);
			mOutputStream_P = mSerialPort_P.getOutputStream();
			serial_Print();
			AppApplication.closeSerialPort();
		} catch (Exception e) {
			e.printStackTrace();
			DisplayError(e.toString());
		}
	}

	/**
	 * Runs 50 passes with a 100 ms pause on a thread of its own, so the screen is not held for
	 * the 5 s they take.
	 */
	public void btnBlack(View view) {
		new Thread() {
			@Override
			public void run() {
				try {
					mSerialPort_P = AppApplication.getSerialPort("Printer","BAUD_Printer");
					mOutputStream_P = mSerialPort_P.getOutputStream();
					for (int i=0; i<50; i++) {
						serial_Black();
						Thread.sleep(100);
					}
					AppApplication.closeSerialPort();
				} catch (Exception e) {
					// DisplayError builds a dialog, so it is posted back to the UI thread instead
					// of being called from this worker.
					runOnUiThread(() -> DisplayError(e.toString()));
				}
			}
		}.start();
	}

	public void btnVFD(View view) {
		try {
			// serial_VFD reads mOutputStream_V, so the port is opened and the stream stored before
			// the call; the port is then closed.
			mSerialPort_V = AppApplication.getSerialPort("VFD","BAUD_VFD");
			mOutputStream_V = mSerialPort_V.getOutputStream();
			serial_VFD();
			AppApplication.closeSerialPort();
		} catch (Exception e) {
			DisplayError(e.toString());
		}
	}

	/**
	 * Hides every other control and shows Stop, so only Stop can act while the worker runs.
	 */
	public void btnStart(View view) {
		try {
			((Button)findViewById(R.id.btnPrinter)).setVisibility(View.GONE);
			((Button)findViewById(R.id.btnBlack)).setVisibility(View.GONE);
			((Button)findViewById(R.id.btnVFD)).setVisibility(View.GONE);
			((Button)findViewById(R.id.btnStart)).setVisibility(View.GONE);
			((RadioButton)findViewById(R.id.radioCut)).setVisibility(View.GONE);
			((RadioButton)findViewById(R.id.radioBlack)).setVisibility(View.GONE);
			((Button)findViewById(R.id.btnStop)).setVisibility(View.VISIBLE);
			((Button)findViewById(R.id.btnOk)).setVisibility(View.GONE);
			thread = new Thread() {
				@Override
				public void run() {
					bRunning = true;
					// Each pass reopens and closes the printer port, reads the radio choice again,
					// then sleeps 1 s. A failed pass is only logged and the loop carries on.
					while (true && bRunning) {
						// The counter goes up before printing, so the first pass prints 1.
						dCounter++;
						try {
							mSerialPort_P = AppApplication.getSerialPort("Printer", "BAUD_Printer");
							mOutputStream_P = mSerialPort_P.getOutputStream();
							if (((RadioButton)findViewById(R.id.radioCut)).isChecked())
								serial_Start();
							else
								serial_Black();
							AppApplication.closeSerialPort();
						} catch (Exception e) {
							e.printStackTrace();
						}
						try {
							Thread.sleep(1000); // sleep for 1 second
						} catch (Exception e1) {
							e1.printStackTrace();
						}
				    }
				}
			};
			thread.start();
		} catch (Exception e) {
			DisplayError(e.toString());
		}
	}

	public void btnStop(View view) {
		try {
			((Button)findViewById(R.id.btnPrinter)).setVisibility(View.VISIBLE);
			((Button)findViewById(R.id.btnBlack)).setVisibility(View.VISIBLE);
			((Button)findViewById(R.id.btnVFD)).setVisibility(View.VISIBLE);
			((Button)findViewById(R.id.btnStart)).setVisibility(View.VISIBLE);
			((RadioButton)findViewById(R.id.radioCut)).setVisibility(View.VISIBLE);
			((RadioButton)findViewById(R.id.radioBlack)).setVisibility(View.VISIBLE);
			((Button)findViewById(R.id.btnStop)).setVisibility(View.GONE);
			((Button)findViewById(R.id.btnOk)).setVisibility(View.VISIBLE);
			dCounter = 0.0;
			// Only signals the worker, which leaves the loop after its current pass and sleep
			// rather than at once.
			if (thread.isAlive())
				bRunning = false;
		} catch (Exception e) {
			DisplayError(e.toString());
		}
	}

	public void btnClear(View view) {
		try {
			fldTestString.setText("");
		} catch (Exception e) {
			DisplayError(e.toString());
		}
	}

	public void btnOk(View view) {
		try {
			finish();
		} catch (Exception e) {
			DisplayError(e.toString());
		}
	}

	/**
	 * Turns each pair of hex digits into one byte, high digit first. For example "a5" gives (10 <<
	 * 4) + 5 = 165, stored as byte -91. The input needs an even length, because an odd one makes
	 * charAt(i+1) throw on the last digit.
	 */
	private static byte[] hexStringToByteArray(String s) {
	    int len = s.length();
	    byte[] data = new byte[len / 2];
	    for (int i = 0; i < len; i += 2) {
	        data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4)
	                    + Character.digit(s.charAt(i+1), 16));
	    }
	    return data;
	}

	/**
	 * Static, so failures are only printed as a stack trace rather than shown in a dialog. Chunks
	 * go out in a fixed order, and each one is retried until it is written.
	 */
	private static void serial_Print(){
		try {
		/* Initialize printer */
		print_avoid_EAGAIN(hexStringToByteArray("1b401d21111b6101")); // Center + Title (double Width + double Height)
		print_avoid_EAGAIN(hexStringToByteArray("b971a46cb56fb2bcc3d2a9fac1700a")); // Print Title String
	    print_avoid_EAGAIN(hexStringToByteArray("313033a67e30312d3032a4eb0a"));
	    print_avoid_EAGAIN(hexStringToByteArray("41422D31313232333334340a"));

	    /* Change to Center mode */
		print_avoid_EAGAIN(hexStringToByteArray("1b401b6101"));

	    print_avoid_EAGAIN(hexStringToByteArray("323031342d30312d3031202031"));
	    print_avoid_EAGAIN(hexStringToByteArray("313a32323a33330a"));
	    
	    print_avoid_EAGAIN(hexStringToByteArray("c048bef7bd583a3939392020202020"));
	    print_avoid_EAGAIN(hexStringToByteArray("20202020202020c160ad702432350a"));
	    
	    print_avoid_EAGAIN(hexStringToByteArray("c048bef7bd583a3939392020202020"));
	    print_avoid_EAGAIN(hexStringToByteArray("20202020202020c160ad702432350a"));

	    /* Print Barcode */
	    print_avoid_EAGAIN(hexStringToByteArray("1b401b61011d48001d68331d7701"));
		print_avoid_EAGAIN(hexStringToByteArray("1d6b451331303531304B4C34363636"));
		print_avoid_EAGAIN(hexStringToByteArray("3133363637323537"));

	    print_avoid_EAGAIN(hexStringToByteArray("1b40"));						// Initialize Printer

	    print_avoid_EAGAIN(hexStringToByteArray("1f510203"));
	    print_avoid_EAGAIN(hexStringToByteArray("001e00890002"));

	    print_avoid_EAGAIN(hexStringToByteArray("4142313132323333343431303230353233"));
	    print_avoid_EAGAIN(hexStringToByteArray("3939393930303030303132433030303030"));
	    print_avoid_EAGAIN(hexStringToByteArray("3031393030303030313534303938373635"));
	    print_avoid_EAGAIN(hexStringToByteArray("343331323334353637387964585A74344C"));
	    print_avoid_EAGAIN(hexStringToByteArray("414E3155484E2F6A316A75566352413D3D"));
	    print_avoid_EAGAIN(hexStringToByteArray("2F332F332FE4B9BEE99BBBE6B1A02f3130"));
	    print_avoid_EAGAIN(hexStringToByteArray("352f312f582fE58FA3E7BDA92f3231302f"));
	    print_avoid_EAGAIN(hexStringToByteArray("312f582fE7899BE5A5B62f32352f312f452f"));
	    print_avoid_EAGAIN(hexStringToByteArray("00dc002c0006"));
	    
	    print_avoid_EAGAIN(hexStringToByteArray("2f2f"));

	    print_avoid_EAGAIN(hexStringToByteArray("e58299e8a8bb"));
	    print_avoid_EAGAIN(hexStringToByteArray("e58299e8a8bb"));
	    print_avoid_EAGAIN(hexStringToByteArray("e58299e8a8bb"));
	    print_avoid_EAGAIN(hexStringToByteArray("e58299e8a8bb"));
	    print_avoid_EAGAIN(hexStringToByteArray("e58299e8a8bb"));
	    print_avoid_EAGAIN(hexStringToByteArray("e58299e8a8bb"));
	    print_avoid_EAGAIN(hexStringToByteArray("e58299e8a8bb"));
	    
	    print_avoid_EAGAIN(hexStringToByteArray("1b40a9b1b8b93030393939392dbef7"));
	    print_avoid_EAGAIN(hexStringToByteArray("30322da7c739393939393939390a"));
	
		print_avoid_EAGAIN(hexStringToByteArray("1b401b61011d2111"));
		print_avoid_EAGAIN(hexStringToByteArray("b068b366aec9bdd0c4e2b161b971a46cb56f"));
		print_avoid_EAGAIN(hexStringToByteArray("b2bcc3d2a9fac170"));

		// Cut the Receipt
		print_avoid_EAGAIN(hexStringToByteArray("1b64081b6d"));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void serial_Black(){
		try {
			/* Initialize printer */
			print_avoid_EAGAIN(hexStringToByteArray("1b401d2A3003"));
			// Each 384-byte row is all 0xff. The same array is sent three times between the header
			// chunk and the trailing chunk.
			byte[] black = new byte[384];
			for (int i=0; i<384; i++) {
				black[i] = (byte)0xff;
			}
		    print_avoid_EAGAIN(black);
		    print_avoid_EAGAIN(black);
		    print_avoid_EAGAIN(black);
		    
			print_avoid_EAGAIN(hexStringToByteArray("1d2f00"));
		} catch (Exception e) {
			DisplayError(e.toString());
		}
	}

	private void serial_Start(){
		try {
			
			print_avoid_EAGAIN(hexStringToByteArray("1b401d21111b6101")); // Center + Title (double Width + double Height)
			print_avoid_EAGAIN(hexStringToByteArray("b971a46cb56fb2bcc3d2a9fac1700a")); // Print Title String
			
		    serial_Black();
			
		    print_avoid_EAGAIN(0x1b); // ESC
		    print_avoid_EAGAIN(0x24); // 36
		    // The "#" pattern prints the counter with no decimals, so 3.0 becomes "3"; getBytes
		    // uses the platform default charset.
		    print_avoid_EAGAIN(("testing data ... " + df.format(dCounter)).getBytes());
		    print_avoid_EAGAIN(hexStringToByteArray("0a0a0a0a0a"));

		    print_avoid_EAGAIN(0x1d); // GS
		    print_avoid_EAGAIN(0x56); // 86
		    print_avoid_EAGAIN(0x01); // 1
		} catch (Exception e) {
			DisplayError(e.toString());
		}
	}
	
	private void serial_VFD(){
		// These writes skip the retry helper, so the first failed write ends the sequence and goes
		// to the error dialog.
		try {
			
			/* Initialize the display */
			mOutputStream_V.write(0x1b);
			mOutputStream_V.write(0x40);

			// An empty field sends two default lines, and any other text is sent as one line;
			// every line ends in 0x0D then 0x0A.
			if (fldTestString.getText().toString().isEmpty()) {
				mOutputStream_V.write(new String("WELCOME").getBytes());
				mOutputStream_V.write(0x0D);
				mOutputStream_V.write(0x0A);
				mOutputStream_V.write(new String("Thank  You").getBytes());
				mOutputStream_V.write(0x0D);
				mOutputStream_V.write(0x0A);
			} else {
			    mOutputStream_V.write(new String(fldTestString.getText().toString()).getBytes());
			    mOutputStream_V.write(0x0D);
			    mOutputStream_V.write(0x0A);
			}
		} catch (Exception e) {
			DisplayError(e.toString());
		}
	}

	/**
	 * Shows a cancelable dialog with the message; the OK handler is empty, so pressing OK only
	 * dismisses it. Builds views, so callers have to be on the UI thread.
	 */
	private void DisplayError(String msg)
	{
    	AlertDialog.Builder b = new AlertDialog.Builder(this);
    	b.setTitle("Error");
    	b.setMessage(msg);
    	b.setCancelable(true);
		b.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) { 
			}
		});
		b.show();
	}

	private int center(int len, int pageWidth){
		int retVal = 0;
		try {
			// Integer division happens before the scaling, e.g. len 10 on width 34 gives (34 - 10)
			// / 2 * 12 = 144; a len above pageWidth gives a negative result.
			retVal = (pageWidth - len) / 2 * fontSize;
		} catch (Exception e) {
			DisplayError(e.toString());
		}		
		return retVal;
	}

	@Override
	public void onStop() {
	  super.onStop();
	  // Signals the Start loop to end and closes the port when the screen is no longer visible.
	  if (thread != null && thread.isAlive())
		  bRunning = false;
	  AppApplication.closeSerialPort();
	}

	int LineFeedPixels;
	int bmWidth, bmHeight;
	int[] dots, dots_39;
	Bitmap bitmap;
	int imgPos;
	/**
	 * Set in onCreate to the local copy of the logo asset.
	 */
	private File logo;
	
    public static void print_avoid_EAGAIN(int val) {
    	try {
    		// Sends one byte, the low 8 bits of val, and flushes. Any failure waits 50 ms and
    		// tries again with no limit, so the caller blocks until a write succeeds. An
    		// interrupted sleep is the only other way out, and it is printed.
    		while (true) {
    			try {
    				mOutputStream_P.write(val);
    				mOutputStream_P.flush();
    				return;
    			} catch (Exception e) {
    				Thread.sleep(50);
    			}
    		}
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

    /**
     * Same retry loop for a whole array, so a failed chunk is sent again in full after each 50 ms
     * wait.
     */
    public static void print_avoid_EAGAIN(byte[] val) {
    	try {
    		while (true) {
    			try {
    				mOutputStream_P.write(val);
    				mOutputStream_P.flush();
    				return;
    			} catch (Exception e) {
    				Thread.sleep(50);
    			}
    		}
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
}
