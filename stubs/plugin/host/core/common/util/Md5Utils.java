// Stand-in for RePlugin's MD5 helper (not served by any registry): the lower-case hex MD5 of a file,
// handed on to the one MD5 helper the stand-ins hold.
package plugin.host.core.common.util;

import com.qq.e.comm.util.Md5Util;

import java.io.File;

public class Md5Utils {

    /** Null when the file cannot be read. */
    public static String getFileMd5(File file) {
        return Md5Util.encode(file);
    }
}
