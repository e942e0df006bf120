/*
 * Shows a bitmap inside a label view with a millimetre width and height, whole-number width and
 * height multipliers and quarter-turn rotation, and turns it into a printer raster command. The
 * constructor takes the height in mm from the bitmap's aspect ratio. Each setter then calls
 * updateSize and invalidate, so the view's size follows the mm fields and the multipliers. onDraw
 * maps the bitmap into the view with a scale, rotate and translate matrix, and cmdBytes resizes,
 * grays and thresholds the bitmap into packed 1-bit rows after a 13-byte header.
 */
package com.lvrenyang.label;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.widget.FrameLayout;

import com.lvrenyang.io.ImageProcessing;

public class DSItemBitmap extends DSItemView {	
	protected Bitmap mBitmap;
	protected boolean bHighlight;
	protected int nDirection;
	protected int nWidthScale;
	protected int nHeightScale;
	protected double mmImgWidth;
	protected double mmImgHeight;
	
	private Paint paint = new Paint();
	private Matrix matrix = new Matrix();
	
	protected DSItemBitmap(Context context, Bitmap bitmap, double mmx, double mmy, double dpiw, double dpih, double scale) {
		super(context, DSItemType.BITMAP);
		
		FrameLayout.LayoutParams iParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		setLayoutParams(iParams);
		
		this.mBitmap = bitmap;
		this.bHighlight = false;
		this.nDirection = 0;
		this.nWidthScale = 1;
		this.nHeightScale = 1;
		this.mmImgWidth = 10;
		// Keeps the aspect ratio for the default 10 mm width, for example a 200×100 bitmap becomes
		// 10×5 mm.
		this.mmImgHeight = mmImgWidth / (double)bitmap.getWidth() * (double)bitmap.getHeight();
		setItemDpi(dpiw, dpih);
		setItemPosition(mmx, mmy);
		setItemScale(scale);
		
		updateSize();
	}
	
	/**
	 * Multiplies the base mm size by the integer scales, then swaps width and height for
	 * directions 1 and 3; any other direction leaves the size unchanged.
	 */
	private void updateSize(){
		double mmw = mmImgWidth;
		double mmh = mmImgHeight;
		mmw *= nWidthScale;
		mmh *= nHeightScale;
		switch(nDirection){
		case 0:
		case 2:
			setItemSize(mmw, mmh);
			break;
		case 1:
		case 3:
			setItemSize(mmh, mmw);
			break;
		}
	}
	
	/**
	 * The mm width and height stay the same, so a new bitmap is stretched to fit the current size.
	 */
	public void setBitmap(Bitmap bitmap){
		this.mBitmap = bitmap;
		updateSize();
		invalidate();
	}
	
	public Bitmap getBitmap(){
		return this.mBitmap;
	}
	
	public void setDirection(int nDirection){
		if(this.nDirection != nDirection){
			this.nDirection = nDirection;
			updateSize();
			invalidate();
		}
	}
	
	public int getDirection(){
		return this.nDirection;
	}
	
	public void setWidthScale(int nWidthScale){
		if(this.nWidthScale != nWidthScale){
			this.nWidthScale = nWidthScale;
			updateSize();
			invalidate();
		}
	}
	
	public int getWidthScale(){
		return this.nWidthScale;
	}
	
	public void setHeightScale(int nHeightScale){
		if(this.nHeightScale != nHeightScale){
			this.nHeightScale = nHeightScale;
			updateSize();
			invalidate();
		}
	}
	
	public int getHeightScale(){
		return this.nHeightScale;
	}
	
	public void setImgWidth(double mmImgWidth){
		if(this.mmImgWidth != mmImgWidth){
			this.mmImgWidth = mmImgWidth;
			updateSize();
			invalidate();
		}
	}
	
	public double getImgWidth(){
		return this.mmImgWidth;
	}
	
	public void setImgHeight(double mmImgHeight){
		if(this.mmImgHeight != mmImgHeight){
			this.mmImgHeight = mmImgHeight;
			updateSize();
			invalidate();
		}
	}
	
