/*
 * Shows one password field and, on OK, sends it to the server for the given library. The id is
 * added to the set shared with the library list only when the server accepts the password.
 */
package com.dordalor.cloud.ui.dialog;

import android.content.Context;

import com.dordalor.cloud.Account;
import com.dordalor.cloud.CloudConnection;
import com.dordalor.cloud.R;

import java.util.Set;

/** Checks an encrypted library's password with the server and records the library as checked. */
public class LibraryPasswordDialog extends TaskDialog {
    private final String repoID;
    private final Set<String> checkedRepoIDs;

    public LibraryPasswordDialog(String repoID, Set<String> checkedRepoIDs) {
        super(R.string.library_password, R.string.password);
        this.repoID = repoID;
        this.checkedRepoIDs = checkedRepoIDs;
    }

    @Override
    protected void runTask(Context context, String[] values) throws Exception {
        // A refusal throws before the add below, so a wrong password leaves the library unchecked
        // and the dialog shows the server's message.
        new CloudConnection(Account.load(context)).checkLibraryPassword(repoID, values[0]);
        checkedRepoIDs.add(repoID);
    }
}
