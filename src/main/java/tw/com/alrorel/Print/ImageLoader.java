package tw.com.alrorel.Print;

/**
 * 圖片讀取
 * 
 */

public class ImageLoader extends AndroidImageLoader {

	
}
