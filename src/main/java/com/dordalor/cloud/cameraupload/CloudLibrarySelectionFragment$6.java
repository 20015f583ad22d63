/*
 * Task dialog listener that calls the owning fragment's tryLibraryLogout after the task succeeds.
 */
package com.dordalor.cloud.cameraupload;

import com.dordalor.cloud.ui.dialog.TaskDialog;

public class CloudLibrarySelectionFragment$6 extends TaskDialog.TaskDialogListener {

	public final CloudLibrarySelectionFragment fragment;

	public CloudLibrarySelectionFragment$6(CloudLibrarySelectionFragment cloudLibrarySelectionFragment) {
		this.fragment = cloudLibrarySelectionFragment;
	}

	@Override
	public void onTaskSuccess() {
		// This class triggers the logout only from onTaskSuccess, so it is attempted only after a
		// successful task.
		fragment.tryLibraryLogout();
	}

}
