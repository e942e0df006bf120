/*
 * Shows a text string as a Code128 barcode with its text printed beneath, inside a label view that
 * is sized in millimetres and can be turned in quarter turns, and turns that barcode into a
 * printer command. Each setter stores its field and then calls updatePattern and/or updateSize
 * before invalidate redraws the view. updatePattern must run before updateSize, because the size
 * comes from the pattern length. onDraw stretches the module pattern across the view's pixels,
 * while cmdBytes converts millimetres to printer dots and packs the settings after a fixed header.
 */
package com.lvrenyang.label;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.widget.FrameLayout;

import java.io.UnsupportedEncodingException;

public class DSItemBarcode extends DSItemView {	
	protected String mStr;
	/**
	 * Quarter turns from 0 to 3; directions 1 and 3 swap the item's width and height.
	 */
	protected int nDirection;
	protected int nBarcodeType;
	protected double mmBarcodeHeight;
	protected int nUnitWidth;
	/**
	 * The text height and padding are in printer dots: updateSize converts them through dpih, and
	 * onDraw multiplies them by the item scale.
	 */
	protected int nBottomTextHeight;
	protected int nBottomTextPadding;
	
	private Paint paint = new Paint();
	private Path path = new Path();
	/**
	 * One entry per barcode module, and a true entry draws a bar; only updatePattern replaces this
	 * array, and only for Code128.
	 */
	protected boolean[] bPattern = new boolean[20];
	
	protected DSItemBarcode(Context context,String barcode,double mmx, double mmy, double dpiw, double dpih, double scale) {
		super(context, DSItemType.BARCODE);
		
		FrameLayout.LayoutParams iParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		setLayoutParams(iParams);
		
		this.mStr = barcode;
		this.nDirection = 0;
		this.nBarcodeType = DSBarcodeType.Code128.getIntValue();
		this.mmBarcodeHeight = 6.0;
		this.nUnitWidth = 1;
		this.nBottomTextHeight = 24;
		this.nBottomTextPadding = 1;
		setItemDpi(dpiw, dpih);
		setItemPosition(mmx, mmy);
		setItemScale(scale);
		
		updatePattern();
		updateSize();
	}
	
	
	private void updatePattern(){
		if(nBarcodeType == DSBarcodeType.Code128.getIntValue()){
			DSCode128 code = new DSCode128();
			bPattern = code.Encode(mStr);			
		}		
	}
	
