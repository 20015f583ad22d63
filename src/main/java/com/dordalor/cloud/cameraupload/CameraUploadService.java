/*
 * Runs camera upload as a started service. On each start it reads the chosen library and the
 * ticked folders from the camera_upload settings and skips photos that CameraUploadDB records as
 * uploaded. It queues the remaining photos into the bound TransferService under the camera folder.
 * Until the binding delivers TransferService, uploads are held in pendingUploads. The access$
 * methods give the connection and receiver objects reach to transferService, pendingUploads,
 * account and db, and the class also provides the settings file and photo filter the activity
 * uses.
 */
package com.dordalor.cloud.cameraupload;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.IBinder;

import com.dordalor.cloud.Account;
import com.dordalor.cloud.transfer.PendingUploadInfo;
import com.dordalor.cloud.transfer.TransferService;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Uploads each photo of the ticked folders that its record lacks into the chosen library's camera
 * folder, through {@link TransferService}.
 */
public class CameraUploadService extends Service {
    /**
     * The target folder for every photo. The uploaded-photo record key uses only the photo's file
     * name, not this folder.
     */
    public static final String CAMERA_FOLDER = "/Camera Uploads";
    /** Settings keys: the chosen library and the ticked folders. */
    public static final String REPO_ID = "repo_id", REPO_NAME = "repo_name", LOCAL_DIRS = "local_dirs";

    /**
     * Passed to bindService in onCreate and to unbindService in onDestroy, so it serves as the
     * ServiceConnection to TransferService.
     */
    private final CameraUploadService$1 connection = new CameraUploadService$1(this);
    /**
     * Registered for TransferService.BROADCAST_ACTION from onCreate until onDestroy.
     */
    private final CameraUploadService$2 receiver = new CameraUploadService$2(this);
    /**
     * Holds uploads found while TransferService is not yet bound. Unlike the direct queue call,
     * these entries carry no account.
     */
    private final List<PendingUploadInfo> pendingUploads = new ArrayList<>();
    private TransferService transferService;
    private Account account;
    private CameraUploadDB db;

    public static SharedPreferences getSettings(Context context) {
        return context.getSharedPreferences("camera_upload", Context.MODE_PRIVATE);
    }

    public static File[] listPhotos(File dir) {
        // matches() needs the whole lower-cased name to fit the pattern, so IMG_1.JPG and b.jpeg
        // qualify but a.jpgx does not. Subfolders are not descended into.
        File[] photos = dir.listFiles((parent, name) -> name.toLowerCase().matches(".*\\.(jpe?g|png)"));
        if (photos == null) {
            // listFiles gives null for a missing or unreadable folder, and the empty array lets
            // callers loop without a check.
            return new File[0];
        }
        // Sorting gives a stable order, so photos[0] is the same first photo on every scan.
        Arrays.sort(photos);
        return photos;
    }

    @Override
    public void onCreate() {
        db = new CameraUploadDB(this);
        // RECEIVER_NOT_EXPORTED means broadcasts sent by other apps are not delivered to this
        // receiver.
        registerReceiver(receiver, new IntentFilter(TransferService.BROADCAST_ACTION), RECEIVER_NOT_EXPORTED);
        // Binding is asynchronous, so transferService may still be null when onStartCommand runs
        // right after this.
        bindService(new Intent(this, TransferService.class), connection, BIND_AUTO_CREATE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Reloaded on each start so uploads use the current token. It is null when nobody is
        // signed in.
        account = Account.load(this);
        SharedPreferences settings = getSettings(this);
        String repoID = settings.getString(REPO_ID, null);
        String repoName = settings.getString(REPO_NAME, null);
        for (String dir : settings.getStringSet(LOCAL_DIRS, Collections.emptySet())) {
            for (File photo : listPhotos(new File(dir))) {
                // The key is the repo ID plus "/" and the file name. For example, DCIM/a.jpg and
                // Pictures/a.jpg both check repoID + "/a.jpg", so they count as the same photo.
                if (db.isPhotoUploaded(repoID, "/" + photo.getName())) {
                    continue;
                }
                // The two false arguments are isUpdate and isCopyToLocal, in the same order in
                // both branches.
                if (transferService != null) {
                    transferService.addTaskToUploadQue(account, repoID, repoName, CAMERA_FOLDER, photo.getPath(), false, false);
                } else {
                    pendingUploads.add(new PendingUploadInfo(repoID, repoName, CAMERA_FOLDER, photo.getPath(), false, false));
                }
            }
        }
        // START_STICKY asks the system to restart the service after it is killed. Such a restart
        // may pass a null intent, which this method never reads.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Undoes the binding and the receiver registration made in onCreate.
        unbindService(connection);
        unregisterReceiver(receiver);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound, so it returns no binder.
        return null;
    }

    /**
     * access$100 returns transferService. The methods below expose pendingUploads (access$200),
     * the account (access$300) and the record (access$900) in the same way.
     */
    static TransferService access$100(CameraUploadService service) {
        return service.transferService;
    }

    /**
     * Sets transferService and returns the new value.
     */
    static TransferService access$102(CameraUploadService service, TransferService transferService) {
        return service.transferService = transferService;
    }

    static List<PendingUploadInfo> access$200(CameraUploadService service) {
        return service.pendingUploads;
    }

    static Account access$300(CameraUploadService service) {
        return service.account;
    }

    static CameraUploadDB access$900(CameraUploadService service) {
        return service.db;
    }
}
