/*
 * Shows a list of receipt lines, received under the intent extra "data", as a bitmap and sends it
 * to a USB or built-in receipt printer, returning RESULT_OK to the caller afterwards. onCreate
 * renders one text band per line into the bitmap, and onResume opens the printer and polls once a
 * second until it is open. Once it is open, DotModePrint packs the bitmap into one-bit raster rows
 * in the PrinterThread buffer and sets that thread's enablePrint flag. The worker then writes the
 * buffer, sends a cut and finishes the activity. The static DotLineWidth and DotLineBytes come
 * from the printer's reported dot width and size both the raster rows and the buffer.
 */
package tw.com.alrorel.SDKPrint;

import CommDevice.USBPort;

import aclasdriver.Printer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.http.util.ByteArrayBuffer;

import tw.com.alrorel.LogExceptionHandler;
import tw.com.alrorel.R;

public class AclasPrinterCheckOutActivity extends Activity
{
    private final static String tag = "AclasArmPosDBGPrinter";
    public static ViewGroup cPrinter;
    private Printer mprinter;//aclas printer
    // 0: 2 inch, 1: 3 inch
    static int             PrinterType  = 1;
    /**
     * Dots per raster row; optPrinter replaces it with GetDotWidth only when that value is
     * positive, and setPrinterType replaces it unconditionally.
     */
    static int             DotLineWidth = 384;
    /**
     * Bytes per raster row, eight dots each: 384 gives 48, 576 gives 72. The static initializer
     * runs once, so every later change to DotLineWidth must recompute this too.
     */
    static int DotLineBytes = DotLineWidth/8;
    private Bitmap         PrnPluBitMap;
    private Canvas         PluCanvas;
    private ArrayList<String> listPrinter;
    private Spinner spUsb;
    private RadioButton rb2Inch, rb3Inch;
    private LinearLayout layoutPrint;
    private CheckBox cbEpson;
    private Button btnConfirm;
    private final int DEFAULT_CONTRAST = 1;
    private int Contrast = DEFAULT_CONTRAST;
    private final int MIN_CONTRAST = 1;
    private final int MAX_CONTRAST = 8;
    private CheckBox cbSerialEnable = null;
    private EditText etSleep = null;
    private int iSleepTime = 2000;
    private Spinner spMode = null;
    private ImageView showview;
    boolean bStdEpson = false, bFlagEpson = false;
    boolean bFlagPrinterOpen = false;
    /**
     * Alpha 3 of 255 draws the text almost transparent, but picutre_bmp_print sets a dot for any
     * pixel other than 0 or 0xFFFFFFFF, so these faint pixels still print black.
     */
    private int printAppha=3;
    private Button bPrint;
    private Button bFeed;
    private Button bCut;
    private Button bContinue;
    private SeekBar sbContrast;
    //save print data
    private PrinterThread pThread = null;
    private BoardType board = BoardType.getBoard();
    private DOT_MODE_SHARP DotModeSharp = DOT_MODE_SHARP.vertical;
    /**
     * Set once the polling runnable has queued the receipt; it is never reset, so a later resume
     * does not queue it again.
     */
    private boolean isPrint = false;
    /**
     * Failed Open attempts counted by optPrinter; waitcount counts polling ticks spent waiting for
     * an open printer.
     */
    private int count = 0;
	private int waitcount = 0;
	/**
	 * 0 or 1, passed to SetPrintMode; onCreate derives it from bStdEpson and the CPU architecture,
	 * and the mode spinner can overwrite it.
	 */
	private int print_mode=0;

