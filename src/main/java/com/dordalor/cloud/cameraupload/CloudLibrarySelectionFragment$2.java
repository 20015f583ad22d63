/*
 * Click listener that opens the owning fragment's logout dialog.
 */
package com.dordalor.cloud.cameraupload;

import android.view.View;

public class CloudLibrarySelectionFragment$2 implements View.OnClickListener {

	public final CloudLibrarySelectionFragment fragment;

	public CloudLibrarySelectionFragment$2(CloudLibrarySelectionFragment cloudLibrarySelectionFragment) {
		fragment = cloudLibrarySelectionFragment;
	}

	@Override
	public void onClick(View v) {
		try {
			fragment.showLogoutDialog();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
