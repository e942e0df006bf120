/*
 * Loads an image file into an int[][] array and supplies a black-and-white threshold.
 */
package tw.com.alrorel.Print;

import java.io.IOException;

/**
 * 圖片讀取的抽象介面
 * 
 */
public interface ImageLoaderIF {
	/**
	 * 取得黑白圖轉換的Threshold
	 */
	int getThresHoldValue(int[][] rgb);
	int getThresHoldValue();
	int[][] imageLoad(String fileName) throws IOException;
}
