/*
 * Builds one non-cancelable AlertDialog on the first show and reuses it afterwards. Continue only
 * dismisses the dialog. Quit dismisses it and forwards to the listener. The listener is read at
 * click time, so it can be set or replaced after the dialog exists.
 */
package com.bratetix.commonapp.module.network;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.bratetix.commonapp.R;

/**
 * The "not on Wi-Fi" (4G) warning dialog, with continue (just closes it) and quit.
 */
public class WifiStatusTip {
    public interface Listener {
        void onQuit();
    }

    private final Activity activity;
    private Listener listener;
    private AlertDialog dialog;

    public WifiStatusTip(Activity activity) {
        this.activity = activity;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void show() {
        // A finishing activity cannot host a new dialog window, so the show is skipped.
        if (activity.isFinishing()) {
            return;
        }
        // Created once per instance, so repeated shows never stack dialogs.
        if (dialog == null) {
            dialog = new AlertDialog.Builder(activity)
                    .setTitle(R.string.room_wifi_tip_title)
                    .setMessage(R.string.room_wifi_tip_msg)
                    .setCancelable(false)
                    .setPositiveButton(R.string.room_wifi_tip_continue, null)
                    .setNegativeButton(R.string.room_wifi_tip_quit, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            if (listener != null) {
                                listener.onQuit();
                            }
                        }
                    })
                    .create();
        }
        // The isShowing check keeps an open dialog from being shown a second time.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }
}