	/**
	 * Computes the printed size in mm from the dot counts, for example 100 modules at 203 dpi with
	 * unit width 2 gives 100/203*25.4*2 ≈ 25.0 mm, and a height of 6 mm plus 25/203*25.4 ≈ 3.1 mm
	 * for the text. A null or empty pattern falls back to 10×10 mm, and a direction outside 0–3
	 * leaves the size unchanged.
	 */
	private void updateSize(){
		double dpiw = getItemDpiW();
		double dpih = getItemDpiH();
		if(bPattern != null && bPattern.length > 0){
			double mmw = bPattern.length / dpiw * 25.4;
			mmw *= nUnitWidth;
			double mmh = mmBarcodeHeight;
			mmh += (nBottomTextPadding + nBottomTextHeight) / dpih * 25.4;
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
		else{
			setItemSize(10.0, 10.0);
		}
	}
	
	public void setText(String str){
		this.mStr = str;
		updatePattern();
		updateSize();
		invalidate();
	}
	
	public String getText(){
		return this.mStr;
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
	
	public void setBarcodeType(int nBarcodeType){
		if(this.nBarcodeType != nBarcodeType){
			this.nBarcodeType = nBarcodeType;
			updatePattern();
			updateSize();
			invalidate();
		}
	}
	
	public DSBarcodeType getBarcodeType(){
		return DSBarcodeType.valueOf(nBarcodeType);
	}
	
	public void setBarcodeHeight(double mmBarcodeHeight){
		if(this.mmBarcodeHeight != mmBarcodeHeight){
			this.mmBarcodeHeight = mmBarcodeHeight;
			updateSize();
			invalidate();
		}
	}
	
	public double getBarcodeHeight(){
		return this.mmBarcodeHeight;
	}
	
	public void setUnitWidth(int nUnitWidth){
		if(this.nUnitWidth != nUnitWidth){
			this.nUnitWidth = nUnitWidth;
			updateSize();
			invalidate();
		}
	}
	
	public int getUnitWidth(){
		return this.nUnitWidth;
	}
	
	@Override
	public DSItemBarcodeData getViewData() {
		DSItemBarcodeData vd = new DSItemBarcodeData();
		vd.itemType = this.itemType;
		vd.itemName = this.itemName;
		vd.mmx = this.mmx;
		vd.mmy = this.mmy;
		vd.mmw = this.mmw;
		vd.mmh = this.mmh;
		vd.dpiw = this.dpiw;
		vd.dpih = this.dpih;
		vd.scale = this.scale;
		vd.mmBarcodeHeight = this.mmBarcodeHeight;
		vd.nBottomTextHeight = this.nBottomTextHeight;
		vd.nBottomTextPadding = this.nBottomTextPadding;
		vd.nUnitWidth = this.nUnitWidth;
		vd.nDirection = this.nDirection ;
		vd.nBarcodeType = this.nBarcodeType;
		vd.mStr = this.mStr;
		return vd;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		paint.reset();
		path.reset();
		double w = getWidth();
		double h = getHeight();
		
		// fw and fh are the unrotated frame: the view's width and height, swapped back when the
		// view is turned by 90° or 270°.
		double fw = (nDirection == 0 || nDirection == 2) ? w : h;
		double fh = (nDirection == 0 || nDirection == 2) ? h : w;
		
		double bw = fw;
		double bh = fh - (nBottomTextHeight+nBottomTextPadding) * getItemScale();
		
		double tw = fw;
		double th = nBottomTextHeight* getItemScale();
		
		// Each pixel column i maps to module floor(i/bw*length), so the pattern stretches to the
		// full width, for example with bw=300 and 100 modules, pixel 150 reads module 50.
		for(int i=0; i<bw; ++i){
			if(bPattern[(int) (i * 1.0/bw*bPattern.length)]){
				if(nDirection == 0){
					canvas.drawLine(i, 0, i, (float)bh, paint); 
				}
				else if(nDirection == 1){
					canvas.drawLine((float)(fh-bh), i, (float)fh, i, paint); 
				}
				else if(nDirection == 2){
					// Direction 2 mirrors the column order and puts the bars at the bottom of the
					// frame, which leaves the text band at the top.
					canvas.drawLine((float)(bw-1-i), (float)(fh-bh), (float)(bw-1-i), (float)fh, paint);
				}
				else if(nDirection == 3){
					canvas.drawLine(0, (float)(bw-1-i), (float)bh, (float)(bw-1-i), paint);
				}
			}
		}
		
		// Shrink the text size until it fits the text area, then stretch it to the full width
		for (float ts = (float)th; ts>0; --ts) {
            paint.setTextSize(ts);
            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            if (fm.descent-fm.ascent < th) {
            	paint.setTextScaleX((float)tw/paint.measureText(mStr));
                break;
            }
        }
		Paint.FontMetricsInt fm = paint.getFontMetricsInt();
		// Centres the text line in the th-pixel band (ascent is negative), for example th=24,
		// ascent=-17, descent=4 gives (24-21)/2+17 = 18.
		int baseline = ((int)th - (fm.descent-fm.ascent))/2-fm.ascent;
		
		// The direction of the path sets how the text is turned: direction 2 runs right to left
		// along the top, so the text reads upside down.
		if(nDirection == 0){
			path.moveTo(0, (float)(fh-th+baseline));  
			path.lineTo((float)tw, (float)(baseline+(fh-th)));
		}
		else if(nDirection == 1){
			path.moveTo((float)(th-baseline), 0);  
			path.lineTo((float)(th-baseline), (float)tw);
		}
		else if(nDirection == 2){
			path.moveTo((float)tw, (float)(th-baseline));  
			path.lineTo(0, (float)(th-baseline));
		}
		else if(nDirection == 3){
			path.moveTo((float)(fh-th+baseline), (float)tw);  
			path.lineTo((float)(fh-th+baseline), 0);
		}  
		canvas.drawTextOnPath(mStr, path, 0, 0, paint);
		
		super.onDraw(canvas);
	}
	
	@Override
	protected byte[] cmdBytes() {
		byte[] strBytes = null;
		try {
			strBytes = mStr.getBytes("GBK");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		if (null == strBytes)
			return new byte[0];
		byte[] data = new byte[11 + strBytes.length + 1];
		// Millimetres become printer dots as mm/25.4*dpi, for example 10 mm at 203 dpi gives 79
		// dots.
		int startx = (int) (getItemPositionMmx() / 25.4 * getItemDpiW());
		int starty = (int) (getItemPositionMmy() / 25.4 * getItemDpiH());
		
		int nBarcodeHeight = (int) (mmBarcodeHeight / 25.4 * getItemDpiH());		
		
		int vw = nUnitWidth* bPattern.length;
		int vh = nBarcodeHeight+nBottomTextPadding+nBottomTextHeight;
		
		// For turned barcodes, the start point moves by the turned extent, so the printer's origin
		// lands on the corner the rotation starts from.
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
		
		long wL = nUnitWidth, hL = nBarcodeHeight;
		long typeL = nBarcodeType, rotateL = nDirection;

		data[0] = (byte) 0x1a;
		data[1] = (byte) 0x30;
		data[2] = (byte) 0x00;
		// Coordinates are sent as 16-bit little-endian values, while type, height, unit width and
		// rotation each keep only their low byte.
		data[3] = (byte) (startx & 0xFF);
		data[4] = (byte) (startx >> 8 & 0xFF);
		data[5] = (byte) (starty & 0xFF);
		data[6] = (byte) (starty >> 8 & 0xFF);
		data[7] = (byte) (typeL & 0xFF);
		data[8] = (byte) (hL & 0xFF);
		data[9] = (byte) (wL & 0xFF);
		data[10] = (byte) (rotateL & 0xFF);
		

		// The array holds one more byte than the header plus the text, so a zero byte follows the
		// GBK-encoded text.
		System.arraycopy(strBytes, 0, data, 11, strBytes.length);
		
		return data;
	}
	

}
