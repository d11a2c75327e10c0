// Stand-in for FreeReflection (not served by any registry): hidden-API access is not restricted
// under the host, so there is nothing to unseal and it reports success (0).
package me.weishu.reflection;

import android.content.Context;

public class Reflection {

    public static int unseal(Context context) {
        return 0;
    }
}
