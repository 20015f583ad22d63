/*
 * Task dialog listener that, when the task succeeds, has the owning fragment clear and reload its
 * library list.
 */
package com.dordalor.cloud.cameraupload;

import com.dordalor.cloud.ui.dialog.TaskDialog;

public class CloudLibrarySelectionFragment$4 extends TaskDialog.TaskDialogListener {

	public final CloudLibrarySelectionFragment fragment;
	/**
	 * Captured at construction and passed unchanged to clearAndRefreshLibraryList.
	 */
	public final boolean forceRefresh;

	public CloudLibrarySelectionFragment$4(CloudLibrarySelectionFragment cloudLibrarySelectionFragment, boolean forceRefresh) {
		this.fragment = cloudLibrarySelectionFragment;
		this.forceRefresh = forceRefresh;
	}

	@Override
	public void onTaskSuccess() {

		fragment.clearAndRefreshLibraryList(forceRefresh);
	}
}
