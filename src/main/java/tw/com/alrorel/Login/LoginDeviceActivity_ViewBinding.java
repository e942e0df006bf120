/*
 * Binds LoginDeviceActivity's views: it looks up etRegNumber and imgLogo in the given root view
 * and routes btnLogin clicks to onBtnLoginClicked through a debouncing listener.
 */
package tw.com.alrorel.Login;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;

import com.sunfusheng.GlideImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tw.com.alrorel.R;

public class LoginDeviceActivity_ViewBinding implements Unbinder {
    public LoginDeviceActivity_ViewBinding(final LoginDeviceActivity target, View source) {
        target.etRegNumber = Utils.findRequiredViewAsType(source, R.id.etRegNumber, "field 'etRegNumber'", EditText.class);
        target.imgLogo = Utils.findRequiredViewAsType(source, R.id.imgLogo, "field 'imgLogo'", GlideImageView.class);
        // Each required lookup throws if its id is absent from the layout.
        View view = Utils.findRequiredView(source, R.id.btnLogin, "method 'onBtnLoginClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnLoginClicked();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
