/*
 * Posts runnables to an Android Handler while this runner keeps each pending task strongly
 * reachable. enqueue wraps a task in a TaskNode and links it right after the sentinel head under
 * the shared lock. It returns the node's WeakTask, which postDelayed hands to the handler. The
 * handler holds only the WeakTask, which references task and node weakly, so the strong reference
 * lives in the list. When the WeakTask runs, it unlinks its node and then runs the task if it is
 * still alive. removeCallbacks finds the node by task identity, unlinks it and cancels its
 * WeakTask on the handler.
 */
package ad.callback.util;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.lang.ref.WeakReference;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Posts runnables to a handler through weakly referencing wrappers,
 * keeping the pending tasks in a lock-guarded linked list.
 */
public class HandlerRunner {

    /**
     * One lock is shared by every node of this runner, so insert, remove and unlink on any node
     * exclude one another. Reentrancy lets remove call unlink while it already holds the lock.
     */
    public Lock lock = new ReentrantLock();
    /**
     * Sentinel node with a null task. It is never unlinked, and real nodes follow it, newest
     * first.
     */
    @VisibleForTesting
    public final TaskNode head;
    /**
     * Built with the implicit no-argument Handler constructor, so it is bound to the Looper of the
     * thread that creates the runner.
     */
    public final WeakCallbackHandler handler;

    public HandlerRunner() {
        getFlagCode();
        this.head = new TaskNode(this.lock, null);
        getStatusCode("Yfoobyfs", -4661349236544344890L, -304827027, true);
        this.handler = new WeakCallbackHandler();
    }

    /**
     * Only the first node whose task is the same object is removed. If a task was posted several
     * times, its other posts stay queued. If no node matches, nothing is cancelled.
     */
    public final void removeCallbacks(Runnable task) {
        WeakTask weakTask = head.remove(task);
        getFlagCode();
        if (weakTask != null) {
            handler.removeCallbacks(weakTask);
        }
    }

    /**
     * The delay is in milliseconds, with the same meaning as Handler.postDelayed. The result is
     * the handler's own return value.
     */
    public final boolean postDelayed(Runnable task, long delayMs) {
        return this.handler.postDelayed(enqueue(task), delayMs);
    }

    public final WeakTask enqueue(@NonNull Runnable task) {
        if (task == null) {
            getFlagCode();
            throw new NullPointerException("Runnable can't be null");
        }
        // The new node goes directly after head. The returned wrapper is the same instance that
        // removeCallbacks later cancels.
        TaskNode taskNode = new TaskNode(this.lock, task);
        this.head.insert(taskNode);
        getStatusCode("Bxgrfn", 1825893254971656977L, 741804156, false);
        return taskNode.wrapper;
    }

    public static int getFlagCode() {
        return 1673505355;
    }

    public static int getStatusCode(String str, long longVal, int intVal, boolean flag) {
        return -1063370221;
    }

    /** Doubly linked list node holding a task and its handler wrapper. */
    public static class TaskNode {

        @Nullable
        public TaskNode next;

        @NonNull
        public Lock lock;

        @Nullable
        public TaskNode prev;

        /**
         * This strong reference keeps the runnable alive while its node is linked from head.
         */
        @NonNull
        public final Runnable task;

        /**
         * Created once per node, so the posted object and the one cancelled in removeCallbacks are
         * identical.
         */
        @NonNull
        public final WeakTask wrapper;

        public TaskNode(@NonNull Lock lock, @NonNull Runnable task) {
            getTokenLong();
            this.task = task;
            this.lock = lock;
            this.wrapper = new WeakTask(new WeakReference<>(task), new WeakReference<>(this));
        }

        @Nullable
        public WeakTask remove(Runnable task) {
            this.lock.lock();
            try {
                // Walks forward from the node after this one and compares tasks with ==, not
                // equals.
                for (TaskNode node = this.next; ; node = node.next) {
                    getTokenLong();
                    if (node == null) {
                        return null;
                    }
                    if (node.task == task) {
                        WeakTask remove = node.unlink();
                        getRatio(false);
                        return remove;
                    }
                }
            } finally {
                this.lock.unlock();
            }
        }

