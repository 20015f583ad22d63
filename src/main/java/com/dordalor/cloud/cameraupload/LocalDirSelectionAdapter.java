/*
 * Feeds the folder list of CameraUploadActivity. Each row stands for the parent folder of one
 * photo in firstPhotos, shows that photo as a thumbnail through the shared ImageLoader, and ticks
 * its checkbox from the activity's folder map. Each checkbox carries its folder path as its tag.
 * unselectDir records a folder as false in the same map. The access$ methods give the checkbox
 * listener reach to the activity and to unselectDir.
 */
package com.dordalor.cloud.cameraupload;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.dordalor.cloud.R;
import com.dordalor.cloud.ui.AnimateFirstDisplayListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.List;

/**
 * A row per local photo folder: a checkbox tagged with the folder's path and a thumbnail of its
 * first photo.
 */
public class LocalDirSelectionAdapter extends BaseAdapter {
    private final CameraUploadActivity activity;
    /** A folder's first photo per row; the row's folder is its parent. */
    private final List<File> firstPhotos;
    /**
     * One listener is shared by all rows for the image loader's display callbacks.
     */
    private final AnimateFirstDisplayListener animateFirstListener = new AnimateFirstDisplayListener();

    public LocalDirSelectionAdapter(CameraUploadActivity activity, List<File> firstPhotos) {
        this.activity = activity;
        this.firstPhotos = firstPhotos;
    }

    @Override
    public int getCount() {
        return firstPhotos.size();
    }

    @Override
    public File getItem(int position) {
        // The row's item is the folder, not the photo. For example, DCIM/Camera/a.jpg gives the
        // folder DCIM/Camera.
        return firstPhotos.get(position).getParentFile();
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids because firstPhotos is not changed after construction.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The listener is attached once per newly inflated view. Recycled views keep it, and
            // the tag set below tells it which folder the row now shows.
            convertView = LayoutInflater.from(activity).inflate(R.layout.local_dir_item, parent, false);
            ((CheckBox) convertView.findViewById(R.id.checkbox)).setOnCheckedChangeListener(new LocalDirSelectionAdapter$1(this));
        }
        File dir = getItem(position);
        CheckBox checkBox = convertView.findViewById(R.id.checkbox);
        // The tag is updated before setChecked, so a listener fired by that change sees the new
        // row's path.
        checkBox.setTag(dir.getPath());
        checkBox.setText(dir.getName());
        // Folders missing from the map or mapped to false show unticked, and Boolean.TRUE.equals
        // also covers a null value.
        checkBox.setChecked(Boolean.TRUE.equals(activity.getLocalDirHashMap().get(dir.getPath())));
        ImageLoader.getInstance().displayImage("file://" + firstPhotos.get(position).getPath(),
                (ImageView) convertView.findViewById(R.id.thumbnail), animateFirstListener);
        return convertView;
    }

    private void unselectDir(String path) {
        // Keeps the entry with false instead of removing it, and startCameraUpload skips false
        // entries.
        activity.getLocalDirHashMap().put(path, false);
    }

    static CameraUploadActivity access$000(LocalDirSelectionAdapter adapter) {
        return adapter.activity;
    }

    static void access$100(LocalDirSelectionAdapter adapter, String path) {
        adapter.unselectDir(path);
    }
}
