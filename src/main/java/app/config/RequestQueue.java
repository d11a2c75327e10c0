package app.config;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import app.net.Request;
import app.net.queue.DiskBasedCache;

/**
 * 请求队列：后台线程依次执行请求，结果回到主线程交付。
 */
public class RequestQueue {

    /** 执行请求的线程数 */
    private static final int THREAD_POOL_SIZE = 1;

    private final DiskBasedCache mCache;
    private final HttpStack mNetwork;
    private final BlockingQueue<Request<?>> mQueue = new LinkedBlockingQueue<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public RequestQueue(DiskBasedCache cache, HttpStack network) {
        mCache = cache;
        mNetwork = network;
    }

    /**
     * 启动执行线程。之前加入的请求会在此后执行。
     */
    public void start() {
        mCache.initialize();
        for (int i = 0; i < THREAD_POOL_SIZE; i++) {
            Thread thread = new Thread(this::dispatch, "NetworkDispatcher-" + i);
            // Daemon threads, so an idle queue never keeps the process alive.
            thread.setDaemon(true);
            thread.start();
        }
    }

    /**
     * 将请求加入队列。
     */
    public void add(Request<?> request) {
        mQueue.add(request);
    }

    private void dispatch() {
        while (true) {
            Request<?> request;
            try {
                request = mQueue.take();
            } catch (InterruptedException e) {
                return;
            }
            perform(request);
        }
    }

    /** 执行并解析一个请求，然后在主线程上交付结果或错误 */
    private <T> void perform(Request<T> request) {
        try {
            T response = request.parseResponse(mNetwork.performRequest(request));
            mMainHandler.post(() -> request.deliverResponse(response));
        } catch (AdException error) {
            mMainHandler.post(() -> request.deliverError(error));
        }
    }
}
