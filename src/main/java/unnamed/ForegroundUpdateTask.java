/*
 * Does nothing if the worker's own future is already cancelled; otherwise it waits on the
 * ForegroundInfo future through get(). A non-null ForegroundInfo goes to the worker's foreground
 * updater as a SetForegroundTask on its task executor, and the worker's future is chained to that
 * task's result. A null value, or any exception from get(), becomes an exception on the worker's
 * future.
 */
package unnamed;

public class ForegroundUpdateTask implements Runnable {
    public final SettableFuture future;
    public final ForegroundWorkRunnable worker;

    public ForegroundUpdateTask(ForegroundWorkRunnable worker, SettableFuture future) {
        this.worker = worker;
        this.future = future;
    }

    public final void run() {
        if (!(this.worker.future.value instanceof AbstractFuture.Cancellation)) {
            try {
                ForegroundInfo foregroundInfo = (ForegroundInfo) this.future.get();
                if (foregroundInfo != null) {
                    Logger.get().debug(ForegroundWorkRunnable.TAG, "Updating notification for " + this.worker.workSpec.workerClassName);
                    ForegroundWorkRunnable runnable = this.worker;
                    WorkForegroundUpdater updater = (WorkForegroundUpdater) runnable.foregroundUpdater;
                    SettableFuture result = SettableFuture.create();
                    updater.taskExecutor.execute(new SetForegroundTask(updater, result, runnable.listenableWorker.params.id, foregroundInfo, runnable.context));
                    this.worker.future.setFuture(result);
                    return;
                }
                // Thrown inside the try, so the catch below reports it through the worker's future
                // rather than out of run().
                throw new IllegalStateException("Worker was marked important (" + this.worker.workSpec.workerClassName + ") but did not provide ForegroundInfo");
            } catch (Throwable th) {
                this.worker.future.setException(th);
            }
        }
    }
}
