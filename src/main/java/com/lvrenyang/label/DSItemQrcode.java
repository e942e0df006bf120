/*
 * Holds the content of a QR code as a label item. It builds a one-pixel-per-module bitmap with the
 * QRCode library, sizes the box as modules times the unit width in dots converted to millimetres,
 * draws the bitmap scaled and rotated, and encodes a printer command. Changing the text, version
 * or ECC rebuilds the bitmap and then the size. Changing the direction or unit width only resizes.
 * Every setter ends with invalidate.
 */
package com.lvrenyang.label;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.widget.FrameLayout;

import com.lvrenyang.qrcode.QRCode;

public class DSItemQrcode extends DSItemView {
	private Paint paint = new Paint();
	private Matrix matrix = new Matrix();
	
	/**
	 * A value of 0 lets updateBitmap pick the smallest version that fits.
	 */
	protected int nVersion;
	protected int nEcc;
	protected int nUnitWidth;
	protected int nDirection;
	protected String mStr;
	protected Bitmap mBitmap;

	protected DSItemQrcode(Context context, String str, double mmx, double mmy, double dpiw, double dpih, double scale) {
		super(context, DSItemType.QRCODE);
		FrameLayout.LayoutParams iParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		this.setLayoutParams(iParams);
		
		mStr = str;
		nDirection = 0;
		nVersion = 0;
		nUnitWidth = 4;
		nEcc = 4;
		
		setItemDpi(dpiw, dpih);
		setItemPosition(mmx, mmy);
		setItemScale(scale);
		updateBitmap();
		updateSize();
	}
	
	/**
	 * The bitmap is square, and its side is taken from the row count. Dark modules become black
	 * and the rest white.
	 */
	private Bitmap CreateBitmap(Boolean[][] modules)
	{
		int width = 0, height = 0;
		height = modules.length;
		width = height;
		
		int pix[] = new int[width*height];
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		  
		for (int y = 0; y < height; y ++){
			for (int x = 0; x < width; x ++){
				pix[y*width+x] = modules[y][x] ? Color.BLACK : Color.WHITE;
			}
		}
		  
		bitmap.setPixels(pix, 0, width, 0, 0, width, height);
		return bitmap;
	}
	
	// nEcc is 1-based; the QRCode library takes a 0-based level
	private void updateBitmap()
	{
		int typeNumber = QRCode.getMinimumQRCodeTypeNumber(mStr, nEcc - 1);
		// The version is only raised to the minimum, never lowered. If the library returns null,
		// the previous bitmap stays.
		if (nVersion < typeNumber){
			nVersion = typeNumber;
		}
		QRCode qrcode = QRCode.getFixedSizeQRCode(mStr, nEcc - 1, nVersion);
		if (qrcode != null){
			Boolean[][] bModules = qrcode.getModules();
			
			mBitmap = CreateBitmap(bModules);
		}
	}
	
	private void updateSize()
	{
		double dpiw = getItemDpiW();
		double dpih = getItemDpiH();
		double mmw = 10, mmh = 10;
		
		if (mBitmap != null){		
		    // Example: 21 modules with unit width 4 at 203 dpi gives 84 dots, which is
		    // 84/203*25.4, about 10.5 mm.
		    mmw = mBitmap.getWidth() / dpiw * 25.4 * nUnitWidth;
			mmh = mBitmap.getHeight() / dpih * 25.4 * nUnitWidth;
			
			if (nDirection == 0 || nDirection == 2){
				setItemSize(mmw, mmh);
			}else if (nDirection == 1 || nDirection == 3){
				setItemSize(mmh, mmw);
			}
			
		}else{
			// Without a bitmap the box falls back to 10 by 10 mm.
			setItemSize(mmw, mmh);
		}
	}
	
	public void setText(String str)
	{
		mStr = str;
		updateBitmap();
		updateSize();
		invalidate();
	}
	
	public String getText()
	{
		return mStr;
	}
	
	public void setVersion(int version)
	{
		nVersion = version;
		updateBitmap();
		updateSize();
		invalidate();
	}
	
	public int getVersion()
	{
		return nVersion;
	}
	
	public void setEcc(int ecc)
	{
		nEcc = ecc;
		updateBitmap();
		updateSize();
		invalidate();
	}
	
	public int getEcc()
	{
		return nEcc;
	}
	
	public void setDirection(int direction)
	{
		if (nDirection != direction){
			nDirection = direction;
			updateSize();
			invalidate();
		}
	}
	
