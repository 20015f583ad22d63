package com.dordalor.cloud.cameraupload;

import android.content.Context;
import android.content.SharedPreferences;

/** The record of uploaded photos, a key per library and file name ("/a.jpg"). */
public class CameraUploadDB {
    private final SharedPreferences prefs;

    public CameraUploadDB(Context context) {
        prefs = context.getSharedPreferences("camera_upload_db", Context.MODE_PRIVATE);
    }

    public void onPhotoUploadSuccess(String repoName, String repoID, String fileName) {
        prefs.edit().putString(repoID + fileName, repoName).apply();
    }

    public boolean isPhotoUploaded(String repoID, String fileName) {
        return prefs.contains(repoID + fileName);
    }
}
