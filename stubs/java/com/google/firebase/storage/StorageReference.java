// Stand-in for Firebase Storage (com.google.firebase.storage): a working store in memory on this
// machine that keeps each object per bucket and path. Only the members that the project calls.
package com.google.firebase.storage;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class StorageReference {
    private final FirebaseStorage mStorage;
    private final String mPath;

    StorageReference(FirebaseStorage storage, String path) {
        mStorage = storage;
        mPath = path;
    }

    public StorageReference child(String pathString) {
        return new StorageReference(mStorage, mPath.isEmpty() ? pathString : mPath + "/" + pathString);
    }

    public Task<UploadTask.TaskSnapshot> putBytes(byte[] bytes) {
        mStorage.mObjects.put(mPath, bytes.clone());
        return Tasks.forResult(new UploadTask.TaskSnapshot());
    }

    public Task<byte[]> getBytes(long maxDownloadSizeBytes) {
        byte[] bytes = mStorage.mObjects.get(mPath);
        if (bytes == null) {
            return Tasks.forException(new StorageException(StorageException.ERROR_OBJECT_NOT_FOUND, "Object does not exist at location."));
        }
        if (bytes.length > maxDownloadSizeBytes) {
            return Tasks.forException(new StorageException(StorageException.ERROR_UNKNOWN, "the maximum allowed buffer size was exceeded."));
        }
        return Tasks.forResult(bytes.clone());
    }
}
