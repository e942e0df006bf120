/*
 * Holds a text string as a label item, sizes it in millimetres from fixed dot widths per
 * character, draws it stretched to fill its box in one of four quarter-turn directions, and
 * encodes it as a printer command. The constructor and the geometry setters follow the same order:
 * update the character counts, then recompute the size from the counts, dpi and scales, then
 * invalidate so onDraw repaints. Style setters only invalidate, because they do not change the
 * size. The paint and path fields are reset at the start of each draw.
 */
package com.lvrenyang.label;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.widget.FrameLayout;

import java.io.UnsupportedEncodingException;

public class DSItemHardtext extends DSItemView{
	private Paint paint = new Paint();
	private Path path = new Path(); 
	
	/**
	 * Number of characters at or below 0xff; nTbcCount holds the rest. Each group has its own font
	 * cell width and height in dots.
	 */
	protected int nObcCount;
	protected int nObcFontHeight;
	protected int nObcFontWidth;
	protected int nTbcCount;
	protected int nTbcFontHeight;
	protected int nTbcFontWidth;
	protected boolean bBold;
	protected boolean bUnderline;
	protected boolean bHighlight;
	protected boolean bStrikethrough;
	protected int nDirection;
	protected int nWidthScale;
	protected int nHeightScale;
	protected String mStr;
	
	protected DSItemHardtext(Context context, String str, double mmx, double mmy, double dpiw, double dpih, double scale) {
		super(context, DSItemType.HARDTEXT);
		FrameLayout.LayoutParams iParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		this.setLayoutParams(iParams);
		mStr = str;
		nObcFontHeight = 24;
		nObcFontWidth = 12;
		nTbcFontHeight = 24;
		nTbcFontWidth = 24;
		bBold = false;
		bUnderline = false;
		bHighlight = false;
		bStrikethrough = false;
		nDirection = 0;
		nWidthScale = 1;
		nHeightScale = 1;
		// Counts must exist before updateSize, and the dpi must be set before it, since the size
		// divides dots by dpi.
		updateCharCount();
		setItemDpi(dpiw, dpih);
		setItemPosition(mmx, mmy);
		setItemScale(scale);
		updateSize();
	}
	
	// Counts one-byte (<= 0xff) and two-byte characters separately
	private void updateCharCount()
	{
		nObcCount = 0;
		nTbcCount = 0;
		if (mStr != null){
			for(int i = 0; i < mStr.length(); i++){
				if (mStr.charAt(i) <= 0xff){
					nObcCount++;
				}else{
					nTbcCount++;
				}
			}
		}
	}
	
	private int getMaxFontHeight()
	{
		// An empty or null string has both counts at zero, so the two-byte height is returned.
		if (nObcCount == 0){
			return nTbcFontHeight;
		}
		if (nTbcCount == 0){
			return nObcFontHeight;
		}
		return Math.max(nObcFontHeight, nTbcFontHeight);
	}
	
	private void updateSize()
	{
		double dpiw = getItemDpiW();
		double dpih = getItemDpiH();
		
		// Converts dots to millimetres. Example: "AB中" at 203 dpi gives 2*12 + 1*24 = 48 dots,
		// which is 48/203*25.4, about 6.0 mm, and the height is 24 dots, about 3.0 mm.
		double mmw = (nObcCount*nObcFontWidth + nTbcCount*nTbcFontWidth) / dpiw * 25.4;
		double mmh = getMaxFontHeight() / dpih * 25.4;
		
		mmw = mmw * nWidthScale;
		mmh = mmh * nHeightScale;
		
		if (nDirection == 0 || nDirection == 2){
			setItemSize(mmw, mmh);
		}else if (nDirection == 1 || nDirection == 3){
			setItemSize(mmh, mmw);
		}
	}
	
	public void setText(String str)
	{
		mStr = str;
		updateCharCount();
		updateSize();
		invalidate();
	}
	
