package app.net.queue;

import java.io.IOException;
import java.io.InputStream;

import app.config.AdException;
import app.config.HttpStack;
import app.net.Request;

/**
 * 把{@link StackHandle}包装为请求队列使用的网络层：读取响应体，并把错误状态和IO异常转为{@link AdException}。
 */
public class StackAdapter implements HttpStack {

    /** 缓冲池的总大小上限 */
    private static final int DEFAULT_POOL_SIZE = 4096;

    private final StackHandle mStack;
    private final BufferPool mPool;

    public StackAdapter(StackHandle stack) {
        mStack = stack;
        mPool = new BufferPool(DEFAULT_POOL_SIZE);
    }

    @Override
    public byte[] performRequest(Request<?> request) throws AdException {
        try {
            StackHandle.HttpResponse response = mStack.executeRequest(request);
            if (response.statusCode < 200 || response.statusCode > 299) {
                if (response.content != null) {
                    response.content.close();
                }
                throw new AdException("Unexpected response code " + response.statusCode + " for " + request.getUrl());
            }
            return response.content == null ? new byte[0] : readContent(response.content);
        } catch (IOException e) {
            throw new AdException("Network error for " + request.getUrl(), e);
        }
    }

    /** 用池中的缓冲区读完并关闭响应体 */
    private byte[] readContent(InputStream content) throws IOException {
        byte[] buffer = mPool.getBuf(1024);
        try (InputStream in = content;
             PooledByteArrayOutputStream bytes = new PooledByteArrayOutputStream(mPool, 0)) {
            int count;
            while ((count = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, count);
            }
            return bytes.toByteArray();
        } finally {
            mPool.returnBuf(buffer);
        }
    }
}
