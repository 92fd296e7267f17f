// Stand-in for the hidden Android interface android.os.storage.IMountService (the "mount" system
// service), which SDK 35 no longer has. It answers from the public storage API.
package android.os.storage;

import android.os.Environment;
import android.os.IBinder;
import android.os.RemoteException;

import java.io.File;

public interface IMountService {
    /** State of the volume holding path, as Environment.MEDIA_* text. */
    String getVolumeState(String mountPoint) throws RemoteException;

    abstract class Stub {
        /** Any binder, or none, gives the public-API answerer. */
        public static IMountService asInterface(IBinder binder) {
            return new IMountService() {
                @Override
                public String getVolumeState(String mountPoint) {
                    File file = new File(mountPoint);
                    if (!file.exists()) {
                        return Environment.MEDIA_REMOVED;
                    }
                    String state = Environment.getExternalStorageState(file);
                    if (Environment.MEDIA_UNKNOWN.equals(state)) {
                        // Not on shared storage (a plain folder): usable when it can be written.
                        return file.canWrite() ? Environment.MEDIA_MOUNTED : Environment.MEDIA_UNMOUNTED;
                    }
                    return state;
                }
            };
        }
    }
}
