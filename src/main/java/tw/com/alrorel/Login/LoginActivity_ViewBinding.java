/*
 * Fills LoginActivity's view fields from its layout and sends clicks on two sign-in buttons to its
 * handlers. A required id that is missing, or that has the wrong widget type, stops construction
 * with an error.
 */
package tw.com.alrorel.Login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.sunfusheng.GlideImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tw.com.alrorel.R;

/**
 * Binds the @BindView fields and the two @OnClick handlers of LoginActivity.
 */
public class LoginActivity_ViewBinding implements Unbinder {
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        target.imgTitle = Utils.findRequiredViewAsType(source, R.id.imgTitle, "field 'imgTitle'", GlideImageView.class);
        target.etAccount = Utils.findRequiredViewAsType(source, R.id.etAccount, "field 'etAccount'", EditText.class);
        // etMach and etPassoword are read as TextView, so the layout may use an EditText or any
        // other TextView subclass for these ids.
        target.etMach = Utils.findRequiredViewAsType(source, R.id.etMach, "field 'etMach'", TextView.class);
        target.etPassoword = Utils.findRequiredViewAsType(source, R.id.etPassoword, "field 'etPassoword'", TextView.class);
        target.imgBg = Utils.findRequiredViewAsType(source, R.id.imgBg, "field 'imgBg'", GlideImageView.class);
        target.btnOffline = Utils.findRequiredViewAsType(source, R.id.btnOffline, "field 'btnOffline'", Button.class);
        target.tvAttendance = Utils.findRequiredViewAsType(source, R.id.tvAttendance, "field 'tvAttendance'", TextView.class);
        target.btnFinish = Utils.findRequiredViewAsType(source, R.id.btnFinish, "field 'btnFinish'", Button.class);
        // btnEmailSignIn and signInButton are looked up only to attach listeners. Neither is kept
        // in a field, so the activity reaches them only through the handlers.
        View view = Utils.findRequiredView(source, R.id.btnEmailSignIn, "method 'onEmailSignInButtonClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEmailSignInButtonClicked();
            }
        });
        // Reusing the local view variable is harmless, because the first listener has already been
        // set on its own view and calls target, not view.
        view = Utils.findRequiredView(source, R.id.signInButton, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    /**
     * Leaves the fields and listeners in place.
     */
    @Override
    public void unbind() {
    }
}
