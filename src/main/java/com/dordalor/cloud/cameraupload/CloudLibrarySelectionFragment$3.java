/*
 * Item click listener that forwards list taps to the owning fragment's onListItemClick, passing
 * the adapter view in place of the tapped row view.
 */
package com.dordalor.cloud.cameraupload;

import android.view.View;
import android.widget.AdapterView;

public class CloudLibrarySelectionFragment$3 implements AdapterView.OnItemClickListener {

	public final CloudLibrarySelectionFragment fragment;

	public CloudLibrarySelectionFragment$3(CloudLibrarySelectionFragment cloudLibrarySelectionFragment) {
		fragment = cloudLibrarySelectionFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		fragment.onListItemClick(parent, position, id);
	}
}
