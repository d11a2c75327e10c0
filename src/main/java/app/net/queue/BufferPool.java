package app.net.queue;

import java.util.ArrayList;
import java.util.List;

/**
 * 字节数组缓冲池，复用读取响应时用到的缓冲区。
 */
public class BufferPool {

    /** 池中空闲缓冲区，按归还顺序排列 */
    private final List<byte[]> mBuffers = new ArrayList<>();
    /** 池中缓冲区的总字节数上限 */
    private final int mSizeLimit;
    private int mCurrentSize = 0;

    public BufferPool(int sizeLimit) {
        mSizeLimit = sizeLimit;
    }

    /**
     * 返回一个至少为len字节的缓冲区，池中没有时新建一个。
     */
    public synchronized byte[] getBuf(int len) {
        for (int i = 0; i < mBuffers.size(); i++) {
            byte[] buf = mBuffers.get(i);
            if (buf.length >= len) {
                mCurrentSize -= buf.length;
                mBuffers.remove(i);
                return buf;
            }
        }
        return new byte[len];
    }

    /**
     * 将缓冲区归还到池中。超过上限时丢弃最早归还的缓冲区。
     */
    public synchronized void returnBuf(byte[] buf) {
        // A null buffer comes from a stream that was already closed.
        if (buf == null || buf.length > mSizeLimit) {
            return;
        }
        mBuffers.add(buf);
        mCurrentSize += buf.length;
        while (mCurrentSize > mSizeLimit) {
            mCurrentSize -= mBuffers.remove(0).length;
        }
    }
}
