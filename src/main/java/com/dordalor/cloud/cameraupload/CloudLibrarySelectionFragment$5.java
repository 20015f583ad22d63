/*
 * Task dialog listener that replays a deferred list tap: it stores the view, position and id, then
 * passes them to the fragment's onListItemClick once the task succeeds.
 */
package com.dordalor.cloud.cameraupload;

import android.view.View;

import com.dordalor.cloud.ui.dialog.TaskDialog;

public class CloudLibrarySelectionFragment$5 extends TaskDialog.TaskDialogListener {

	public final CloudLibrarySelectionFragment fragment;
	public final View view;
	public final int position;
	public final long id;

	@Override
	public void onTaskSuccess() {
		fragment.onListItemClick(view, position, id);
	}

	public CloudLibrarySelectionFragment$5(CloudLibrarySelectionFragment cloudLibrarySelectionFragment, View view, int position, long id) {
		this.fragment = cloudLibrarySelectionFragment;
		this.view = view;
		this.position = position;
		this.id = id;
	}
}
