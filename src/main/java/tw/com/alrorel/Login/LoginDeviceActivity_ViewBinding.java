package tw.com.alrorel.Login;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;

import com.sunfusheng.GlideImageView;

import s1.b_2;
import s1.c_2;

import tw.com.alrorel.R;

/**
 * Binds the activity's views and login click. The ids must exist in the layout with the declared
 * view types.
 */
public class LoginDeviceActivity_ViewBinding implements Unbinder {
    public LoginDeviceActivity_ViewBinding(final LoginDeviceActivity target, View source) {
        target.etRegNumber = c_2.c(source, R.id.etRegNumber, "field 'etRegNumber'", EditText.class);
        target.imgLogo = c_2.c(source, R.id.imgLogo, "field 'imgLogo'", GlideImageView.class);
        // Taps on the login button are forwarded to onBtnLoginClicked on the target activity.
        View view = c_2.b(source, R.id.btnLogin, "method 'onBtnLoginClicked'");
        view.setOnClickListener(new b_2() {
            @Override
            public void b(View p0) {
                target.onBtnLoginClicked();
            }
        });
    }
}