    /**
     * Builds each raster row MSB first, so pixel x sets bit 0x80>>(x%8) of byte x/8: x=10 is byte
     * 1, mask 0x20. Transparent (0) and opaque white (0xFFFFFFFF) pixels clear their bit, and
     * every other pixel sets it. Rows are appended to the worker's buffer top to bottom, one
     * DotLineBytes block per row.
     */
    private void picutre_bmp_print(Bitmap bmp)
    {
        int height = bmp.getHeight(); // 取得圖片高度
        int width = bmp.getWidth(); // 取得圖片寬度
        byte[] BitMapBuf;
        int byteofline = DotLineBytes;

        Log.d(tag, "kwq print picutre_bmp_print width:"+width+" h:"+height+" line:"+byteofline);


       // The clamp keeps every written byte index j/8 inside the DotLineBytes-long row buffer.
       if (width > DotLineWidth)
        {
            width = DotLineWidth;
        }
       // One row buffer is reused for all rows; bits inside the bitmap width are rewritten on
       // every row, and bytes past it stay zero from allocation.
       BitMapBuf = new byte[byteofline];
       // The 8 spare ints absorb the last partial group: with width 383 the inner loop reads index
       // 383, which getPixels never writes, so it stays 0 and prints white.
       int[] tmpbuf = new int[width+8];
       for(int i=0;i<height;i++){
           // Copies row i into tmpbuf with stride width, so tmpbuf[x] is the colour at (x, i).
           bmp.getPixels(tmpbuf,0 ,width, 0, i, width, 1);
           for(int j=0;j<width;j+=8){
                for(int k=0;k<8;k++){
                   if(tmpbuf[j+k]==0 || tmpbuf[j+k]==0xFFFFFFFF){
                       BitMapBuf[j/8] &= (~(0x80>>k));
                   }
                    else{
                       BitMapBuf[j/8] |= 0x80>>k;
                   }
                }
           }

           if (pThread != null)
           {
                // Each row is appended at full DotLineBytes length even when the bitmap is
                // narrower, so every row in the buffer has the printer's width.
                pThread.appendPrintData(BitMapBuf, 0, DotLineBytes);
           }
       }
   }

    /**
     * Runs in a fixed order. Clearing first drops rows left from an earlier job. The raster rows
     * are appended next, and startPrintData is called last, so the worker, which looks at
     * enablePrint every 50 ms, never starts on a half-filled buffer.
     */
    private void DotModePrint()
    {
        Log.d(tag, "DotModePrint :sharp is " + DotModeSharp);
            if (pThread != null)
            {
                pThread.clearPrintBuffer();
            }

            // No bitmap is built from a missing or empty line list: nothing is queued.
            if (PrnPluBitMap != null)
                picutre_bmp_print(PrnPluBitMap);

            if (pThread != null)
            {
                pThread.startPrintData();
            }
    }
    
    /**
     * Stays null when the intent has no extras or no list; each entry's getTextSize is both its
     * font size and its row height in pixels.
     */
    public ArrayList<Receiptlines> plulineTbl3;
    private Runnable   runnable;
   /**
    * Created while the activity is constructed on the main thread, so the polling runnable posted
    * to it runs on the UI thread.
    */
   private Handler    handler = new Handler();

