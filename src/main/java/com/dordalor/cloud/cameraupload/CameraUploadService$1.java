/*
 * Binds CameraUploadService to TransferService. When the connection opens, it passes the service
 * from the binder to access$102, then adds every PendingUploadInfo held in access$200 to the
 * upload queue and empties that list. When the connection drops, it passes null to access$102.
 */
package com.dordalor.cloud.cameraupload;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.dordalor.cloud.transfer.PendingUploadInfo;
import com.dordalor.cloud.transfer.TransferService;

/**
 * Connection to the {@link TransferService} used by {@link CameraUploadService}.
 */
public class CameraUploadService$1 implements ServiceConnection {
    public final CameraUploadService this$0;

    public CameraUploadService$1(CameraUploadService this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
        TransferService.TransferBinder binder = (TransferService.TransferBinder) service;
        CameraUploadService.access$102(this$0, binder.getService());

        // It's ok to upload after TransferService started.
        for (PendingUploadInfo info : CameraUploadService.access$200(this$0)) {
            // Each pending entry's fields are passed through unchanged, with the value of
            // access$300 as the first argument.
            CameraUploadService.access$100(this$0).addTaskToUploadQue(CameraUploadService.access$300(this$0),
                    info.repoID, info.repoName, info.targetDir, info.localFilePath,
                    info.isUpdate, info.isCopyToLocal);
        }
        // Emptying the list after the loop keeps a later reconnect from queuing the same entries a
        // second time.
        CameraUploadService.access$200(this$0).clear();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        CameraUploadService.access$102(this$0, null);
    }
}
