/*
 * Click listener that asks the owning fragment to reload its library list, passing true as the
 * refresh flag.
 */
package com.dordalor.cloud.cameraupload;

import android.view.View;

public class CloudLibrarySelectionFragment$1 implements View.OnClickListener {

	public final CloudLibrarySelectionFragment fragment;

	public CloudLibrarySelectionFragment$1(CloudLibrarySelectionFragment cloudLibrarySelectionFragment) {
		fragment = cloudLibrarySelectionFragment;
	}

	@Override
	public void onClick(View v) {
		fragment.refreshLibraryList(true);
	}
}
