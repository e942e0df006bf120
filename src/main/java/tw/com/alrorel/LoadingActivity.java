/*
 * Shows the loading layout, then after one second opens LoginDeviceActivity and closes itself.
 */
package tw.com.alrorel;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.sunfusheng.GlideImageView;

import tw.com.alrorel.Login.LoginDeviceActivity;

/**
 * Start screen: shows the loading image for a second, then opens the registration screen.
 */
public class LoadingActivity extends AppCompatActivity {

    public GlideImageView imgLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);
        ButterKnife.bind(this);
        // Handler() takes the current thread's looper, here the main thread, so the Runnable runs
        // on the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(LoadingActivity.this, LoginDeviceActivity.class));
                // finish removes the loading screen, so pressing back on the next screen does not
                // return to it.
                finish();
            }
        }, 1000);
    }
}
