/*
 * Shows the account's libraries as a single-choice list and saves the clicked one as the
 * camera-upload target in the camera_upload settings. Loading runs CloudConnection on a new thread
 * and posts the result back to the list, where markChosenLibrary ticks the saved library. Without
 * a saved account it opens SignInDialog first. An encrypted library is saved only after
 * LibraryPasswordDialog has added its id to checkedRepoIDs. Logging out stops the upload service,
 * removes the account and the target, and reloads the list, which leads back to the sign-in
 * dialog.
 */
package com.dordalor.cloud.cameraupload;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dordalor.cloud.Account;
import com.dordalor.cloud.CloudConnection;
import com.dordalor.cloud.R;
import com.dordalor.cloud.ui.ToastUtils;
import com.dordalor.cloud.ui.dialog.LibraryPasswordDialog;
import com.dordalor.cloud.ui.dialog.LogoutDialog;
import com.dordalor.cloud.ui.dialog.SignInDialog;

import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** The account's libraries; a click chooses the camera-upload target. */
public class CloudLibrarySelectionFragment extends Fragment {
	private ListView listView;
	private ArrayAdapter<CloudConnection.Library> adapter;
	/** Encrypted libraries whose password the server accepted. */
	private final Set<String> checkedRepoIDs = ConcurrentHashMap.newKeySet();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.cloud_library_selection_fragment, container, false);
		view.findViewById(R.id.btn_refresh).setOnClickListener(new CloudLibrarySelectionFragment$1(this));
		view.findViewById(R.id.btn_logout).setOnClickListener(new CloudLibrarySelectionFragment$2(this));
		listView = view.findViewById(R.id.library_list);
		// The single-choice row layout shows the tick that markChosenLibrary sets on each row.
		adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_single_choice);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new CloudLibrarySelectionFragment$3(this));
		// Not forced, so a list that is already filled stays as it is.
		refreshLibraryList(false);
		return view;
	}

	/** Without an account, asks for sign-in first; a refresh that is not forced keeps a loaded list. */
	public void refreshLibraryList(boolean forceRefresh) {
		Account account = Account.load(getActivity());
		// Sign-in comes first, and nothing loads until an account is saved.
		if (account == null) {
			SignInDialog dialog = new SignInDialog();
			dialog.setTaskDialogListener(new CloudLibrarySelectionFragment$4(this, forceRefresh));
			dialog.show(getFragmentManager(), "sign_in");
		} else if (forceRefresh || adapter.isEmpty()) {
			// The network call runs off the main thread, and listView.post brings the result back
			// to the main thread, where the adapter may be changed.
			new Thread(() -> {
				try {
					List<CloudConnection.Library> libraries = new CloudConnection(account).listLibraries();
					listView.post(() -> {
						adapter.clear();
						adapter.addAll(libraries);
						// Marking happens after addAll because setItemChecked needs the rows to
						// exist.
						markChosenLibrary();
					});
				} catch (Exception e) {
					// Any failure, including a JSON error, becomes a toast with the exception
					// message, which for a refusal is the server's reply.
					listView.post(() -> ToastUtils.show(getActivity(), e.getMessage()));
				}
			}).start();
		}
	}

	/**
	 * Emptying the adapter first makes even a non-forced refresh reload.
	 */
	public void clearAndRefreshLibraryList(boolean forceRefresh) {
		adapter.clear();
		refreshLibraryList(forceRefresh);
	}

	public void onListItemClick(View view, int position, long id) {
		CloudConnection.Library library = adapter.getItem(position);
		// An encrypted library whose password has not been accepted during this fragment's life
		// must be checked first, and this click does not save it.
		if (library.encrypted && !checkedRepoIDs.contains(library.id)) {
			// Resets the ticks to the saved choice while the password is asked for.
			markChosenLibrary();
			LibraryPasswordDialog dialog = new LibraryPasswordDialog(library.id, checkedRepoIDs);
			dialog.setTaskDialogListener(new CloudLibrarySelectionFragment$5(this, view, position, id));
			dialog.show(getFragmentManager(), "library_password");
			return;
		}
		// Both the id and the name are saved. The service reads REPO_ID for the record keys and
		// passes REPO_NAME along with each upload.
		CameraUploadService.getSettings(getActivity()).edit()
				.putString(CameraUploadService.REPO_ID, library.id)
				.putString(CameraUploadService.REPO_NAME, library.name).apply();
		markChosenLibrary();
	}

	private void markChosenLibrary() {
		String repoID = CameraUploadService.getSettings(getActivity()).getString(CameraUploadService.REPO_ID, null);
		for (int i = 0; i < adapter.getCount(); i++) {
			// Ticks only the saved library. With nothing saved, repoID is null and every row is
			// unticked.
			listView.setItemChecked(i, adapter.getItem(i).id.equals(repoID));
		}
	}

	public void showLogoutDialog() {
		LogoutDialog dialog = new LogoutDialog();
		dialog.setTaskDialogListener(new CloudLibrarySelectionFragment$6(this));
		dialog.show(getFragmentManager(), "log_out");
	}

	public void tryLibraryLogout() {
		// Stops the upload service before the account and the chosen library are removed.
		getActivity().stopService(new Intent(getActivity(), CameraUploadService.class));
		Account.remove(getActivity());
		CameraUploadService.getSettings(getActivity()).edit()
				.remove(CameraUploadService.REPO_ID).remove(CameraUploadService.REPO_NAME).apply();
		// With the account gone, refreshLibraryList opens the sign-in dialog, and the list stays
		// empty until then.
		clearAndRefreshLibraryList(false);
	}
}
