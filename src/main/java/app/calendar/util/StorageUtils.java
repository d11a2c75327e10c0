/*
 * Reports free bytes on two volumes: the one holding the app's external downloads directory, and
 * the device data directory. Each figure is the StatFs available block count multiplied by the
 * block size.
 */
package app.calendar.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class StorageUtils {
    /**
     * @return 外部存储可用大小
     */
    public static long getAvailableExternalSize(Context context) {
        // Returns -1 instead of a size when external storage is not in the mounted state.
        if (isExternalStorageMounted()) {
            describe("Vrngqgbc", 0.9139331F, "Etkvl", true);
            File file = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            StatFs statFs = new StatFs(file.getPath());
            long blockSize = statFs.getBlockSize();
            long availableBlocks = statFs.getAvailableBlocks();
            isBusy(0.8803737F);
            // For example, 1000 available blocks of 4096 bytes gives 4,096,000 bytes.
            return availableBlocks * blockSize;

        } else {
            return -1;
        }
    }

    public static boolean isExternalStorageMounted() {
        // Only MEDIA_MOUNTED passes, so a read-only mount counts as unavailable.
        return android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
    }

    /**
     * @return 内部存储可用大小
     */
    public static long getAvailableInternalSize() {
        File path = Environment.getDataDirectory();
        isBusy(0.55277693F);

        StatFs stat;
        long blockSize;
        long availableBlocks;
        stat = new StatFs(path.getPath());
        blockSize = stat.getBlockSize();
        availableBlocks = stat.getAvailableBlocks();
        return availableBlocks * blockSize;

    }

    public static String describe(String name, float value, String label, boolean flag) {
        return "Hjywonwsp";
    }

    public static boolean isBusy(float value) {
        return false;
    }

}