	public String getText()
	{
		return mStr;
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
	
	public void setBold(boolean bold)
	{
		if (bBold != bold){
			bBold = bold;
			invalidate();
		}
	}
	
	public boolean getBold()
	{
		return bBold;
	}
	
	public void setUnderline(boolean underline)
	{
		if (bUnderline != underline){
			bUnderline = underline;
			invalidate();
		}
	}
	
	public boolean getUnderline()
	{
		return bUnderline;
	}
	
	public void setHighlight(boolean highlight)
	{
		if (bHighlight != highlight){
			bHighlight = highlight;
			invalidate();
		}
	}
	
	public boolean getHighlight()
	{
		return bHighlight;
	}
	
	public void setStrikethrough(boolean strikethrough)
	{
		if (bStrikethrough != strikethrough){
			bStrikethrough = strikethrough;
			invalidate();
		}
	}
	
	public boolean getStrikethrough()
	{
		return bStrikethrough;
	}
	
	public void setWidthScale(int widthScale)
	{
		if (nWidthScale != widthScale){
			nWidthScale = widthScale;
			updateSize();
			invalidate();
		}
	}
	
	public int getWidthScale()
	{
		return nWidthScale;
	}
	
	public void setHeightScale(int heightScale)
	{
		if (nHeightScale != heightScale){
			nHeightScale = heightScale;
			updateSize();
			invalidate();
		}
	}
	
	public int getHeightScale()
	{
		return nHeightScale;
	}
	
	/**
	 * Copies the layout and style state into a data object. The same String reference is kept.
	 */
	@Override
	public DSItemHardtextData getViewData()
	{
		DSItemHardtextData vd = new DSItemHardtextData();
		vd.itemType = this.itemType;
		vd.itemName = this.itemName;
		vd.mmx = this.mmx;
		vd.mmy = this.mmy;
		vd.mmw = this.mmw;
		vd.mmh = this.mmh;
		vd.dpiw = this.dpiw;
		vd.dpih = this.dpih;
		vd.scale = this.scale;
		vd.nObcCount = this.nObcCount;
		vd.nObcFontHeight = this.nObcFontHeight;
		vd.nObcFontWidth = this.nObcFontWidth;
		vd.nTbcCount = this.nTbcCount;
		vd.nTbcFontHeight = this.nTbcFontHeight;
		vd.nTbcFontWidth = this.nTbcFontWidth;
		vd.bBold = this.bBold;
		vd.bUnderline = this.bUnderline;
		vd.bHighlight = this.bHighlight;
		vd.bStrikethrough = this.bStrikethrough;
		vd.nDirection = this.nDirection;
		vd.nWidthScale = this.nWidthScale;
		vd.nHeightScale = this.nHeightScale;
		vd.mStr = this.mStr;
		return vd;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		paint.reset();
		path.reset();
		if (mStr == null){
			super.onDraw(canvas);
			return;
		}
		int w = getWidth();
		int h = getHeight();
		// fw is the length along the text direction and fh is the thickness across it, whatever
		// the rotation.
		int fw = ((nDirection == 0) || (nDirection == 2)) ? w : h;
		int fh = ((nDirection == 0) || (nDirection == 2)) ? h : w;
		
		// Largest text size that fits the height, then stretch horizontally to the width
		for(float ts = fh; ts > 0; ts--){
			paint.setTextSize(ts);
			Paint.FontMetricsInt fm = paint.getFontMetricsInt();
			// The loop stops at the first size whose line height (descent minus ascent) is below
			// fh.
			if (fm.descent - fm.ascent < fh){
				paint.setTextScaleX(fw / paint.measureText(mStr));
				break;
			}
		}
		
		Paint.FontMetricsInt fm = paint.getFontMetricsInt();
		// Centres the line in fh. Example: fh 30, ascent -20, descent 6 gives (30-26)/2 + 20 = 22.
		int baseline = (fh - (fm.descent - fm.ascent)) / 2 - fm.ascent;
		if (nDirection == 0){
			path.moveTo(0, baseline);
			path.lineTo(fw, baseline);
		}else if (nDirection == 1){
			path.moveTo(fh - baseline, 0);
			path.lineTo(fh - baseline, fw);
		}else if (nDirection == 2){
			path.moveTo(fw, fh - baseline);
			path.lineTo(0, fh - baseline);
		}else if (nDirection == 3){
			path.moveTo(baseline, fw);
			path.lineTo(baseline, 0);
		}
		canvas.drawTextOnPath(mStr, path, 0, 0, paint);
		super.onDraw(canvas);
	}

	@Override
	protected byte[] cmdBytes() {
		byte[] strBytes = null;
		try {
			// The text is sent in GBK; a null text becomes an empty string.
			strBytes = (mStr == null ? "" : mStr).getBytes("GBK");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		if (strBytes == null){
			byte[] block = {};
			return block;
		}
		
		// 11-byte header, text, terminating zero
		int count = 11 + strBytes.length + 1;
		byte[] data = new byte[count];
		
		// Millimetres become dots and are truncated. Example: 10 mm at 203 dpi gives 79.9, so 79.
		int startx = (int)(getItemPositionMmx() / 25.4 * getItemDpiW());
		int starty = (int)(getItemPositionMmy() / 25.4 * getItemDpiH());
		int nTextWidth = nObcCount*nObcFontWidth + nTbcCount*nTbcFontWidth;
		nTextWidth = nTextWidth * nWidthScale;
		// The height always uses the two-byte font height, unlike getMaxFontHeight.
		int nTextHeight = nTbcFontHeight;
		nTextHeight = nTextHeight * nHeightScale;
		
		// Rotated text is anchored at the corner where its first character starts, so the origin
		// moves by the text height, the width, or both.
		if (nDirection == 0){
		}else if (nDirection == 1){
			startx = startx + nTextHeight;
		}else if (nDirection == 2){
			startx = startx + nTextWidth;
			starty = starty + nTextHeight;
		}else if (nDirection == 3){
			starty = starty + nTextWidth;
		}
		
		int font, style;
		font = nTbcFontHeight;
		style = 0;
		
		// Bits 0 to 3 are bold, underline, highlight and strikethrough; bits 4 and 5 are the
		// direction; bits 8 to 11 and 12 to 15 are the width and height scales. Example: bold,
		// direction 1, both scales 2 gives 0x2211.
		style |= (bBold?1:0) << 0;
		style |= (bUnderline?1:0) << 1;
		style |= (bHighlight?1:0) << 2;
		style |= (bStrikethrough?1:0) << 3;
		style |= (nDirection&3) << 4;
		style |= (nWidthScale&15) << 8;
		style |= (nHeightScale&15) << 12;
		
		data[0] = (byte)0x1a;
		data[1] = (byte)0x54;
		data[2] = (byte)1;
		// Coordinates, font and style are written as 16-bit little-endian values, so only the low
		// 16 bits are kept.
		data[3] = (byte)((startx >> 0) & 0xff);
		data[4] = (byte)((startx >> 8) & 0xff);
		data[5] = (byte)((starty >> 0) & 0xff);
		data[6] = (byte)((starty >> 8) & 0xff);
		data[7] = (byte)((font >> 0) & 0xff);
		data[8] = (byte)((font >> 8) & 0xff);
		data[9] = (byte)((style >> 0) & 0xff);
		data[10] = (byte)((style >> 8) & 0xff);

		System.arraycopy(strBytes, 0, data, 11, strBytes.length);
		
		return data;
	}

}