    private boolean bVisible = false;//LongClick visible
    /**
     * USB device name passed to USBPort; empty means Open is called with a null port.
     */
    private String strPrinterSerial = "";

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.printer_main);

        //init some thing
        waitcount = 0;
        count = 0;

        try
        {
            // Any failure here, such as a missing extras bundle, is caught and leaves plulineTbl3
            // null, which InitBitMapInvoice in turn absorbs.
            plulineTbl3=(ArrayList<Receiptlines>)getIntent().getExtras().getSerializable("data");
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }

        cPrinter = (ViewGroup) findViewById(R.id.container_printer);
        Log.d(tag, "Printer ---> onCreate, width = " + cPrinter.getWidth() + ",height = " + cPrinter.getHeight());
        mprinter = new Printer();
        // Takes the device name of USB port index 0; an empty name later means the printer is
        // opened without a USB port.
        strPrinterSerial = USBPort.getDeviceName(0);
        bStdEpson = Printer.isEpsonPrinter(strPrinterSerial);
        //test only
        if(bFlagEpson)
            bStdEpson = true;
        // A printer detected as standard uses mode 0, any other uses mode 1.
        if(!bStdEpson)
            print_mode = 1;
        else
            print_mode = 0;
        // Architecture overrides the choice above. "armv7l" uppercases to "ARMV7L" and contains
        // ARM, so with no USB device name that case forces mode 0 and the standard flag. Any
        // non-ARM value such as "X86" forces mode 1 whatever the printer is.
        String archStr = System.getProperty("os.arch").toUpperCase();
        if(archStr.contains("ARM")){
            if(strPrinterSerial.length() == 0){
                print_mode = 0;
                bStdEpson = true;
            }
        }
        else{
            print_mode = 1;
        }
        Log.d(tag, " print_mode:"+print_mode+" strPrinterSerial:"+strPrinterSerial+" bStdEpson:"+bStdEpson+" archStr:"+archStr);
        // Must follow the steps above: InitWidget renders the receipt from plulineTbl3 and picks
        // the mode spinner entry from bStdEpson.
        InitWidget();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onResume() {
        Log.d(tag, "onResume-----------:");
        super.onResume();
        // Opens before the runnable is posted; the runnable only watches bFlagPrinterOpen and
        // calls Open again only in no case, so retries come from a later resume, the confirm
        // button or a type change.
        optPrinter(true);
        Log.d(tag, "onResume---end--------border:"+board.toString());
        // 每秒檢查一次印表機是否已開啟，開啟後才列印
        runnable=new Runnable(){
            @Override
            public void run() {
                if(!(isPrint)){
                    if(!(bFlagPrinterOpen)){
                        handler.postDelayed(runnable,1000);
                        Log.d(tag,"onResume bFlagPrinterOpen = false");
						if(waitcount>=6){
							Toast.makeText(AclasPrinterCheckOutActivity.this, "印表機無法列印", Toast.LENGTH_SHORT).show();
                            finish();
						}
						waitcount++;
                        return;
					}
                    Log.d(tag,"onResume dot print star");
                    DotModePrint();
                    isPrint = true;
                    Log.d(tag, "onResume---end--------border:" + board.toString());
                }else{
					handler.postDelayed(runnable,1000);
				}
            }
        };
        handler.postDelayed(runnable, 1000);
    }

    /**
     * Opening sets the mode flag and opens on the named USB port or without one. A return of 1 or
     * more counts as success and starts a fresh PrinterThread. On failure only count grows, and
     * the fourth failure (count already 3) toasts and finishes with RESULT_OK. Closing acts only
     * when a thread exists, that is, after a successful open.
     */
    private void optPrinter(boolean bOpen)
    {
        if (bOpen)
        {
            int retopen = 0;
            if(!strPrinterSerial.isEmpty()){
                Log.d(tag, "Printer open set !strPrinterSerial.isEmpty()");
                if(bStdEpson)
                    mprinter.SetStdEpsonMode(1);
                else
                    mprinter.SetStdEpsonMode(0);
                USBPort mUsb = new USBPort("", strPrinterSerial, "");
                retopen = mprinter.Open(PrinterType, mUsb);
            }
            else
                retopen = mprinter.Open(PrinterType, null);
            Log.d(tag, "Printer open set strPrinterSerial:=="+strPrinterSerial);
            Log.d(tag, "optPrinter retopen=="+retopen);
            if (retopen >= 1)
            {
                bFlagPrinterOpen = true;
                Log.d(tag, "optPrinter bFlagPrinterOpen=="+bFlagPrinterOpen);
                int ret = mprinter.SetPrintMode(print_mode);
                Log.d("AclasArmPosDBGPrinter", "Printer open set print mode result:"+ret+" print_mode:"+print_mode);
                int width = mprinter.GetDotWidth();
                Log.d("AclasArmPosDBGPrinter", "Printer get dot width:"+width);
                // A zero or negative width keeps the previous value; a reported 576 gives
                // DotLineBytes 72.
                if(width>0)
                    DotLineWidth = width;
                DotLineBytes = DotLineWidth/8;
                // The thread is built after DotLineBytes is updated because its buffer is sized
                // from DotLineWidth: 384/8*16*1024 = 786432 bytes initially.
                pThread = new PrinterThread();
                pThread.start();
                InitInterface(true);
            }
            else
            {
				if(count>=3){
				   Toast.makeText(this, "印表機無法列印 Error code: " + retopen, Toast.LENGTH_SHORT).show();
                   finishView();
				}else{
					count++;
				}
            }
        }
        else
        {
            if (pThread != null)
            {
                // The worker sees runflag false after at most one 50 ms sleep, but join also waits
                // out a serial-mode iSleepTime or the 2000 ms post-print pause, blocking the UI
                // thread meanwhile.
                pThread.runflag = false;
                try
                {
                    pThread.join();
                }
                catch (java.lang.Exception e)
                {
                }

                pThread = null;
                Log.d(tag, "Printer ---> optPrinter false");
                bFlagPrinterOpen = false;
                // Stop and Close come only after the worker has ended, so no WriteMix is running
                // while the port closes.
                mprinter.Stop();
                mprinter.Close();
                Log.d(tag, "Printer ---> optPrinter false ");
            }
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Closing before removing the runnable means a tick already queued sees bFlagPrinterOpen
        // false and only reposts, which removeCallbacks then cancels.
        optPrinter(false);
        if(handler!=null){
               handler.removeCallbacks(runnable);
        }
        Log.d(tag, " ------------------> onPause");
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // After onPause pThread is already null, so this call does nothing; the Close below still
        // runs whenever mprinter exists.
        optPrinter(false);
        if (mprinter != null)
        {
        	bFlagPrinterOpen = false;
            mprinter.Close();
        }
        Log.d(tag, "Printer ---> onDestroy");
    }
    
    /**
     * Used both after a successful print and after repeated open failures, so the caller receives
     * RESULT_OK with an empty intent in either case.
     */
    private void finishView() {
    	Intent i = new Intent();
        // 設定回覆代碼
        setResult(RESULT_OK,  i);
        // 結束並將控制權返回呼叫端
        finish();
    }

    /**
     * Wires every control once from onCreate. Init_spUsb must run before Init_LongClick because
     * the long-press handler uses layoutPrint, which Init_spUsb looks up.
     */
    private void InitWidget()
    {
        InitBitMap();
        Init_bFeed();
        Init_bConitnue();
        Init_bCut();
        Init_sbContrast();
        Init_spUsb();
        Init_cbEpson();
        Init_btnConfirm();
        Init_bPrint();
        InitBitMap();
        Init_LongClick();
        cbSerialEnable = (CheckBox)findViewById(R.id.cbSerialPrint);
        etSleep = (EditText)findViewById(R.id.etsleeptime);
        if(bFlagEpson){
            LinearLayout lt = (LinearLayout)findViewById(R.id.ltSerial);
            lt.setVisibility(View.GONE);
        }
       cbSerialEnable.setChecked(false);
        cbSerialEnable.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // The checkbox only affects a running worker; with no open printer the click
                // changes nothing but the box itself.
                boolean bFlag =  cbSerialEnable.isChecked();
                if(pThread!=null)
                {
                    pThread.setFlagSerielPrint(bFlag);
                    readSleepTime();
                }
            }
        });
        spMode = (Spinner)findViewById(R.id.spinnerMode);
        // The item position is the print mode, 0 for standard and 1 otherwise, matching the
        // setSelection calls below.
        spMode.setOnItemSelectedListener(new AdapterView. OnItemSelectedListener(){
            public void onItemSelected(AdapterView <?> parent , View view , int pos , long id) {
                print_mode = spMode.getSelectedItemPosition();
                if(mprinter!=null)
                    mprinter.SetPrintMode(print_mode);
            }
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Disabled, so the mode follows bStdEpson instead of the user's choice.
        spMode.setEnabled(false);
        if(bStdEpson)
            spMode.setSelection(0);
        else
            spMode.setSelection(1);
        cbSerialEnable = (CheckBox)findViewById(R.id.cbSerialPrint);
        etSleep = (EditText)findViewById(R.id.etsleeptime);
        if(bFlagEpson){
            LinearLayout lt = (LinearLayout)findViewById(R.id.ltSerial);
            lt.setVisibility(View.GONE);
        }
        cbSerialEnable.setChecked(false);
        cbSerialEnable.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                boolean bFlag =  cbSerialEnable.isChecked();
                if(pThread!=null)
                {
                    pThread.setFlagSerielPrint(bFlag);
                    readSleepTime();
                }
            }
        });
        rb2Inch = (RadioButton) findViewById(R.id.rb2Inch);
        rb3Inch = (RadioButton) findViewById(R.id.rb3Inch);
        // Each button reopens the printer with its type, 0 for 2 inch and 1 for 3 inch, through
        // setPrinterType.
        rb2Inch.setOnClickListener( new View.OnClickListener() {
            public void onClick(View arg0) {
                setPrinterType(0);
            }
        });
        rb3Inch.setOnClickListener( new View.OnClickListener() {
            public void onClick(View arg0) {
                setPrinterType(1);
            }
        });
        rb3Inch.setChecked(true);
        setPrinterType(1);
    }

    private void InitBitMap() {
        InitBitMapInvoice();
    }
    /**
     * The bitmap height is the sum of all text sizes, and each line's baseline is the running
     * total. Sizes 30, 24 and 24 give height 78 with baselines 30, 54 and 78. A null list throws
     * inside the try, and an empty list asks for a zero-height bitmap, which createBitmap rejects;
     * either way PrnPluBitMap is not replaced. The width is DotLineWidth at call time: 384, a
     * value kept from an earlier open, or the 576 fallback below.
     */
    private void InitBitMapInvoice() {
        try {
            if (DotLineWidth <= 0) {
                Log.e("AclasArmPosDBGPrinter", "InitBitMap DotLineWidth:" + DotLineWidth);
                if (PrinterType == 0) {

                }
                // Catches a zero width that setPrinterType can store when GetDotWidth returns 0.
                DotLineWidth = 576;
            }
            int receiptwide = DotLineWidth;
            int x_start = 0;
            Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            int y_pixelplu = 0;
            for(int i=0;i<plulineTbl3.size();i++){
                y_pixelplu += plulineTbl3.get(i).getTextSize();
            }
            PrnPluBitMap = Bitmap.createBitmap(receiptwide, y_pixelplu, Bitmap.Config.ARGB_8888);
            PluCanvas = new Canvas(PrnPluBitMap);
            // The transparent fill leaves background pixels at 0, which picutre_bmp_print turns
            // into white dots.
            PluCanvas.drawColor(Color.TRANSPARENT);
            Paint mPluPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mPluPaint.setColor(Color.BLACK);
            mPluPaint.setAlpha(printAppha);
            // A missing font asset throws and is caught below, leaving the previous bitmap in
            // place.
            Typeface mPluType = Typeface.createFromAsset(getAssets(), "mingliu.ttc");
            mPluPaint.setTextSize(30);
            mPluPaint.setTypeface(mPluType);
            y_pixelplu = 0;
            for(int i=0;i<plulineTbl3.size();i++){
                mPluPaint.setTextSize(plulineTbl3.get(i).getTextSize());
                mPluPaint.setTextAlign(Paint.Align.LEFT);
                mPluPaint.setStrokeWidth(0);
                mPaint.setAntiAlias(false);
                y_pixelplu+=plulineTbl3.get(i).getTextSize();
                PluCanvas.drawText(plulineTbl3.get(i).getText(), x_start, y_pixelplu, mPluPaint);
            }
            showview = (ImageView) findViewById(R.id.imageView_show);
            showview.setImageBitmap(PrnPluBitMap);
        }
        catch(Exception ex){
            ex.printStackTrace();
            LogExceptionHandler.log(ex);
        }
    }

    /**
     * Closes and reopens the printer with the new type. On success only the open flag and the dot
     * width are refreshed; the running PrinterThread, its buffer and the print mode are kept, and
     * a failure leaves bFlagPrinterOpen false.
     */
    private void setPrinterType(int type)
    {
        if(type == PrinterType)
            return;
        PrinterType = type;
        if(mprinter!=null)
        {
        	bFlagPrinterOpen = false;
            mprinter.Close();
            if(bStdEpson)
                mprinter.SetStdEpsonMode(1);
            else
                mprinter.SetStdEpsonMode(0);
            int iRet;
            if(!strPrinterSerial.isEmpty()){
                USBPort mUsb = new USBPort("", strPrinterSerial, "");
                iRet = mprinter.Open(PrinterType, mUsb);
            }
            else
                iRet = mprinter.Open(PrinterType, null);
            if(iRet >= 1)
            {
            	bFlagPrinterOpen = true;
                DotLineWidth = mprinter.GetDotWidth();
                DotLineBytes = DotLineWidth/8;
            }
        }
        // Keeps exactly one radio button checked: type 0 checks rb2Inch and clears rb3Inch.
        rb2Inch.setChecked(type==0?true:false);
        rb3Inch.setChecked(type==1?true:false);
    }
    /**
     * 初始化開關狀態
     */
    private void InitInterface(boolean bFlag)
    {
        try
        {
            // Called with true after a successful open; the catch covers controls that were not
            // found in the layout.
            rb2Inch.setEnabled(bFlag);
            rb3Inch.setEnabled(bFlag);
            bPrint.setEnabled(bFlag);
            bFeed.setEnabled(bFlag);
            bCut.setEnabled(bFlag);
            sbContrast.setEnabled(bFlag);
        }
        catch(java.lang.Exception ex)
        {
            ex.printStackTrace();
        }
    }

    private enum DOT_MODE_SHARP {
        vertical, triangle, picture, picture_text, picture_bmp
    }

    private void Init_bPrint() {
        bPrint = (Button) findViewById(R.id.button_print);
        bPrint.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            // Reprints on demand: the mode is re-read from the spinner, mode 0 only shows a toast
            // and queues nothing, and mode 1 re-runs DotModePrint with the current bitmap.
            if(!bFlagPrinterOpen)
                return;
	        if (spMode != null) 
	        {
	            print_mode = spMode.getSelectedItemPosition();
	        }
            if(print_mode == 0)
            {
                Toast.makeText(AclasPrinterCheckOutActivity.this, "print_mode == 0", Toast.LENGTH_SHORT).show();
            }
            else
            {
            Log.d(tag, "dot print");
            Toast.makeText(AclasPrinterCheckOutActivity.this, "print_mode == DotModePrint", Toast.LENGTH_SHORT).show();
            DotModePrint();
            }
            }
        });
    }
    private void Init_bFeed() {
        bFeed = (Button) findViewById(R.id.button_feed);
        bFeed.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(!bFlagPrinterOpen)
                    return;
                // The return value is only logged; a failed feed shows nothing to the user.
                int feedret = mprinter.Feed(10);
                Log.d(tag, "feed, ret = " + feedret);
            }
        });
    }

    private void Init_bCut()
    {
        bCut = (Button) findViewById(R.id.button_cut);
        bCut.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                if(!bFlagPrinterOpen)
                    return;
                // Sends the same full-cut bytes as printData's case 0, directly and outside the
                // worker's buffer lock.
                int ret = mprinter.Write(new byte[] { 0x1D, 0x56, 0 });
                Log.d(tag, "cut, ret = " + ret);
            }
        });
    }

    private void Init_bConitnue()
    {
        bContinue = (Button) findViewById(R.id.button_continue);
        bContinue.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // Unlike the other buttons, this one does not check bFlagPrinterOpen.
                mprinter.Conitnue();
            }
        });
    }

    private void Init_sbContrast()
    {
        sbContrast = (SeekBar) findViewById(R.id.seek_adjust);
        // Progress runs 0 to 7 and onProgressChanged maps it to contrast 1 to 8: progress 4 gives
        // Contrast 5.
        sbContrast.setMax(MAX_CONTRAST - MIN_CONTRAST);
        sbContrast.setProgress(0);
        sbContrast.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {
                // Contrast is sent only when the thumb is released, and a return of 0 is reported
                // as success. In mode 1 the bitmap is rendered again but not reprinted.
                int iRet = mprinter.SetContrast(Contrast);
                if(1 == print_mode)
                    InitBitMap();
                String info = "Set contrast " + String.valueOf(Contrast) + (iRet==0?" success":" fail");
                Log.d(tag, "set Contrast = " + Contrast+" ret:"+iRet+" print_mode:"+print_mode);
                Toast.makeText(AclasPrinterCheckOutActivity.this, info, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
                Log.d(tag, "progress = " + progress);
                Contrast = MIN_CONTRAST + progress;
                Log.d("AclasArmPosDBGPrinter", "onProgressChanged  progress:" + progress+" Contrast:"+Contrast);
            }
        });
    }

    //for set Debug Layout visiable
    private void Init_LongClick()
    {
        TextView tvDouble = (TextView) findViewById(R.id.tvPrnType);
        tvDouble.setOnLongClickListener(new View.OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View v)
            {
                bVisible = !bVisible;
                layoutPrint.setVisibility(bVisible ? View.VISIBLE : View.GONE);
                sbContrast.setVisibility(bVisible ? View.VISIBLE : View.GONE);
                // Returning false leaves the long press unconsumed, so the view's normal click
                // handling still runs.
                return false;
            }
        });
    }

    // get Usb info
    private void Init_spUsb()
    {
        layoutPrint = (LinearLayout) findViewById(R.id.layoutPrint);
        spUsb = (Spinner) findViewById(R.id.spinnerUsb);
        listPrinter = Printer.getPrinterList();
        // With an empty list the spinner has no adapter, so its selected position is -1, which the
        // confirm button checks.
        if (listPrinter.size() > 0)
        {
            ArrayAdapter<String> adapter_Printer = new ArrayAdapter<String>(this,
                    android.R.layout.simple_dropdown_item_1line);
            adapter_Printer.addAll(listPrinter);
            adapter_Printer.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spUsb.setAdapter(adapter_Printer);
            spUsb.setOnItemSelectedListener(new spUsb_OnItemSelectedListener());
        }
    }
    public class spUsb_OnItemSelectedListener implements AdapterView.OnItemSelectedListener
    {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id)
        {
        }

        @Override
        public void onNothingSelected(AdapterView<?> arg0)
        {
            Log.d(tag, "nothing select");
        }
    }

    // A blank or non-numeric box keeps the current sleep time.
    private void readSleepTime()
    {
        try
        {
            int iVal = Integer.parseInt(etSleep.getText().toString());
            // Zero and negative numbers are ignored too: "500" sets 500 ms, while "0" keeps the
            // old value.
            if(iVal>0)
                iSleepTime = iVal;
        }
        catch (NumberFormatException e)
        {
        }
    }

    private void Init_cbEpson()
    {
        cbEpson = (CheckBox) findViewById(R.id.cbEpson);
    }

    private void Init_btnConfirm()
    {
        btnConfirm = (Button) findViewById(R.id.btn_change);
        btnConfirm.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // The checkbox decides standard mode, and the mode spinner is moved to match it.
                bStdEpson = cbEpson.isChecked();
                spMode.setSelection(bStdEpson?0:1);
                int iPos = spUsb.getSelectedItemPosition();
                // With no printer listed nothing is selected, and the current device is kept.
                if (iPos >= 0)
                    strPrinterSerial = listPrinter.get(iPos);
                // 以新設定重新開啟印表機
                optPrinter(false);
                // Closing first joins the old worker and releases the port before the printer
                // opens with the new serial and mode flag.
                optPrinter(true);
            }
        });
    }

    //Print thread
    class PrinterThread extends Thread
    {
        ReentrantLock bufferLock = new ReentrantLock();

       
        boolean runflag = false;
        boolean enablePrint = false;

        /**
         * Passed to printData on every print, so each receipt ends with the half-cut command.
         */
        public int cutterType = 1;     //0: full cutter, 1: half cutter 2: no cut
        /**
         * When true, enablePrint stays set after each print, so the same buffer prints again after
         * iSleepTime milliseconds until the box is unchecked.
         */
        public boolean bSerial = false;
        ByteArrayBuffer printerBuffer = new ByteArrayBuffer((DotLineWidth/8) * 16 *1024);

        public synchronized void clearPrintBuffer()
        {
            bufferLock.lock();
            printerBuffer.clear();
            bufferLock.unlock();
        }

        public synchronized void appendPrintData(byte[] data, int offset, int len)
        {
            bufferLock.lock();
            printerBuffer.append(data, offset, len);
            bufferLock.unlock();
        }

        /**
         * Returns -1 with no printer object, 1 when a print is already pending, and 0 when this
         * call enabled it.
         */
        public synchronized int startPrintData()
        {
            if (mprinter == null)
                return -1;
            if (enablePrint == true)
                return 1;            
            enablePrint = true;
            return 0;
        }
        
        public synchronized void setFlagSerielPrint(boolean bFlag)
        {
            bSerial = bFlag;
        }

        // -1, nothing to do
        // 0, full cut
        // 1, half cut
        // 2, no cut
        private synchronized int printData(int cuttype)
        {
            int ret = 0;
            byte[] cutcmd = new byte[] {0x1D, 0x56, 0};
            byte[] halfcutcmd = new byte[] {0x1D, 0x56, 1};

            if (printerBuffer.length() > 0)
            {
                bufferLock.lock();
                ret = mprinter.WriteMix(printerBuffer.toByteArray());
                Log.d(tag,"kwq print printData printerBuffer len:"+printerBuffer.length());
                if (cuttype >= 0)
                {
                    if(print_mode!=0)
                        mprinter.SetPrintMode(0);
                    switch (cuttype)
                    {
                        case 0:  mprinter.Write(cutcmd); break;
                        case 1: mprinter.Write(halfcutcmd); break;
                        case 2: break;
                    }
                    if(print_mode!=0)
                        mprinter.SetPrintMode(1);
                }
                bufferLock.unlock();
            }
            return ret;
        }

        public synchronized boolean checkPaper() {
            boolean havePaper;
            havePaper = mprinter.IsPaperExist();
            return havePaper;
        }

        @Override
        public void run()
        {
            super.run();

            // The paper check runs when timer++ exceeds timerMax. Starting at 0 with timerMax 5,
            // ticks 1 to 6 raise timer to 6 and tick 7 checks and resets, so paper is polled about
            // every 350 ms. After a successful print, timerMax 10 stretches the next check to 12
            // ticks. havePaper starts true, so a job queued before the first check prints without
            // one.
            int timer = 0;
            int timerMax = 5;
            boolean havePaper = true;
            while (runflag)
            {
                try
                {
                    sleep(50);
                }
                catch (InterruptedException e1)
                {
                    e1.printStackTrace();
                }

                // Checked again after sleeping so a shutdown requested during the sleep prints
                // nothing.
                if (!runflag)
                    break;
                // Skips work while setPrinterType or an open failure has the printer marked
                // closed.
                if(!bFlagPrinterOpen)
                    continue;
                if(timer++>timerMax){
                    timer = 0;
                    timerMax = 5;
                    havePaper = checkPaper();
                }
                if (havePaper == true && enablePrint == true)
                {
                    int ret = printData(cutterType);
                    Log.d(tag, "Print data result0:" + ret);
                    if(bSerial)
                    {
                        try
                        {
                            sleep(iSleepTime);
                        }
                        catch (InterruptedException e1)
                        {
                            e1.printStackTrace();
                        }
                    }
                    // One-shot unless serial printing is on.
                    enablePrint = bSerial;
                    // A positive write result pauses 2 s and then finishes the activity from this
                    // worker thread; the loop keeps running until onPause clears runflag.
                    if(ret>0){
                        timer = 0;
                        timerMax = 10;
                        try
                        {
                            sleep(2000);
                            finishView();
                        }
                        catch (InterruptedException e1)
                        {
                            e1.printStackTrace();
                        }
                    }
                }
                else if(enablePrint == true)
                {
                    enablePrint = false;
                    // A toast needs the UI thread; this worker has no looper.
                    runOnUiThread(new Runnable()
                    {
                        public void run()
                        {
                            Toast.makeText(AclasPrinterCheckOutActivity.this, "沒有紙張", Toast.LENGTH_SHORT).show();
                        }
                    });
                    finish();
                }
            }
        }

        @Override
        public synchronized void start()
        {
            // runflag must be true before the thread starts, or run's while loop would exit at
            // once.
            runflag = true;
            super.start();
        }
    }
}
