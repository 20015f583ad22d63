package com.dordalor.cloud.ui.dialog;

import android.content.Context;

import com.dordalor.cloud.Account;
import com.dordalor.cloud.CloudConnection;
import com.dordalor.cloud.R;

/** Asks to confirm the log-out and signs out at the server. */
public class LogoutDialog extends TaskDialog {
    public LogoutDialog() {
        super(R.string.log_out_confirm);
    }

    @Override
    protected void runTask(Context context, String[] values) throws Exception {
        new CloudConnection(Account.load(context)).signOut();
    }
}
