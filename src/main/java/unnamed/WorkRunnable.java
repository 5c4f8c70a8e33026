/*
 * A Runnable base whose run calls execute and records either success or the thrown failure in a
 * shared OperationTracker. A static routine also cancels a work id and, transitively, every work
 * item that depends on it.
 */
package unnamed;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.model.DependencyDao;
import androidx.work.impl.model.WorkSpecDao;

import java.util.LinkedList;
import java.util.List;

public abstract class WorkRunnable implements Runnable {
    public final OperationTracker future = new OperationTracker();

    /**
     * Cancels the work with a specified id and all work that depends on it.
     *
     * @param workManager The {@link WorkManagerCore}
     * @param id          The work id to prune
     */
    public static void cancelWorkRecursively(WorkManagerCore workManager, String id) {
        WorkDatabase database = workManager.database;
        WorkSpecDao workSpecDao = database.workSpecDao();
        DependencyDao dependencyDao = database.dependencyDao();

        LinkedList<String> idsToProcess = new LinkedList<>();
        idsToProcess.add(id);
        // Breadth-first walk over dependents. Each id taken from the queue is cancelled unless it
        // is already SUCCEEDED or FAILED, and then its dependents are queued.
        while (!idsToProcess.isEmpty()) {
            String currentId = idsToProcess.remove();
            WorkState state = workSpecDao.getState(currentId);
            if (state != WorkState.SUCCEEDED && state != WorkState.FAILED) {
                workSpecDao.setCancelledState(currentId);
            }
            idsToProcess.addAll(dependencyDao.getDependentWorkIds(currentId));
        }
        WorkProcessor processor = workManager.processor;
        WorkerRunner wrapper;
        // Only the root id is marked cancelled and has its worker removed, and this happens under
        // the processor lock. The interrupt runs after the lock is released.
        synchronized (processor.lock) {
            WorkLogger.get().debug(WorkProcessor.TAG, "Processor cancelling " + id);
            processor.cancelledIds.add(id);
            wrapper = processor.cleanUpWorker(id);
        }
        WorkProcessor.interrupt(id, wrapper, 1);

        for (WorkScheduler scheduler : (List<WorkScheduler>) workManager.schedulers) {
            scheduler.cancel(id);
        }
    }

    public abstract void execute();

    @Override
    public final void run() {
        try {
            execute();
            future.markState(OperationResults.SUCCESS);
        } catch (Throwable throwable) {
            future.markState(new OperationResult.Failure(throwable));
        }
    }

}
