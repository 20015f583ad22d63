/*
 * Handles transfer broadcasts whose "type" extra is "uploaded". It looks up the task by its
 * "taskID" extra and reports the repo name, repo ID and file name to onPhotoUploadSuccess.
 * Broadcasts with no "type" extra are ignored, as are broadcasts that arrive while access$100
 * returns null.
 */
package com.dordalor.cloud.cameraupload;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.common.collect.Lists;
import com.dordalor.cloud.transfer.UploadTaskInfo;

import java.util.List;

/**
 * Receives transfer broadcasts and reports finished photo uploads.
 */
public class CameraUploadService$2 extends BroadcastReceiver {
    public final CameraUploadService this$0;

    public CameraUploadService$2(CameraUploadService this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (CameraUploadService.access$100(this$0) == null) {
            return;
        }

        String type = intent.getStringExtra("type");
        if (type == null) {
            return;
        }

        List<String> uploadedPhotos = Lists.newArrayList();
        if (type.equals("uploaded")) {
            // A broadcast without a "taskID" extra looks up task 0.
            int taskID = intent.getIntExtra("taskID", 0);
            UploadTaskInfo info = CameraUploadService.access$100(this$0).getUploadTaskInfo(taskID);
            if (info != null && !uploadedPhotos.contains(info.localFilePath)) {
                // The file name keeps its leading slash, so "/sdcard/DCIM/a.jpg" is reported as
                // "/a.jpg". A path with no slash makes lastIndexOf return -1, and substring(-1)
                // throws.
                CameraUploadService.access$900(this$0).onPhotoUploadSuccess(info.repoName, info.repoID,
                        info.localFilePath.substring(info.localFilePath.lastIndexOf("/")));
                uploadedPhotos.add(info.localFilePath);
            }
        }
    }
}
