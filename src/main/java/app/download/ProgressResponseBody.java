/*
 * Wraps a ResponseBody so that every read reports the cumulative byte count to a ProgressListener;
 * length and media type are delegated to the wrapped body. source() builds the wrapped, buffered
 * source once and caches it, so repeated calls share one stream and one counter.
 */
package app.download;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * 这个ProgressResponseBody是一个代理类
 * 它主要的作用是从原始的的ResponseBody中读取source(输入流),逐一写到BufferedSource。
 */
public class ProgressResponseBody extends ResponseBody {

    //实际的待包装响应体
    public final ResponseBody body;
    public final ProgressListener listener; //进度回调接口
    public BufferedSource cachedSource; //包装完成的Source

    public ProgressResponseBody(ResponseBody body, ProgressListener listener) {
        this.body = body;
        this.listener = listener;
    }

    @Override
    public long contentLength() {
        return body.contentLength();
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    /**
     * 解析源数据
     */
    @Override
    public BufferedSource source() {
        // Caching matters because each wrapSource call starts its own counter at zero and the
        // underlying source must only be consumed once.
        if (cachedSource == null) {
            cachedSource = Okio.buffer(wrapSource(body.source()));
        }
        return cachedSource;
    }

    /**
     * 在source中添加流读取的监听回调
     *
     * @return 返回包装后的原始Source
     */
    public final Source wrapSource(Source source) {
        return new ForwardingSource(source) {
            // Running total for this wrapped source only.
            private long bytesRead = 0;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesReadCount = super.read(sink, byteCount); //每次读取的真实大小

                //文件全部读完后会返回-1，
                // 这里不做处理的话在任务块做进度条更新的话就会出现有一个-1的更新
                bytesRead += bytesReadCount == -1 ? 0 : bytesReadCount;

                //通知监听
                boolean done = bytesReadCount == -1;
                // Called on every read, including the final -1 read with done true and an
                // unchanged total. For example, reads of 8192, then 100, then end-of-stream report
                // 8192, 8292, and 8292 with done.
                listener.update(bytesRead, done);
                return bytesReadCount;
            }
        };
    }


    public interface ProgressListener {
        void update(long bytesRead, boolean done);
    }
}
