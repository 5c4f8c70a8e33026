/*
 * Runs one small deferred action against a single target object, chosen by an integer code that is
 * fixed at construction. run() casts the target to the type that code expects and performs the
 * action. Most codes make one call. Code 0 recreates an activity, with a reflection path below API
 * 28. Code 6 drives a constraint-tracking WorkManager worker. Codes 19 and 22 hand off to private
 * helpers: one loads an emoji font through androidx emoji2, and one resets table-invalidation
 * state. Codes chain: case 6 registers a code-7 TaskRunner as a listener on the worker's future.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Trace;
import android.util.Log;

import androidx.work.CoroutineWorker;
import androidx.work.ListenableWorker;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.model.WorkSpecDao;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.cynodor.app.MainActivity;
import com.cynodor.app.CynodorApp;
import com.cynodor.app.database.entity.SuscripcionesSeries;
import com.cynodor.app.ui.descargas.DescargasFragment;
import com.cynodor.app.ui.descargas.DescargasViewModel;
import com.cynodor.app.ui.ficha.EpisodioOpcionesBottomSheet;
import com.cynodor.app.ui.notificaciones.NotificacionLocalBottomSheet;
import com.cynodor.app.ui.notificaciones.NotificacionesBottomSheet;
import com.cynodor.app.ui.player.PlayerGestureHandler;
import com.unity3d.services.ads.operation.load.LoadOperationState;

import java.io.Closeable;
import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeoutException;

public final class TaskRunner implements Runnable {
	/**
	 * run() casts this to whatever type the current taskType needs, so a mismatched pair fails
	 * there with ClassCastException, not at construction.
	 */
	public final Object target;
	/**
	 * Selects the branch in run(). Codes 0 to 28 each have their own case, and any other value
	 * falls through to the default case.
	 */
	public final int taskType;

	public TaskRunner(Object target, int taskType) {
		this.taskType = taskType;
		this.target = target;
	}

	/**
	 * Fixes the code at 18 and stores only the message entry; the first argument is not kept.
	 */
	public TaskRunner(PlayerInternals safeCondition, PlayerMessageEntry player) {
		this.taskType = 18;
		this.target = player;
	}

	/**
	 * Fetches the font, builds a Typeface and a memory-mapped buffer from it, and passes the
	 * resulting repo to the callback h. Any failure, including a non-zero result code, goes to the
	 * callback's error method instead. Both paths end with loader.b().
	 */
	private void loadEmojiFont() {
		androidx.emoji2.text.g.b loader = (androidx.emoji2.text.g.b) this.target;
		// When h is already null under lock d, the method returns early and no fetch is made.
		synchronized (loader.d) {
			if (loader.h == null) {
				return;
			}
		}
		try {
			FontInfoResult font = loader.c();
			int resultCode = font.resultCode;
			if (resultCode == 2) {
				// only takes the loader's lock, nothing is retried
				synchronized (loader.d) {
				}
			}
			// Only result code 0 continues. The exception thrown here is caught by the outer
			// catch, so the problem surfaces only through the callback.
			if (resultCode != 0) {
				throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
			}
			androidx.emoji2.text.h repo;
			try {
				int traceLevel = TraceSupport.level;
				// Because endSection sits in the finally, the trace section stays balanced even
				// when building the typeface throws.
				Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
				androidx.emoji2.text.g.a fontHelper = loader.c;
				Context context = loader.a;
				fontHelper.getClass();
				FontInfoResult[] fonts = {font};
				Typeface typeface = TypefaceFactory.impl.createFromFontInfo(context, fonts, 0);
				MappedByteBuffer buffer = FontFileUtil.mapFile(loader.a, font.uri);
				// Both the typeface and the mapped buffer are required, and either one being null
				// is reported as a failure.
				if (buffer == null || typeface == null) {
					throw new RuntimeException("Unable to open file.");
				}
				repo = androidx.emoji2.text.h.a(typeface, buffer);
			} finally {
				Trace.endSection();
			}
			// h is read again under the lock because it may have become null since the first
			// check; with no callback, the repo is simply dropped.
			synchronized (loader.d) {
				androidx.emoji2.text.c.f callback = loader.h;
				if (callback != null) {
					callback.b(repo);
				}
			}
			loader.b();
		} catch (Throwable err) {
			synchronized (loader.d) {
				androidx.emoji2.text.c.f callback = loader.h;
				if (callback != null) {
					callback.a(err);
				}
			}
			loader.b();
		}
	}

	/**
	 * Under trackerLock, marks the tracker uninitialized, resets every trigger state to false with
	 * needsSync set, then closes the cleanup statement if one exists. Any throwable, including a
	 * checked one from close(), is rethrown as it is.
	 */
	private void resetTracker() {
		try {
			TableInvalidationTracker cacheManager = (TableInvalidationTracker) this.target;
			synchronized (cacheManager.trackerLock) {
				cacheManager.initialized = false;
				TableInvalidationTracker.ObservedTableStates tables = cacheManager.observedTables;
				// Holding the table-state object's own monitor makes the array reset and the
				// needsSync change happen together for any other code that synchronizes on it.
				synchronized (tables) {
					Arrays.fill(tables.triggerStates, false);
					tables.needsSync = true;
					UnitValue unit = UnitValue.INSTANCE;
				}
				Closeable statement = cacheManager.cleanupStatement;
				if (statement != null) {
					statement.close();
				}
			}
		} catch (Throwable err) {
			throw rethrowUnchecked(err);
		}
	}

	/**
	 * Dispatches on taskType. Each case casts target and performs its action, and case 6 may
	 * schedule further work through future listeners.
	 */
	@Override
	public final void run() {
		switch (taskType) {
			case 18: {
				PlayerMessageEntry player = (PlayerMessageEntry) target;
				try {
					// takes the message's monitor before delivering it
					synchronized (player) {
					}
					try {
						// markProcessed(true) runs in the finally, so the entry is marked even
						// when the handler throws.
						player.target.handleMessage(player.type, player.payload);
					} finally {
						player.markProcessed(true);
					}
				} catch (PlaybackFailure err) {
					PlayerLog.error("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", err);
					ErrorUtil.propagate(err);
				}
				break;
			}

			case 0: {
				// A finishing activity is left untouched.
				Activity activity = (Activity) this.target;
				if (!activity.isFinishing()) {
					Handler mainHandler = ActivityRecreateHelper.mainHandler;
					Method revokeEmbeddingMethod = ActivityRecreateHelper.relaunchMethod;
					// From API 28, recreate() is called directly. Below that, on API 25 with a
					// stop method found, the reflection path runs: it registers callbacks, posts
					// the token handoff, recreates, and then posts their removal. On API 26 or 27
					// the relaunch method is invoked instead, but if it is null the condition
					// fails and a plain recreate runs.
					int sdk = Build.VERSION.SDK_INT;
					if (sdk >= 28) {
						activity.recreate();
					} else {
						boolean recreated = false;
						if ((sdk != 26 && sdk != 27 || revokeEmbeddingMethod != null)
								&& (ActivityRecreateHelper.stopMethod != null || ActivityRecreateHelper.legacyStopMethod != null)) {
							try {
								Object token = ActivityRecreateHelper.tokenField.get(activity);
								if (token != null) {
									Object mainThreadExecutor = ActivityRecreateHelper.mainThreadField.get(activity);
									if (mainThreadExecutor != null) {
										Application app = activity.getApplication();
										ActivityRecreateHelper.RecreateCallbacks callbacks = new ActivityRecreateHelper.RecreateCallbacks(activity);
										app.registerActivityLifecycleCallbacks(callbacks);
										mainHandler.post(new TokenHandoffTask(callbacks, token));
										try {
											if (sdk == 26 || sdk == 27) {
												revokeEmbeddingMethod.invoke(mainThreadExecutor, token, null, null, 0, false, null, null, false, false);
											} else {
												activity.recreate();
											}
											recreated = true;
										} finally {
											// Posted from the finally, so the lifecycle callbacks
											// are unregistered whether or not the relaunch throws.
											mainHandler.post(new UnregisterCallbacksTask(app, callbacks));
										}
									}
								}
							} catch (Throwable err) {
								// any failure falls back to a plain recreate below
								recreated = false;
							}
						}
						// Covers every path where the reflection route was skipped, found a null
						// token or executor, or threw.
						if (!recreated) {
							activity.recreate();
						}
					}
				}
				break;
			}

			case 1: {
				// Counts one arrival. With remaining at 1 it drops to 0 and completes. With
				// remaining at 0 it drops to -1 and an IllegalStateException is stored as the
				// failure. Once finished is set, nothing changes.
				CountdownWaiter waiter = (CountdownWaiter) this.target;
				synchronized (waiter.lock) {
					if (!waiter.finished) {
						waiter.remaining -= 1;
						if (waiter.remaining <= 0) {
							if (waiter.remaining < 0) {
								IllegalStateException counterUnderflow = new IllegalStateException();
								// Java monitors are reentrant, so taking the same lock again here
								// cannot block.
								synchronized (waiter.lock) {
									waiter.failure = counterUnderflow;
								}
							} else {
								waiter.complete();
							}
						}
					}
				}
				break;
			}

			case 2: {
				DialogController dialog = (DialogController) this.target;
				dialog.update(true);
				break;
			}

			case 3: {
				HostActivity fragment = (HostActivity) this.target;
				fragment.invalidateMenu();
				break;
			}

			case 4: {
				HostActivity.DrawnRunnableExecutor waitingTransition = (HostActivity.DrawnRunnableExecutor) this.target;
				Runnable pending = waitingTransition.pendingRunnable;
				// The runnable is cleared only after it returns, so if it throws, the field stays
				// set.
				if (pending != null) {
					pending.run();
					waitingTransition.pendingRunnable = null;
				}
				break;
			}

			case 5: {
				LayoutContainer container = (LayoutContainer) this.target;
				LayoutContainer.refreshLayout(container);
				break;
			}

			case 6: {
				// Does nothing if the outer future is already cancelled. Otherwise it fails when
				// the delegate class name is empty, when the factory returns no worker, or when no
				// WorkSpec exists for the id. It retries when constraints are unmet. Otherwise it
				// starts the delegate and forwards the delegate's future through a code-6
				// TaskRunnable.
				ConstraintTrackingWorker worker = (ConstraintTrackingWorker) this.target;
				if (worker.o.value instanceof ResultFutureBase.Cancellation) {
					break;
				}
				String delegateName = worker.i.b.a("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME");
				WorkLog logger = WorkLog.get();
				logger.getClass();
				if (delegateName == null || delegateName.length() == 0) {
					logger.logError(ConstraintTrackingConstants.TAG, "No worker to delegate to.");
					ResultFuture future = worker.o;
					future.getClass();
					future.set(new ListenableWorker.Result.Failure());
					break;
				}
				ListenableWorker delegate = worker.i.f.a(worker.h, delegateName, worker.l);
				worker.p = delegate;
				if (delegate == null) {
					logger.debug(ConstraintTrackingConstants.TAG, "No worker to delegate to.");
					ResultFuture future = worker.o;
					future.getClass();
					future.set(new ListenableWorker.Result.Failure());
					break;
				}
				WorkManagerInstance db = WorkManagerInstance.getInstance(worker.h);
				WorkSpecDao workSpecDao = db.database.workSpecDao();
				String id = worker.i.a.toString();
				id.getClass();
				WorkSpec workSpec = workSpecDao.getWorkSpec(id);
				if (workSpec == null) {
					ResultFuture future = worker.o;
					future.getClass();
					String str = ConstraintTrackingConstants.TAG;
					future.set(new ListenableWorker.Result.Failure());
					break;
				}
				ConstraintsTracker constraints = new ConstraintsTracker(Objects.requireNonNull(db.trackers));
				TaskDispatcher taskExecutor = ((WorkTaskExecutor) db.taskExecutor).dispatcher;
				taskExecutor.getClass();
				CancellableJob tracker = ConstraintsListeners.listen(constraints, workSpec, taskExecutor, worker);
				// Once the outer future completes, a code-7 TaskRunner cancels the constraint
				// listening; it runs through an InlineExecutor.
				worker.o.addListener(new TaskRunner(tracker, 7), new InlineExecutor());
				if (!constraints.areAllConstraintsMet(workSpec)) {
					logger.debug(ConstraintTrackingConstants.TAG, "Constraints not met for delegate " + delegateName + ". Requesting retry.");
					ResultFuture future = worker.o;
					future.getClass();
					future.set(new ListenableWorker.Result.Retry());
					break;
				}
				logger.debug(ConstraintTrackingConstants.TAG, "Constraints met for delegate " + delegateName);
				try {
					ListenableWorker delegatedWorker = worker.p;
					delegatedWorker.getClass();
					ResultFutureBase innerFuture = delegatedWorker.startWork();
					innerFuture.getClass();
					innerFuture.addListener(new TaskRunnable(worker, 6, innerFuture), worker.i.d);
				} catch (Throwable err) {
					String str = ConstraintTrackingConstants.TAG;
					logger.error(str, StringConcat.concat("Delegated worker ", delegateName, " threw exception in startWork."), err);
					// When startWork throws, flag n, read under lock m, decides between Retry and
					// Failure.
					synchronized (worker.m) {
						if (!worker.n) {
							ResultFuture future = worker.o;
							future.getClass();
							future.set(new ListenableWorker.Result.Failure());
						} else {
							logger.debug(str, "Constraints were unmet, Retrying.");
							ResultFuture future = worker.o;
							future.getClass();
							future.set(new ListenableWorker.Result.Retry());
						}
					}
				}
				break;
			}

			case 7: {
				CancellableJob innerFuture = (CancellableJob) this.target;
				innerFuture.cancel(null);
				break;
			}

			case 8: {
				// Cancels l only when future m ended cancelled; any other outcome leaves l
				// untouched.
				CoroutineWorker worker = (CoroutineWorker) this.target;
				if (worker.m.value instanceof ResultFutureBase.Cancellation) {
					worker.l.cancel(null);
				}
				break;
			}

			case 9: {
				AnalyticsRelay manager = (AnalyticsRelay) this.target;
				manager.sendEvent(manager.currentEventTime(), 1028, new AnalyticsEvent(20));
				manager.listenerSet.release();
				break;
			}

			case 10: {
				// Flag j makes this take effect once. The first pass releases the listener with h,
				// removes the session from the owner's collection n and sets j, so later runs do
				// nothing.
				com.google.android.exoplayer2.drm.b.e session = (com.google.android.exoplayer2.drm.b.e) this.target;
				if (!session.j) {
					DrmSessionHandle listener = session.i;
					if (listener != null) {
						listener.release(session.h);
					}
					session.this$0.n.remove(session);
					session.j = true;
				}
				break;
			}

			case 11: {
				com.google.android.exoplayer2.drm.a keyRequest = (com.google.android.exoplayer2.drm.a) this.target;
				keyRequest.c(null);
				break;
			}

			case 12: {
				ArrayList exitingViews = (ArrayList) this.target;
				int id = androidx.fragment.app.c.g;
				FragmentTransitions.setVisibilityAll(4, exitingViews);
				break;
			}

			case 13: {
				SheetDialogFragment dialogFragment = (SheetDialogFragment) this.target;
				int style = SheetDialogFragment.styleId;
				dialogFragment.dismissSheet(false);
				break;
			}

			case 14: {
				DescargasFragment fragment = (DescargasFragment) this.target;
				DescargasFragment.expandBottomSheet(fragment);
				break;
			}

			case 15: {
				DescargasViewModel viewModel = (DescargasViewModel) this.target;
				viewModel.cargar();
				break;
			}

			case 16: {
				DropdownIconDelegate searchView = (DropdownIconDelegate) this.target;
				// Copies whether the popup is showing into both the icon state and popupShown, so
				// the two stay in agreement.
				boolean open = searchView.autoCompleteView.isPopupShowing();
				searchView.setIconChecked(open);
				searchView.popupShown = open;
				break;
			}

			case 17: {
				EpisodioOpcionesBottomSheet sheet = (EpisodioOpcionesBottomSheet) this.target;
				EpisodioOpcionesBottomSheet.expandSheet(sheet);
				break;
			}

			case 19: {
				loadEmojiFont();
				break;
			}

			case 20: {
				RenderLayers.Layer layer = (RenderLayers.Layer) this.target;
				layer.refresh();
				break;
			}

			case 21: {
				HubClient.HandshakeState networkRequest = (HubClient.HandshakeState) this.target;
				networkRequest.failHandshake(new TimeoutException("Timed out waiting for the server to respond to the handshake message."));
				break;
			}

			case 22: {
				resetTracker();
				break;
			}

			case 23: {
				LoadOperationState state = (LoadOperationState) this.target;
				LoadOperationState.a(state);
				break;
			}

			case 24: {
				MainActivity activity = (MainActivity) this.target;
				activity.refreshNotificationBadge();
				break;
			}

			case 25: {
				AdLoadTask adLoadTask = (AdLoadTask) this.target;
				AdLoadListener adLoadTaskListener = adLoadTask.listener;
				if (adLoadTaskListener != null) {
					adLoadTaskListener.onLoadFinished(adLoadTask.request, adLoadTask.response, true);
				}
				break;
			}

			case 26: {
				NotificacionLocalBottomSheet sheet = (NotificacionLocalBottomSheet) this.target;
				NotificacionLocalBottomSheet.configureSheet(sheet);
				break;
			}

			case 27: {
				NotificacionesBottomSheet sheet = (NotificacionesBottomSheet) this.target;
				NotificacionesBottomSheet.configureSheet(sheet);
				break;
			}

			case 28: {
				// Subscribes to the topic "all", then to each stored series whose id is non-null
				// and non-empty. For series with ids A, an empty string and null, the sends are
				// "all" and A. Any exception stops the remaining subscriptions and is only logged.
				NotificationHubManager hub = (NotificationHubManager) this.target;
				try {
					hub.connection.send("SubscribeToTopic", "all");
					List<SuscripcionesSeries> suscripciones = (List<SuscripcionesSeries>) CynodorApp.get().getAppDatabase().getAllSuscripciones().get();
					if (suscripciones != null) {
						for (SuscripcionesSeries series : suscripciones) {
							if (series.getGuidSerie() != null && !series.getGuidSerie().isEmpty()) {
								hub.connection.send("SubscribeToTopic", series.getGuidSerie());
							}
						}
					}
					Log.d("NotificationHubManager", "Topics suscritos OK");
				} catch (Exception err) {
					Log.e("NotificationHubManager", "Error suscribiendo topics: " + err.getMessage());
				}
				break;
			}

			default: {
				// Any taskType without its own case, such as a negative value, lands here and
				// casts target to PlayerGestureHandler.
				PlayerGestureHandler handler = (PlayerGestureHandler) this.target;
				PlayerGestureHandler.runHideOverlay(handler);
				break;
			}
		}
	}

	// lets checked exceptions pass through unchanged
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		// At the call site T is inferred as RuntimeException, so the cast has no runtime effect
		// and the original throwable escapes without wrapping. The RuntimeException return type
		// exists only so callers can write throw.
		throw (T) thrown;
	}
}
