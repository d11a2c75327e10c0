// Stand-in for the GroMore mediation SDK's error value (not served by any registry): a code and a
// message, read by callers through the public fields.
package com.bytedance.msdk.api;

public class AdError {
    public final int code;
    public final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
