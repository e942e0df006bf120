/* Stand-in for UpdateAppUtils' UpdateUiConfig (not served): the dialog settings the app sets. */
package updateconfig;

public class UpdateUiConfig {
    public String uiType;
    public float titleTextSize;
    public float contentTextSize;
    public float buttonTextSize;

    public void setUiType(String uiType) {
        this.uiType = uiType;
    }

    public void setTitleTextSize(float titleTextSize) {
        this.titleTextSize = titleTextSize;
    }

    public void setContentTextSize(float contentTextSize) {
        this.contentTextSize = contentTextSize;
    }

    public void setButtonTextSize(float buttonTextSize) {
        this.buttonTextSize = buttonTextSize;
    }
}
