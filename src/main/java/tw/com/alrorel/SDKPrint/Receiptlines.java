/*
 * Holds one receipt line as a text string and an integer size, set through the constructor or the
 * setters, and the class implements Serializable.
 */
package tw.com.alrorel.SDKPrint;

import java.io.Serializable;

public class Receiptlines implements Serializable {

    public String getText() {
        return Text;
    }

    public void setText(String text) {
        Text = text;
    }

    public int getTextSize() {
        return TextSize;
    }

    public void setTextSize(int textSize) {
        TextSize = textSize;
    }

    private String Text;
    private int TextSize;

    public Receiptlines(String text, int textSize) {
        Text = text;
        TextSize = textSize;
    }
}