	public int getDirection()
	{
		return nDirection;
	}
	
	public void setUnitWidth(int unitWidth)
	{
		if (nUnitWidth != unitWidth){
			nUnitWidth = unitWidth;
			updateSize();
			invalidate();
		}
	}
	
	public int getUnitWidth()
	{
		return nUnitWidth;
	}
	
	@Override
	public DSItemQrcodeData getViewData()
	{
		DSItemQrcodeData vd = new DSItemQrcodeData();
		vd.itemType = this.itemType;
		vd.itemName = this.itemName;
		vd.mmx = this.mmx;
		vd.mmy = this.mmy;
		vd.mmw = this.mmw;
		vd.mmh = this.mmh;
		vd.dpiw = this.dpiw;
		vd.dpih = this.dpih;
		vd.scale = this.scale;
		vd.nVersion = this.nVersion;
		vd.nEcc = this.nEcc;
		vd.nUnitWidth = this.nUnitWidth;
		vd.nDirection = this.nDirection;
		vd.mStr = this.mStr;
		return vd;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		paint.reset();
		matrix.reset();
		float w = getWidth();
		float h = getHeight();
		float fw = ((nDirection == 0) || (nDirection == 2)) ? w : h;
		float fh = ((nDirection == 0) || (nDirection == 2)) ? h : w;
		if (mBitmap == null){
			super.onDraw(canvas);
			return;
		}
		// The bitmap is scaled to the unrotated box and rotated about the origin. The translation
		// then moves the rotated image back inside the view: for example, a quarter turn puts it
		// at negative x, so it is shifted right by w.
		matrix.postScale(fw / mBitmap.getWidth(), fh / mBitmap.getHeight());
		matrix.postRotate(nDirection * 90);
		
		if (nDirection == 0){
			matrix.postTranslate(0, 0);
		}else if (nDirection == 1){
			matrix.postTranslate(w, 0);
		}else if (nDirection == 2){
			matrix.postTranslate(w, h);
		}else if (nDirection == 3){
			matrix.postTranslate(0, h);
		}
		canvas.drawBitmap(mBitmap, matrix, paint);
		super.onDraw(canvas);
	}

	@Override
	protected byte[] cmdBytes() {
		// The bytes use the platform default charset, unlike the GBK used for hard text.
		byte[] strBytes = mStr.getBytes();
		
		// The total is one leading byte, ten header bytes, the text and a zero terminator left by
		// the allocation.
		int count = 1 + 10 + strBytes.length + 1;
		byte[] data = new byte[count];
		
		int startx = (int)(getItemPositionMmx() / 25.4 * getItemDpiW());
		int starty = (int)(getItemPositionMmy() / 25.4 * getItemDpiH());
		// The side in dots is the module count times the unit width. Without a bitmap it comes
		// from the stored millimetre width. The code is square, so vh equals vw.
		int vw = (mBitmap != null) ? nUnitWidth * mBitmap.getWidth() : (int)(this.mmw / 25.4 * getItemDpiW());
		int vh = vw;
		
		// As with hard text, the anchor moves to the corner where the rotated code starts.
		if (nDirection == 0){
		}else if (nDirection == 1){
			startx = startx + vh;
		}else if (nDirection == 2){
			startx = startx + vw;
			starty = starty + vh;
		}else if (nDirection == 3){
			starty = starty + vw;
		}
		
		int unitwidth = nUnitWidth;
		int rotate = nDirection;
		int version = nVersion;
		int ecc = nEcc;
		
		data[0] = (byte)0x1a;
		data[1] = (byte)0x31;
		data[2] = (byte)0x00;
		// Version, ECC, unit width and rotation are each sent as one low byte. The coordinates are
		// 16-bit little-endian.
		data[3] = (byte)((version >> 0) & 0xff);
		data[4] = (byte)((ecc >> 0) & 0xff);
		data[5] = (byte)((startx >> 0) & 0xff);
		data[6] = (byte)((startx >> 8) & 0xff);
		data[7] = (byte)((starty >> 0) & 0xff);
		data[8] = (byte)((starty >> 8) & 0xff);
		data[9] = (byte)((unitwidth >> 0) & 0xff);
		data[10] = (byte)((rotate >> 0) & 0xff);
		
		System.arraycopy(strBytes, 0, data, 11, strBytes.length);

		return data;
	}

}
