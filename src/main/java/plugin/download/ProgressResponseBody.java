/*
 * Wraps an OkHttp response body so that reading it reports download progress. source() wraps the
 * underlying source once, and every read adds to a running byte count and posts a progress
 * callback to the main thread. Length and type come straight from the wrapped body.
 */
package plugin.download;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

import vip.plugin.load.remote.bean.RemotePluginInfo;

public class ProgressResponseBody extends ResponseBody {

    public final RemotePluginInfo         pluginInfo;
    public final ResponseBody             responseBody;
    public final Handler                  mainHandler = new Handler(Looper.getMainLooper());
    public final PluginDownloadListener   listener;
    public       BufferedSource           bufferedSource;


    public ProgressResponseBody(RemotePluginInfo pluginInfo, ResponseBody responseBody, PluginDownloadListener listener) {
        this.pluginInfo = pluginInfo;
        this.responseBody = responseBody;
        this.listener = listener;
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public BufferedSource source() {
        if (bufferedSource == null) {
            // Built once and cached, so every caller reads through the same counting wrapper and
            // the count keeps accumulating.
            bufferedSource = Okio.buffer(wrapSource(responseBody.source()));
        }
        return bufferedSource;
    }

    public final Source wrapSource(Source source) {
        return new ForwardingSource(source) {

            long bytesRead = 0;

            private void notifyProgress(long read) {
                // End of stream (-1) sends no progress event.
                if (read != -1) {
                    listener.onDownloadProgress(pluginInfo, bytesRead, responseBody.contentLength());
                }
            }

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long read = super.read(sink, byteCount);
                // End of stream adds 0, so the count stays the total of bytes actually delivered.
                bytesRead += read != -1 ? read : 0;
                if (listener != null) {
                    // The posted task reads bytesRead when it runs, so a report may already
                    // include bytes from later reads.
                    mainHandler.post(() -> notifyProgress(read));
                }
                return read;
            }
        };
    }
}