	public double getImgHeight(){
		return this.mmImgHeight;
	}
	
	
	@Override
	public DSItemBitmapData getViewData() {
		DSItemBitmapData vd = new DSItemBitmapData();
		vd.itemType = this.itemType;
		vd.itemName = this.itemName;
		vd.mmx = this.mmx;
		vd.mmy = this.mmy;
		vd.mmw = this.mmw;
		vd.mmh = this.mmh;
		vd.dpiw = this.dpiw;
		vd.dpih = this.dpih;
		vd.scale = this.scale;
		vd.nWidthScale = this.nWidthScale;
		vd.nHeightScale = this.nHeightScale;
		vd.nDirection = this.nDirection;
		vd.mmImgWidth = this.mmImgWidth;
		vd.mmImgHeight = this.mmImgHeight;
		vd.mBitmap = ImageProcessing.BitmapToBase64String(mBitmap, 0);
		return vd;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		paint.reset();
		matrix.reset();
		float w = getWidth();
		float h = getHeight();
		
		float fw = (nDirection == 0 || nDirection == 2) ? w : h;
		float fh = (nDirection == 0 || nDirection == 2) ? h : w;
		
		// Scales the bitmap to the unrotated frame first, so that after rotation it fills the
		// view.
		matrix.postScale(fw/(float)mBitmap.getWidth(), fh/(float)mBitmap.getHeight());
		// A positive rotation about the origin moves the image out of view (90° into negative x,
		// 180° into both, 270° into negative y), and each translate below shifts it back by the
		// matching view edge.
		matrix.postRotate(90*nDirection);
		if(nDirection==0){
			matrix.postTranslate(0, 0);
		}
		else if(nDirection==1){
			matrix.postTranslate(w, 0);
		}
		else if(nDirection==2){
			matrix.postTranslate(w, h);
		}
		else if(nDirection==3){
			matrix.postTranslate(0, h);
		}
		canvas.drawBitmap(mBitmap, matrix, paint);
		
		super.onDraw(canvas);
	}
	
	@Override
	protected byte[] cmdBytes() {
		if (null == mBitmap)
			return new byte[0];
		
		int imgWidth = (int) (mmImgWidth / 25.4 * getItemDpiW());
		int imgHeight =(int) (mmImgHeight / 25.4 * getItemDpiH());
		
		// Each raster row is padded to whole bytes, for example 79 dots gives (79+7)/8 = 10 bytes
		// per row.
		byte[] data = new byte[13 + ((imgWidth+7)/8)*imgHeight];
		
		int startx = (int) (getItemPositionMmx() / 25.4 * getItemDpiW());
		int starty = (int) (getItemPositionMmy() / 25.4 * getItemDpiH());
		int vw = imgWidth*nWidthScale;
		int vh = imgHeight*nHeightScale;

		// The start point moves by the scaled, turned extent in the same way as for the barcode
		// item.
		if (nDirection != 0) {
			if (nDirection == 1) {
				startx += vh;
			} else if (nDirection == 2) {
				startx += vw;
				starty += vh;
			} else if (nDirection == 3) {
				starty += vw;
			}
		}

		
		// Packs a 16-bit style word: highlight in bit 0, direction in bits 1–2, width scale in
		// bits 8–11 and height scale in bits 12–15, so scales above 15 lose their high bits.
		int style = 0; 
		style |= ((bHighlight?1:0)&0x01)<<0;
		style |= (((long)nDirection)&0x03)<<1;
		style |= (((long)nWidthScale)&0x0F)<<8;
		style |= (((long)nHeightScale)&0x0F)<<12; 
		
		// Width in pixels, rounded up to a whole number of bytes
		int width = (imgWidth+7)/8*8;
		int height = imgHeight;

		data[0] = (byte) 0x1A;
		data[1] = (byte) 0x21;
		data[2] = (byte) 0x01;
		data[3] = (byte) (startx & 0xFF);
		data[4] = (byte) (startx >> 8 & 0xFF);
		data[5] = (byte) (starty & 0xFF);
		data[6] = (byte) (starty >> 8 & 0xFF);
		data[7] = (byte) (width & 0xFF);
		data[8] = (byte) (width >> 8 & 0xFF);
		data[9] = (byte) (height & 0xFF);
		data[10] = (byte) (height >> 8 & 0xFF);
		data[11] = (byte) (style & 0xFF);
		data[12] = (byte) (style >> 8 & 0xFF);
		
		int dstw = width;
		int dsth = height;
		int[] dst = new int[dstw*dsth];
		// The bitmap is resized to the padded width, so the packed rows match the width written in
		// the header.
		Bitmap bitmap = ImageProcessing.resizeImage(mBitmap, dstw, dsth);
		bitmap.getPixels(dst, 0, dstw, 0, 0, dstw, dsth);
		byte[] gray = ImageProcessing.GrayImage(dst);
		boolean[] dithered = new boolean[dstw*dsth];
		// Each grayscale pixel becomes one boolean through a threshold, and Image1ToRasterData
		// packs these into the row bytes copied after the header.
		ImageProcessing.format_K_threshold(dstw, dsth, gray, dithered);
		byte[] yprint = ImageProcessing.Image1ToRasterData(dstw, dsth, dithered);

		System.arraycopy(yprint, 0, data, 13, yprint.length);

		return data;
	}
}
