/*
 * Adds nothing of its own; all its behaviour comes from BaseImageLoader.
 */
package app.print;

public class ImageLoader extends BaseImageLoader {

}
