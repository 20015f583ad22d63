/*
 * Queues uploads for a bound client and runs them one after another on a single background thread
 * through CloudConnection. Each queued task gets the next id from lastTaskID and is kept in
 * uploadTasks, where getUploadTaskInfo finds it by that id. A finished upload is announced with a
 * broadcast limited to this app's package, while a failure is only logged. Clients reach the
 * instance through the TransferBinder returned from onBind.
 */
package com.dordalor.cloud.transfer;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.dordalor.cloud.Account;
import com.dordalor.cloud.CloudConnection;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Uploads queued files one at a time and broadcasts type "uploaded" with the taskID of each one
 * that finished.
 */
public class TransferService extends Service {
    public static final String BROADCAST_ACTION = "com.dordalor.cloud.transfer.BROADCAST";

    public class TransferBinder extends Binder {
        public TransferService getService() {
            return TransferService.this;
        }
    }

    private final IBinder binder = new TransferBinder();
    /**
     * A single thread runs the uploads in queue order, so at most one file is sent at a time.
     */
    private final ExecutorService uploadThread = Executors.newSingleThreadExecutor();
    private final Map<Integer, UploadTaskInfo> uploadTasks = new ConcurrentHashMap<>();
    /** Task ids start at 1: 0 stands for a broadcast without one. */
    private final AtomicInteger lastTaskID = new AtomicInteger();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        // shutdownNow drops the queued uploads and interrupts the running one when the service is
        // destroyed.
        uploadThread.shutdownNow();
    }

    public int addTaskToUploadQue(Account account, String repoID, String repoName, String targetDir,
                                  String localFilePath, boolean isUpdate, boolean isCopyToLocal) {
        // incrementAndGet gives 1 for the first task and 2 for the next, and ids stay unique
        // across threads.
        UploadTaskInfo info = new UploadTaskInfo(lastTaskID.incrementAndGet(), repoID, repoName, targetDir,
                localFilePath, isUpdate, isCopyToLocal);
        // Stored before the upload runs, so the id can be looked up as soon as it is returned.
        // Entries are never removed here.
        uploadTasks.put(info.taskID, info);
        uploadThread.execute(() -> {
            try {
                // The account must be non-null, because CloudConnection reads its server and
                // token. Only an IOException is caught.
                new CloudConnection(account).upload(repoID, targetDir, new File(localFilePath));
                // setPackage limits delivery to this app. Receivers get only the type and the
                // taskID, and can look up the rest with getUploadTaskInfo.
                sendBroadcast(new Intent(BROADCAST_ACTION).setPackage(getPackageName())
                        .putExtra("type", "uploaded").putExtra("taskID", info.taskID));
            } catch (IOException e) {
                // A failed upload sends no broadcast and is not retried here.
                Log.w("TransferService", "upload of " + localFilePath + " failed", e);
            }
        });
        return info.taskID;
    }

    public UploadTaskInfo getUploadTaskInfo(int taskID) {
        return uploadTasks.get(taskID);
    }
}
