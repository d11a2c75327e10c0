package app.net.queue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * {@link java.io.ByteArrayOutputStream}的一种变体，它随着流的增长从{@link BufferPool}中请求缓冲区传递给基类实现。
 */
public class PooledByteArrayOutputStream extends ByteArrayOutputStream {
    /** 提供此流所用缓冲区的{@link BufferPool}。 */
    public final BufferPool pool;

    /**
     * 构建一个新的{@link PooledByteArrayOutputStream}，初始缓冲区容量为“size”。（如果需要，流将会扩展）。
     *
     * @param pool 供缓冲区使用的{@link BufferPool}实例
     * @param size 初始输出流缓冲区大小
     */
    public PooledByteArrayOutputStream(BufferPool pool, int size) {
        this.pool = pool;
        // The initial buffer is at least 256 bytes, so a size of 0 or below still yields a
        // 256-byte buffer.
        buf = pool.getBuf(Math.max(size, 256));
    }

    /**
     * 释放底层缓冲区并将其返回到缓冲池。
     */
    @Override
    public void close() throws IOException {
        // Once buf is null, the stream must not be written to again, because ensureCapacity reads
        // buf.length.
        pool.returnBuf(buf);
        buf = null;
        super.close();
    }

    @Override
    public void finalize() {
        pool.returnBuf(buf);
    }

    /**
     * 向输出流中应用写入操作，必要时扩展缓冲区空间。
     * @param buffer  引用字节数组。
     * @param offset  缓冲区中第一个写入字节的偏移量。
     * @param len     要写入的字节数。
     */
    @Override
    public synchronized void write(byte[] buffer, int offset, int len) {
        ensureCapacity(len);
        super.write(buffer, offset, len);
    }

    /**
     * 向输出流中应用写入操作，必要时扩展缓冲区空间。
     * @param oneByte 要写入的字节。
     */
    @Override
    public synchronized void write(int oneByte) {
        ensureCapacity(1);
        super.write(oneByte);
    }

    /**
     * 确保缓冲区中所讨论的字节数有可用空间，必要时请求一个较大的缓冲区。
     * 如果需要，此操作还会复制已有数据。
     *
     * @param len  写入数据的长度。
     */
    public final void ensureCapacity(int len) {
        // This is the shortfall. For example, count 200, len 100 and a 256-byte buffer give 44, so
        // a larger buffer is needed.
        int curCount = ((count + len) - buf.length);
        if (curCount <= 0) {
            return;
        }

        // 当前缓冲区中没有有效空间，向池请求更多。
        byte[] largerBuffer = pool.getBuf(((count + len) * 2));
        // Only the first count bytes are valid, so only those are copied.
        System.arraycopy(buf, 0, largerBuffer, 0, count);

        // 将旧缓冲区返回到池中并替换使用中的缓冲区。
        pool.returnBuf(buf);
        buf = largerBuffer;
    }

}
