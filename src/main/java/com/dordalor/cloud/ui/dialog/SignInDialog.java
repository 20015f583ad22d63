/*
 * Shows fields for the server address, email and password and, on OK, signs in and saves the
 * returned account.
 */
package com.dordalor.cloud.ui.dialog;

import android.content.Context;

import com.dordalor.cloud.CloudConnection;
import com.dordalor.cloud.R;

/** Signs in at the server and saves the account. */
public class SignInDialog extends TaskDialog {
    public SignInDialog() {
        super(R.string.sign_in, R.string.server_address, R.string.email, R.string.password);
    }

    @Override
    protected void runTask(Context context, String[] values) throws Exception {
        // values follow the hint order given to the constructor. The account is saved only if
        // signIn returns without throwing.
        CloudConnection.signIn(values[0], values[1], values[2]).save(context);
    }
}
