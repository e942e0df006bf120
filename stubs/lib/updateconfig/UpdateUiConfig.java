/* Stand-in for UpdateAppUtils' UpdateUiConfig (not served): takes the dialog settings the app sets; nothing reads them. */
package updateconfig;

public class UpdateUiConfig {
    public void setUiType(String uiType) {
    }

    public void setTitleTextSize(float titleTextSize) {
    }

    public void setContentTextSize(float contentTextSize) {
    }

    public void setButtonTextSize(float buttonTextSize) {
    }
}
