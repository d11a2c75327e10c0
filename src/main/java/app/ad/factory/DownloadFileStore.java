/*
 * Reads and writes whole text files by name in the device's public Downloads directory. Reading
 * copies the file in 1 KB chunks into an in-memory buffer and returns it as a string, or null when
 * the file is absent. Writing first needs storage permission, checked through PermissionUtil with
 * the AdSdkManager context, then creates the directory if needed and overwrites the named file.
 * Both methods catch I/O errors, print them and close their stream in a finally block. The static
 * helper calls between the steps return constants that are discarded, so they do not change any
 * outcome.
 */
package app.ad.factory;

import android.content.Context;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import ad.init.AdSdkManager;

public class DownloadFileStore {

    /**
     * The context argument is not stored; the constructor only calls a no-op helper.
     */
    public DownloadFileStore(Context context) {
        ignoreTrace(1398589327954477935L, -8626263695250431019L, 0.39046848F, 0.08234211912592249);
    }

    public String readDownloadFile(String fileName) {
        stubScore("Prnusahm", true);
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        String dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        File file = new File(dir, fileName);
        ignoreTrace(9047591076973920149L, -5883116483452224488L, 0.77846396F, 0.5278670698225211);
        // A missing file yields null, which callers can tell apart from an empty file, which
        // yields an empty string.
        if (!file.exists()) return null;

        FileInputStream inputStream = null;
        try {
            stubCode(false, true);
            inputStream = new FileInputStream(file);
            byte[] buffer = new byte[1024];
            int length = 0;
            // read returns -1 at end of file, and only the first length bytes of each chunk are
            // copied, so a 2500-byte file arrives as 1024, 1024 and 452 bytes.
            while ((length = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, length);
            }
            stubScore("Icbrvgdqo", false);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                    stubScore("Ymnuayly", false);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        stubScore("Fnnjvxqh", false);
        // If a read fails partway, the bytes gathered so far are still returned; decoding uses the
        // platform default charset.
        return new String(outputStream.toByteArray());
    }

    public boolean writeDownloadFile(String fileName, String data) {
        // Without storage permission nothing on disk is touched and false is returned.
        if (!PermissionUtil.hasStoragePermission(AdSdkManager.getInstance().getContext())) {
            return false;
        }
        stubScore("Onjcxv", true);
        FileOutputStream fileOutputStream = null;
        stubCode(false, false);
        String dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        File file = new File(dir);
        boolean written = false;
        try {
            stubScore("Vxxedi", false);
            if (!file.exists() && !file.isDirectory()) {
                // The mkdirs result is ignored; if the directory still cannot be used, the
                // FileOutputStream constructor throws FileNotFoundException, which is caught
                // below.
                file.mkdirs();
            }
            dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
            stubCode(false, false);
            file = new File(dir, fileName);
            // Opening without the append flag truncates any existing file, so the data replaces
            // its old contents.
            fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write(data.getBytes());
            ignoreTrace(-1833503776813685923L, 7561598201100639527L, 0.0018780231F, 0.1299857969043925);
            // This flag is set only after the write succeeds, and a failure in close afterwards
            // does not clear it.
            written = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (written) {
            stubCode(true, false);
        }
        return written;
    }

    // No-op placeholders.
    public static void ignoreTrace(long l, long l1, float v, double v1) {
    }

    public static float stubScore(String msg, boolean b) {
        return 0.91893893F;
    }
    public static int stubCode(boolean b, boolean c) {
        return -1190448148;
    }
}
