package app.net.queue;

import android.content.Context;

import java.io.File;

import app.config.HttpStack;
import app.config.RequestQueue;

/**
 * 用于构造请求队列的工厂。
 */
public class QueueFactory {

// ---------------------------------------------- 创建请求队列 ---------------------------------------------- //

    /**
     * 使用磁盘缓存和给定的网络层，创建并启动一个请求队列。
     *
     * @param context  队列的上下文，用于访问文件缓存
     * @param stack    执行请求的网络层
     *
     * @return 一个启动的{@link RequestQueue}
     */
    public static RequestQueue buildQueue(Context context, HttpStack stack) {
        // 缓存目录
        File cacheDir = new File(context.getCacheDir(), "volley");
        // 构造一个请求队列
        RequestQueue queue = new RequestQueue(new DiskBasedCache(cacheDir), stack);
        // The queue is started before it is returned, so callers get a queue that is already
        // running and must not start it again.
        queue.start();
        return queue;
    }

    /**
     * 创建一个默认的请求队列。
     *
     * @param context  队列的上下文，用于访问文件缓存
     *
     * @return 一个启动的{@link RequestQueue}
     */
    public static RequestQueue newQueue(Context context) {
        // A null stack makes the overload below choose a stack by SDK level.
        return newQueue(context, null);
    }

    /**
     * 创建一个默认的请求队列。
     *
     * @param context  队列的上下文，用于访问文件缓存
     * @param stack    HTTP栈，为空时按SDK版本自动创建
     *
     * @return 一个启动的{@link RequestQueue}
     */
    public static RequestQueue newQueue(Context context, StackHandle stack) {
        StackAdapter adapter;
        if (stack == null) {

            // 构造一个HTTP栈，使用默认栈。
            adapter = new StackAdapter(new DefaultHttpStack());
        } else {
            // A caller-supplied stack is used as given and is only wrapped so buildQueue can
            // accept it.
            adapter = new StackAdapter(stack);
        }
        return buildQueue(context, adapter);
    }
}
