/*
 * Runs one deferred action on one target object; both are fixed at construction, and the int code
 * picks the action when run is called. Most codes cast the target and make a single call on it or
 * on a static helper of its class. Code 2 recreates an activity, taking a reflective path below
 * API 28. Code 9 decrements a pending counter, code 21 runs a stored runnable once, and code 23
 * starts a constraint-gated delegate worker and registers a code-24 instance to cancel its
 * listening job. Codes outside 0 to 28 reach the analytics default.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Handler;

import androidx.activity.ComponentActivity;
import androidx.work.CoroutineWorker;
import androidx.work.ListenableWorker;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.model.WorkSpecDao;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.amazon.aps.ads.activity.ApsInterstitialActivity;
import com.amazon.device.ads.DTBInterstitialActivity;
import com.amazon.device.ads.DTBMetricsConfiguration;
import com.amazon.device.ads.DTBMetricsProcessor;
import com.applovin.adview.AppLovinFullscreenActivity;
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl;
import com.google.common.util.concurrent.ListenableFuture;
import com.inmobi.media.A2;
import com.inmobi.media.C1;
import com.renlarix.sdk.AdRendererContainer;
import com.renlarix.sdk.internal.AdRefresher;
import com.my.tracker.campaign.CampaignService;
import com.cynodor.app.database.AppDatabase;
import com.cynodor.app.ui.busqueda.BusquedaFragment;
import com.cynodor.app.ui.login.AccountBottomSheet;
import com.startapp.sdk.ads.banner.BannerBase;
import com.unity3d.ads.core.domain.CommonInitAwaitingGetHeaderBiddingToken;
import com.unity3d.services.ads.gmascar.managers.BiddingBaseManager;
import com.unity3d.services.banners.BannerView;
import com.yandex.div.internal.widget.tabs.ViewPagerFixedSizeLayout;

import io.bidmachine.InitializationCallback;

import java.lang.reflect.Method;
import java.util.Objects;

import kotlinx.coroutines.CoroutineDispatcher;

public final class SwitchRunnable implements Runnable {
   public final int action;
   /**
    * Each case casts this to a different type, so a target that does not match its action fails
    * with ClassCastException only when run is called, not at construction.
    */
   public final Object target;

   /**
    * Arguments come target first and action second, the reverse of the field order.
    */
   public SwitchRunnable(Object target, int action) {
      this.action = action;
      this.target = target;
   }

   @Override
   public final void run() {
      // Every case returns after its own work, so no case falls through into the next one.
      switch (this.action) {
         // Cases like this pass target as the only argument to a static helper declared on the
         // target's own class.
         case 0:
            A2.a((A2) this.target);
            return;
         case 1:
            AccountBottomSheet.runFinishLogout((AccountBottomSheet) this.target);
            return;
         case 2: {
            Activity activity = (Activity) this.target;
            // A finishing activity is left alone, and none of the recreate paths below run for it.
            if (!activity.isFinishing()) {
               Handler mainHandler = ActivityRecreator.mainHandler;
               Method relaunchMethod = ActivityRecreator.requestRelaunchActivityMethod;
               int sdkInt = Build.VERSION.SDK_INT;
               // From API 28 on, the framework recreate is called directly, with no reflection.
               if (sdkInt >= 28) {
                  activity.recreate();
               } else {
                  // Older releases recreate through reflection; any failure falls back to a plain recreate.
                  fallback: {
                     // Any API below 28 needs at least one performStop method to have been found,
                     // and API 26 and 27 also need relaunchMethod. For example, API 27 with
                     // relaunchMethod null goes straight to the plain recreate, while API 25 needs
                     // only a performStop method.
                     if ((sdkInt != 26 && sdkInt != 27 || relaunchMethod != null)
                           && (ActivityRecreator.performStop2ParamsMethod != null || ActivityRecreator.performStop3ParamsMethod != null)) {
                        Object token;
                        Object activityThread;
                        Application application;
                        ActivityRecreator.LifecycleCheckCallbacks callbacks;
                        boolean needsRelaunch;
                        try {
                           // The token and the main thread are read from activity fields by
                           // reflection; a null for either abandons this path before any callbacks
                           // are registered.
                           token = ActivityRecreator.tokenField.get(activity);
                           if (token == null) {
                              break fallback;
                           }

                           activityThread = ActivityRecreator.mainThreadField.get(activity);
                           if (activityThread == null) {
                              break fallback;
                           }

                           application = activity.getApplication();
                           callbacks = new ActivityRecreator.LifecycleCheckCallbacks(activity);
                           // The lifecycle callbacks are registered before the token setter is
                           // posted, so they are already in place when that posted task runs on
                           // the main handler.
                           application.registerActivityLifecycleCallbacks(callbacks);
                           mainHandler.post(new RecreatingTokenSetter(callbacks, token));
                           // Only API 26 and 27 relaunch through the reflected ActivityThread
                           // method; other versions below 28 call recreate while the callbacks are
                           // registered.
                           needsRelaunch = sdkInt == 26 || sdkInt == 27;
                        } catch (Throwable e) {
                           // Any throwable during setup, such as a reflective access failure,
                           // sends control to the plain recreate.
                           break fallback;
                        }

                        try {
                           try {
                              if (needsRelaunch) {
                                 // The token is the only non-constant argument; the others are
                                 // nulls, a zero and false flags.
                                 relaunchMethod.invoke(activityThread, token, null, null, 0, Boolean.FALSE, null, null, Boolean.FALSE, Boolean.FALSE);
                              } else {
                                 activity.recreate();
                              }
                           } finally {
                              // Posting the unregistrar in finally removes the callbacks whether
                              // the relaunch or recreate succeeds or throws. Because it is posted
                              // to the same handler after the token setter, it runs after that
                              // setter.
                              mainHandler.post(new CallbacksUnregistrar(application, callbacks));
                           }
                           // Returning here skips the plain recreate below, so a successful
                           // reflective path recreates the activity only once.
                           return;
                        } catch (Throwable e) {
                           // handled by the plain recreate below
                        }
                     }
                  }

                  // Reached when the version checks fail, a token or thread is null, setup throws,
                  // or the call at the relaunch or recreate step throws; in that last case
                  // recreate is attempted a second time.
                  activity.recreate();
               }
            }

            return;
         }
         case 3:
            AdRefresher.a((AdRefresher) this.target);
            return;
         case 4:
            AdRendererContainer.a((AdRendererContainer) this.target);
            return;
         case 5:
            AppDatabase.runClearFavoritos((AppDatabase) this.target);
            return;
         case 6:
            AppLovinFullscreenActivity.a((AppLovinFullscreenActivity) this.target);
            return;
         case 7:
            AppLovinNativeAdImpl.b((AppLovinNativeAdImpl) this.target);
            return;
         case 8:
            ApsInterstitialActivity.b((ApsInterstitialActivity) this.target);
            return;
         case 9: {
            PendingCounter counter = (PendingCounter) this.target;
            // The decrement and the completion check run under counter.lock, so concurrent runs
            // each take one count off in turn.
            synchronized (counter.lock) {
               // A closed counter is left unchanged.
               if (!counter.closed) {
                  long remaining = counter.pendingCount - 1L;
                  counter.pendingCount = remaining;
                  // Example: a pendingCount of 1 becomes 0 and complete() is called while the lock
                  // is still held; a pendingCount of 0 becomes -1 and an IllegalStateException is
                  // stored in counter.error instead.
                  if (remaining <= 0L) {
                     if (remaining < 0L) {
                        IllegalStateException error = new IllegalStateException();
                        // Entering counter.lock again here does not block, because Java monitors
                        // are reentrant for the thread that already holds them.
                        synchronized (counter.lock) {
                           counter.error = error;
                        }
                     } else {
                        counter.complete();
                     }
                  }
               }

               return;
            }
         }
         case 10:
            ((BannerBase) this.target).scheduleReloadTask();
            return;
         case 11:
            BannerView.a((BannerView) this.target);
            return;
         case 12:
            ((ViewPagerFixedSizeLayout) this.target).requestLayout();
            return;
         case 13:
            ((InitializationCallback) this.target).onInitialized();
            return;
         case 14:
            BiddingBaseManager.c((BiddingBaseManager) this.target);
            return;
         case 15:
            BusquedaFragment.runSetupSearchInput((BusquedaFragment) this.target);
            return;
         case 16:
            C1.a((C1) this.target);
            return;
         case 17:
            ((CampaignService) this.target).stopSelf();
            return;
         case 18:
            ((TaskRunner) this.target).runTasks(true);
            return;
         case 19:
            CommonInitAwaitingGetHeaderBiddingToken.b((CommonInitAwaitingGetHeaderBiddingToken) this.target);
            return;
         case 20:
            ((ComponentActivity) this.target).invalidateMenu();
            return;
         case 21: {
            ComponentActivity.i executor = (ComponentActivity.i) this.target;
            Runnable pending = executor.c;
            // A null c makes this case a no-op. c is cleared only after run returns, so a runnable
            // that throws is left in place.
            if (pending != null) {
               pending.run();
               executor.c = null;
            }
            return;
         }
         case 22:
            SelectedItemHolder.applySelectedItemChild((SelectedItemHolder) this.target);
            return;
         // Starts the delegate worker named in the input data only when its constraints are met,
         // and settles worker.f with Failure or Retry on every other path, unless worker.f was
         // already cancelled.
         case 23: {
            ConstraintTrackingWorker worker = (ConstraintTrackingWorker) this.target;
            // If worker.f already holds a cancellation, nothing is started and no result is set.
            if (worker.f.value instanceof BaseFuture.Cancellation) {
               return;
            }

            String className = worker.getInputData().a("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME");
            Logger logger = Logger.getInstance();
            // A null or empty class name skips straight to the error log and Failure below.
            if (className != null && className.length() != 0) {
               // The worker factory builds the delegate from the application context, the class
               // name and worker.b; a null result makes the run fail.
               worker.g = worker.getWorkerFactory().a(worker.getApplicationContext(), className, worker.b);
               if (worker.g == null) {
                  logger.logDebug(ConstraintTrackingLog.TAG, "No worker to delegate to.");
                  Relay result = worker.f;
                  result.set(new ListenableWorker.Result.Failure());
                  return;
               }

               WorkRuntime runtime = WorkRuntime.getInstance(worker.getApplicationContext());
               WorkSpecDao workSpecDao = runtime.database.workSpecDao();
               String workId = worker.getId().toString();
               // The WorkSpec is looked up by this worker's id; without one, the constraints
               // cannot be checked, so the run fails.
               WorkSpec workSpec = workSpecDao.getWorkSpec(workId);
               if (workSpec == null) {
                  Relay result = worker.f;
                  String tag = ConstraintTrackingLog.TAG;
                  result.set(new ListenableWorker.Result.Failure());
                  return;
               }

               ConstraintsTracker tracker = new ConstraintsTracker(Objects.requireNonNull(runtime.trackers));
               CoroutineDispatcher dispatcher = ((CoroutineTaskExecutor) runtime.taskExecutor).dispatcher;
               JobHandle job = ConstraintListeners.listen(tracker, workSpec, dispatcher, worker);
               // The job is cancelled by a code-24 SwitchRunnable once worker.f notifies its
               // listeners, whichever result settles it.
               worker.f.addListener(new SwitchRunnable(job, 24), new DirectExecutor());
               // Constraints are checked once, at this point; if any is unmet, the run asks for
               // Retry instead of waiting.
               if (tracker.areAllConstraintsMet(workSpec)) {
                  logger.logDebug(ConstraintTrackingLog.TAG, "Constraints met for delegate " + className);

                  try {
                     ListenableWorker delegate = worker.g;
                     ListenableFuture future = delegate.startWork();
                     // When the delegate's future completes, it is handed, together with the
                     // worker, to IndexedTask 21 on the background executor.
                     future.addListener(new IndexedTask(21, worker, future), worker.getBackgroundExecutor());
                  } catch (Throwable e) {
                     // If startWork throws, the run retries only when worker.d is true under
                     // worker.c; otherwise it fails.
                     String tag = ConstraintTrackingLog.TAG;
                     logger.logDebugWithThrowable(tag, StringConcat.join("Delegated worker ", className, " threw exception in startWork."), e);
                     synchronized (worker.c) {
                        if (worker.d) {
                           logger.logDebug(tag, "Constraints were unmet, Retrying.");
                           Relay result = worker.f;
                           result.set(new ListenableWorker.Result.Retry());
                           return;
                        }

                        Relay result = worker.f;
                        result.set(new ListenableWorker.Result.Failure());
                        return;
                     }
                  }

                  return;
               }

               logger.logDebug(ConstraintTrackingLog.TAG, "Constraints not met for delegate " + className + ". Requesting retry.");
               Relay result = worker.f;
               result.set(new ListenableWorker.Result.Retry());
               return;
            }

            logger.logError(ConstraintTrackingLog.TAG, "No worker to delegate to.");
            Relay result = worker.f;
            result.set(new ListenableWorker.Result.Failure());
            return;
         }
         // Case 23 uses this code as its listener on worker.f to cancel the constraint listening
         // job.
         case 24:
            ((JobHandle) this.target).cancel(null);
            return;
         case 25:
            CoroutineWorker.b((CoroutineWorker) this.target);
            return;
         case 26:
            DTBInterstitialActivity.a((DTBInterstitialActivity) this.target);
            return;
         case 27:
            DTBMetricsConfiguration.a((DTBMetricsConfiguration) this.target);
            return;
         case 28:
            DTBMetricsProcessor.b((DTBMetricsProcessor) this.target);
            return;
         // Any action outside 0 to 28, including a negative one, lands here and treats target as
         // an AnalyticsCollector.
         default: {
            AnalyticsCollector collector = (AnalyticsCollector) this.target;
            // The event is stamped with the collector's current event time and carries 1028 with a
            // ListenerEvent built from 22; collector.listeners is released only after it is sent.
            collector.sendEvent(collector.currentEventTime(), 1028, new ListenerEvent(22));
            collector.listeners.release();
         }
      }
   }
}