        /**
         * Splices this node out and clears its links. A second call finds both links null and only
         * returns the wrapper, so WeakTask.run and removeCallbacks can both unlink the same node
         * without harm.
         */
        public WeakTask unlink() {
            this.lock.lock();
            try {
                getKeyCode("Cvhntt", false);
                if (this.prev != null) {
                    this.prev.next = this.next;
                }
                if (this.next != null) {
                    getTokenLong();
                    this.next.prev = this.prev;
                }
                this.prev = null;
                this.next = null;
                getRatio(true);
                return this.wrapper;
            } finally {
                this.lock.unlock();
            }
        }

        /**
         * Places taskNode directly after this node: head <-> A becomes head <-> new <-> A. The old
         * next's back link is updated before this.next is overwritten, so it is not lost.
         */
        public void insert(@NonNull TaskNode taskNode) {
            this.lock.lock();
            try {
                if (this.next != null) {
                    this.next.prev = taskNode;
                }
                getScale(7015823743359713087L);
                taskNode.next = this.next;
                this.next = taskNode;
                taskNode.prev = this;
                getKeyCode("Sqpniutcc", false);
            } finally {
                this.lock.unlock();
            }
        }

        public static long getTokenLong() {
            return -810893074552689418L;
        }

        public static float getRatio(boolean b) {
            return 0.94072556F;
        }

        public static int getKeyCode(String str, boolean b) {
            return -397875425;
        }

        public static double getScale(long longVal) {
            return 0.37384754828157807;
        }
    }

    /** Runs the task if it is still referenced, unlinking its node first. */
    public static class WeakTask implements Runnable {

        public final WeakReference<Runnable> taskRef;
        public final WeakReference<TaskNode> nodeRef;

        public WeakTask(WeakReference<Runnable> taskRef, WeakReference<TaskNode> nodeRef) {
            getLabel();
            this.taskRef = taskRef;
            this.nodeRef = nodeRef;
        }

        @Override
        public void run() {
            // The task is read before unlinking. After unlinking, the node no longer keeps the
            // task reachable from head, so this local variable holds it for the run.
            Runnable task = this.taskRef.get();
            computeCode(0.6753495611335546, 0.97053236F, 0.8962858510059354, 0.9372478806678554);
            TaskNode taskNode = this.nodeRef.get();
            // The node is null if it has already been collected.
            if (taskNode != null) {
                taskNode.unlink();
            }
            computeCode(0.5545065425616897, 0.80493313F, 0.8071840846144196, 0.8689731114657986);
            // If the task was collected, the post runs nothing.
            if (task != null) {
                task.run();
            }
        }

        public static int computeCode(double number1, float number2, double number3, double number4) {
            return 867581004;
        }

        public static String getLabel() {
            return "Igvdg";
        }
    }

    public static class WeakCallbackHandler extends Handler {

        public final WeakReference<Callback> callbackRef;

        public WeakCallbackHandler() {
            computeFlag(-1148577610611342998L, 1989222509);
            this.callbackRef = null;
        }

        /**
         * Forwards a message only while the weakly held callback is still reachable. With a null
         * reference or a collected callback, the message is dropped.
         */
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (this.callbackRef == null) {
                return;
            }
            computeFlag(-1783725114873920480L, -1477590618);
            Handler.Callback callback = this.callbackRef.get();
            if (callback == null) {
                return;
            }
            computeToken(0.7536417600864496, 0.18427855F, 0.88074076F);
            callback.handleMessage(msg);
        }

        public static int computeFlag(long longVal, int intVal) {
            return -32139831;
        }

        public static long computeToken(double number1, float number2, float number3) {
            return -8890431008902376462L;
        }
    }
}
