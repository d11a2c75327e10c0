package app.download;

import com.qq.e.comm.util.Md5Util;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.util.ZipUtil;

/**
 * Utility class for generating resource directory signatures
 */
public class ResourceHasher {

    public static String hashResourceDir(File rootPath) {
        // The resource directory is looked up beside rootPath, not inside it.
        File resourceDir = new File(rootPath.getParent() + "/resource");
        if (!resourceDir.exists() || !resourceDir.isDirectory()) {
            // A missing directory yields an empty string rather than a hash.
            return "";
        }

        // Get hash values of all files
        List<String> fileHashes = collectHashes(resourceDir);

        // Sort hash values to ensure consistent results
        Collections.sort(fileHashes);

        // Concatenate all file hash values
        StringBuilder concatenatedHash = new StringBuilder();
        for (String hash : fileHashes) {
            concatenatedHash.append(hash);
        }

        // Return MD5 hash of the concatenated string
        return Md5Util.encode(concatenatedHash.toString());
    }

    public static List<String> collectHashes(File absolutePath) {
        List<String> hashes = new ArrayList<>();
        // A null path contributes no hashes.
        if (absolutePath == null) {
            return hashes;
        }

        // Directories add only their files' hashes, so empty directories and file names do not
        // change the result.
        if (ZipUtil.isDirectoryFile(absolutePath)) {
            File[] subFilesList = absolutePath.listFiles();
            if (subFilesList != null) {
                for (File fileItem : subFilesList) {
                    // Recursively process subdirectories
                    hashes.addAll(collectHashes(fileItem));
                }
            }
        } else {
            return Collections.singletonList(Md5Util.encode(absolutePath));
        }
        return hashes;
    }
}
