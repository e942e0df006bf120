/* Stand-in for TedPermission 2.x (com.gun0912.tedpermission, not served; the served 3.x has another entry point):
   check() asks for the permissions not yet granted (after the rationale message, if set) and reports the result
   to the PermissionListener; on a denial the denied message offers to close or to open the app's settings. */
package com.gun0912.tedpermission;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TedPermission {

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private PermissionListener listener;
        private String[] permissions = new String[0];
        private CharSequence rationaleMessage;
        private CharSequence rationaleConfirmText;
        private CharSequence deniedMessage;
        private CharSequence deniedCloseButtonText;
        private CharSequence gotoSettingButtonText;
        private ActivityResultLauncher<String[]> launcher;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setPermissionListener(PermissionListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setPermissions(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        public Builder setRationaleMessage(CharSequence rationaleMessage) {
            this.rationaleMessage = rationaleMessage;
            return this;
        }

        public Builder setRationaleConfirmText(CharSequence rationaleConfirmText) {
            this.rationaleConfirmText = rationaleConfirmText;
            return this;
        }

        public Builder setDeniedMessage(CharSequence deniedMessage) {
            this.deniedMessage = deniedMessage;
            return this;
        }

        public Builder setDeniedCloseButtonText(CharSequence deniedCloseButtonText) {
            this.deniedCloseButtonText = deniedCloseButtonText;
            return this;
        }

        public Builder setGotoSettingButtonText(CharSequence gotoSettingButtonText) {
            this.gotoSettingButtonText = gotoSettingButtonText;
            return this;
        }

        public void check() {
            List<String> needed = new ArrayList<>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED
                        && !needed.contains(permission)) {
                    needed.add(permission);
                }
            }
            if (needed.isEmpty()) {
                listener.onPermissionGranted();
            } else if (rationaleMessage != null) {
                // Without a confirm text this stub supplies no default button text, whereas
                // TedPermission 2.x falls back to one of its own.
                new AlertDialog.Builder(context).setMessage(rationaleMessage).setCancelable(false)
                        .setPositiveButton(rationaleConfirmText, (dialog, which) -> request(needed)).show();
            } else {
                request(needed);
            }
        }

        private void request(final List<String> needed) {
            // A context that is not a ComponentActivity gets every needed permission reported as
            // denied without asking, unlike TedPermission 2.x, which asks through its own activity
            // from any context.
            if (!(context instanceof ComponentActivity)) {
                reportDenied(needed);
                return;
            }
            launcher = ((ComponentActivity) context).getActivityResultRegistry().register("TedPermission",
                    new ActivityResultContracts.RequestMultiplePermissions(), (Map<String, Boolean> result) -> {
                        launcher.unregister();
                        List<String> denied = new ArrayList<>();
                        for (String permission : needed) {
                            if (!Boolean.TRUE.equals(result.get(permission))) {
                                denied.add(permission);
                            }
                        }
                        if (denied.isEmpty()) {
                            listener.onPermissionGranted();
                        } else {
                            reportDenied(denied);
                        }
                    });
            launcher.launch(needed.toArray(new String[0]));
        }

        private void reportDenied(final List<String> denied) {
            if (deniedMessage == null) {
                listener.onPermissionDenied(denied);
                return;
            }
            // The close and settings buttons likewise get no default text here when none was set,
            // unlike TedPermission 2.x.
            new AlertDialog.Builder(context).setMessage(deniedMessage).setCancelable(false)
                    .setNegativeButton(deniedCloseButtonText, (dialog, which) -> listener.onPermissionDenied(denied))
                    .setPositiveButton(gotoSettingButtonText, (dialog, which) -> {
                        context.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", context.getPackageName(), null)));
                        listener.onPermissionDenied(denied);
                    }).show();
        }
    }
}
