/*
 * Extracts zip archives into a directory, copies bundled Android assets to disk and deletes
 * directory trees. unzip streams each entry from a ZipInputStream, creating directories for
 * entries that are flagged or named as directories. It writes file entries through a 1 KB buffer
 * once checkInsideDir confirms the target resolves under the destination. copyAssets and
 * deleteRecursively both recurse over a tree, returning false rather than throwing on failure.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtil {

    /**
     * @desc:解压文件
     */
    public static void unzip(String zipFilePath, String unzipDir) throws IOException {
        // Both streams are closed in finally blocks, so an IOException from the path check or a
        // write still releases them before propagating.
        ZipInputStream zipInputStream = new ZipInputStream(new FileInputStream(zipFilePath));
        try {
        ZipEntry zipEntry;
        while ((zipEntry = zipInputStream.getNextEntry()) != null) {
            //文件名
            String entryName = zipEntry.getName();
            if (zipEntry.isDirectory() || zipEntry.getName().endsWith("/") || zipEntry.getName().endsWith("\\")) {
                //处理文件夹
                String directoryName = zipEntry.getName().substring(0, zipEntry.getName().length() - 1);
                File file = new File(unzipDir + File.separator + directoryName);
                // The check runs before anything is created; an entry like "../x" whose canonical
                // path leaves unzipDir throws IOException and stops the whole extraction, leaving
                // earlier entries on disk.
                checkInsideDir(unzipDir, file);
                if (!file.exists()) {
                    file.mkdirs();
                }
            } else {
                String filPath = unzipDir + File.separator + entryName;
                //文件路径
                File file = new File(unzipDir + File.separator + entryName);
                checkInsideDir(unzipDir, file);
                if (!file.exists()) {
                    // Parent directories are created here because file entries may arrive without
                    // preceding directory entries.
                    if (!file.getParentFile().exists()) {
                        file.getParentFile().mkdirs();
                    }
                    file.createNewFile();
                }
                //写文件
                FileOutputStream outputStream = new FileOutputStream(file);
                try {
                byte[] bytes = new byte[1024];
                int length;
                while (true) {
                    // On a ZipInputStream, -1 marks the end of the current entry rather than the
                    // archive, so this loop copies exactly one entry.
                    if (((length = zipInputStream.read(bytes)) == -1)) {
                        break;
                    }
                    outputStream.write(bytes, 0, length);
                    outputStream.flush();
                }
                } finally {
                    outputStream.close();
                }
            }
        }
        } finally {
            zipInputStream.close();
        }
    }

    private static void checkInsideDir(String unzipDir, File file) throws IOException {
        // Canonical paths resolve ".." and symbolic links before comparing.
        String base = new File(unzipDir + File.separator).getCanonicalPath();
        // Appending the separator stops a sibling such as /data/out2 from passing as inside
        // /data/out; a target equal to the base itself is still accepted.
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        String target = file.getCanonicalPath();
        if (!target.equals(base) && !target.startsWith(prefix)) {
            throw new IOException("Zip entry is outside of the target dir: " + file.getPath());
        }
    }

    /**
     * @desc:拷贝assets到制定文件目录下
     */
    public static boolean copyAssets(Context context, String assetsPathName, String dstPath) {
        // Returns false for a null or empty asset name.
        if (TextUtils.isEmpty(assetsPathName)) {
            return false;
        }
        try {
            //递归
            String[] pathList = context.getAssets().list(assetsPathName);
            // A non-empty listing is handled as a directory and copied recursively; an empty one
            // is opened as a file. Directories and files are both made at dstPath as given.
            if (pathList != null && pathList.length > 0) {
                File diskFile = new File(dstPath);
                if (!diskFile.exists()) {
                    if (!diskFile.mkdirs()) {
                        return false;
                    }
                };
                boolean copied = true;
                for (String subPath : pathList) {
                    // The &= keeps looping after a failed child, so every sibling is still
                    // attempted and the result is false if any one failed.
                    copied &= copyAssets(context, assetsPathName + File.separator + subPath, dstPath + File.separator + subPath);
                }
                if (!copied) {
                    return false;
                }
            } else {
                // 如果是文件
                File dstFile = new File(dstPath);
                // Opening an asset that does not exist throws, which the outer catch turns into
                // false.
                InputStream inputStream = context.getAssets().open(assetsPathName);
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(dstFile);
                    byte[] buffer = new byte[1024];
                    int byteCount;
                    while ((byteCount = inputStream.read(buffer)) != -1) {
                        fos.write(buffer, 0, byteCount);
                    }
                    fos.flush();
                } finally {
                    // Nested finally blocks close the asset stream even if closing the output
                    // stream throws.
                    try {
                        if (fos != null) {
                            fos.close();
                        }
                    } finally {
                        inputStream.close();
                    }
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * @desc:判断是否为目录
     */
    public static boolean isDirectoryFile(File file) {
        return (file.isDirectory())
                || (file.getPath().endsWith("/"))
                || (file.getPath().endsWith("\\"));
    }

    /**
     * @desc:删除目录(文件夹)以及目录下的文件
     */
    public static boolean deleteRecursively(String pathName) {
        File path = new File(pathName);
        // A missing path counts as already deleted.
        if (!path.exists()) {
            return true;
        }
        if (path.isFile()) {
            return path.delete();
        }
        File[] files = path.listFiles();
        // listFiles returns null when the directory cannot be listed; like an empty directory,
        // that case goes straight to deleting the directory itself.
        if (files == null || files.length == 0) {
            return path.delete();
        }
        for (File file : files) {
            // Stops at the first child that fails, leaving its remaining siblings and the
            // directory in place.
            if (!deleteRecursively(file.getAbsolutePath())) {
                return false;
            }
        }
        return path.delete();
    }
}
