package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class BackgroundExecutors
{

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A second thread starts only once five tasks are queued; beyond that, new tasks are
     * rejected (AbortPolicy throws RejectedExecutionException).
     */
    public static final ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 2, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue(5), Executors.defaultThreadFactory(), new ThreadPoolExecutor.AbortPolicy());

    static 
    {
        // Lets even the single core thread exit after 30 idle seconds.
        executor.allowCoreThreadTimeOut(true);
    }

}
