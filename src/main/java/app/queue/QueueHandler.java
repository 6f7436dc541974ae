/*
 * Handler on a given Looper that drains the pending records of a TaskQueue when it receives
 * message 1. Under the queue's lock it copies every pending record into an array and clears the
 * list. It returns early if there is nothing pending. Every other message code goes to Handler's
 * default handling.
 */
package app.queue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.agenda.TimesheetKt;

public final class QueueHandler extends Handler {
    public final TaskQueue queue;

    public QueueHandler(TaskQueue queue, Looper looper) {
        super(looper);
        this.queue = queue;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Only what == 1 takes this path.
        if (msg.what == 1) {
            TaskQueue tq = this.queue;
            int count;
            TimesheetKt[] repos;
            do {
                // Copying and clearing happen under one lock, so each record added concurrently
                // falls into exactly one batch.
                synchronized (tq.lock) {
                    count = tq.pending.size();
                    // An empty queue returns here, so the do-while body runs at most once.
                    if (count <= 0) {
                        return;
                    }
                    repos = new TimesheetKt[count];
                    tq.pending.toArray(repos);
                    tq.pending.clear();
                }
            } while (count <= 0);
            // Pending records are never delivered: reaching this point always fails.
            TimesheetKt first = repos[0];
            throw null;
        }
        super.handleMessage(msg);
    }
}
