/*
 * Builds the camera-upload screen. It loads the previously ticked folders into localDirHashMap,
 * walks external storage for every folder that holds photos, and lists them through
 * LocalDirSelectionAdapter, whose rows take their ticks from that same map. The start button saves
 * the folders marked true and starts CameraUploadService, but only when a library is already saved
 * in the camera-upload settings. The image loader is initialised here before any thumbnail is
 * displayed.
 */
package com.dordalor.cloud.cameraupload;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ListView;

import com.dordalor.cloud.R;
import com.dordalor.cloud.ui.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The camera-upload screen: the cloud library list, the local photo folders and the start button. */
public class CameraUploadActivity extends Activity {
    /**
     * Maps a folder path to its ticked state. A false entry means unticked, and startCameraUpload
     * keeps only the true entries.
     */
    private final Map<String, Boolean> localDirHashMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ImageLoader singleton outlives this activity, so it is initialised only when it has
        // not been initialised already.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        }
        setContentView(R.layout.cameraupload_activity);
        // Restores the folders saved by the last start as ticked.
        for (String dir : CameraUploadService.getSettings(this).getStringSet(CameraUploadService.LOCAL_DIRS, Collections.emptySet())) {
            localDirHashMap.put(dir, true);
        }
        List<File> firstPhotos = new ArrayList<>();
        // Scans all of external storage recursively on the main thread before the screen shows,
        // collecting one photo per folder.
        findPhotoDirs(Environment.getExternalStorageDirectory(), firstPhotos);
        ((ListView) findViewById(R.id.local_dirs)).setAdapter(new LocalDirSelectionAdapter(this, firstPhotos));
        findViewById(R.id.btn_start).setOnClickListener(v -> startCameraUpload());
    }

    public Map<String, Boolean> getLocalDirHashMap() {
        return localDirHashMap;
    }

    /** Adds the first photo of each folder that holds photos; the folder is its parent. */
    private static void findPhotoDirs(File dir, List<File> firstPhotos) {
        // Subfolders and photos are listed separately, so a folder with no photos adds no row but
        // its subfolders are still searched. listFiles gives null for an unreadable folder, which
        // the check below handles.
        File[] children = dir.listFiles(File::isDirectory);
        File[] photos = CameraUploadService.listPhotos(dir);
        if (photos.length > 0) {
            firstPhotos.add(photos[0]);
        }
        if (children != null) {
            // Sorting plus adding before recursing lists folders in path order, with each parent
            // ahead of its subfolders.
            Arrays.sort(children);
            for (File child : children) {
                findPhotoDirs(child, firstPhotos);
            }
        }
    }

    private void startCameraUpload() {
        SharedPreferences settings = CameraUploadService.getSettings(this);
        Set<String> dirs = new HashSet<>();
        for (Map.Entry<String, Boolean> dir : localDirHashMap.entrySet()) {
            if (dir.getValue()) {
                dirs.add(dir.getKey());
            }
        }
        // A library must be chosen first, then at least one folder must be ticked. The set is
        // saved and the service started only when both checks pass.
        if (!settings.contains(CameraUploadService.REPO_ID)) {
            ToastUtils.show(this, R.string.no_library_chosen);
        } else if (dirs.isEmpty()) {
            ToastUtils.show(this, R.string.no_folder_ticked);
        } else {
            // putStringSet replaces the stored set, so folders unticked now are dropped. apply
            // updates the in-memory preferences at once, so the service's onStartCommand sees the
            // new set.
            settings.edit().putStringSet(CameraUploadService.LOCAL_DIRS, dirs).apply();
            startService(new Intent(this, CameraUploadService.class));
        }
    }
}
