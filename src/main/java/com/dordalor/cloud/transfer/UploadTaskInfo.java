package com.dordalor.cloud.transfer;

/** An upload queued in {@link TransferService}, found again by its task id. */
public class UploadTaskInfo extends PendingUploadInfo {
    public final int taskID;

    public UploadTaskInfo(int taskID, String repoID, String repoName, String targetDir, String localFilePath,
                          boolean isUpdate, boolean isCopyToLocal) {
        super(repoID, repoName, targetDir, localFilePath, isUpdate, isCopyToLocal);
        this.taskID = taskID;
    }
}
