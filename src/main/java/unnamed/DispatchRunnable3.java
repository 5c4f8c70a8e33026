/*
 * A Runnable that carries a task number, a target and an argument. run() casts the target and
 * argument to the types that task expects and then performs the task, so one class can stand in
 * for many small posted callbacks. The three fields are set once in a constructor and never
 * change. A taskId that does not fit its values fails with a ClassCastException only when run.
 * Tasks 0 and 10 hold full logic for DRM session pre-acquisition and for applying player
 * playback-info updates; most others forward to a static helper.
 */
package unnamed;

import android.app.ApplicationExitInfo;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;

import com.amazon.device.ads.DtbOmSdkSessionManager;
import com.applovin.impl.sdk.utils.ImageViewUtils;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.exoplayer2.offline.DownloadHelper;
import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.media.G0;
import com.inmobi.media.Gb;
import com.inmobi.media.Kb;
import com.inmobi.sdk.InMobiSdk;
import com.inmobi.sdk.SdkInitializationListener;
import com.ironsource.environment.thread.IronSourceThreadManager;
import com.cynodor.app.IntroActivity;
import com.cynodor.app.RedireccionamientoActivity;
import com.cynodor.app.database.entity.SuscripcionesSeries;
import com.cynodor.app.dtos.EstadoServicioDto;
import com.cynodor.app.ui.ficha.FichaActivity;
import com.yandex.div.core.expression.variables.GlobalVariableController;
import com.yandex.div.data.Variable;

import io.appmetrica.analytics.impl.E0;
import io.appmetrica.analytics.plugins.PluginErrorDetails;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import kotlin.jvm.functions.Function0;

/**
 * A {@link Runnable} that runs one of several tasks, chosen by {@link #taskId}, on a target and
 * an argument.
 */
public final class DispatchRunnable3 implements Runnable {
  /** Selects the task to run. */
  public final int taskId;
  /** The object the task works on. */
  public final Object target;
  /** The value passed to the task. */
  public final Object argument;

  /**
   * Fixes taskId to 2, the screen-bounds task. The TransitionHelper argument is not stored.
   */
  public DispatchRunnable3(TransitionHelper transitionHelper, View view, Rect bounds) {
    this.taskId = 2;
    this.target = view;
    this.argument = bounds;
  }

  /**
   * The taskId must fit the types of target and argument, because run() only checks them through
   * casts.
   */
  public DispatchRunnable3(int taskId, Object target, Object argument) {
    this.taskId = taskId;
    this.target = target;
    this.argument = argument;
  }

  @Override
  public final void run() {
    switch(this.taskId) {
      case 0: {
        DrmSessionManagerImpl.PreacquiredReference reference = (DrmSessionManagerImpl.PreacquiredReference)this.target;
        androidx.media3.common.b format = (androidx.media3.common.b)this.argument;
        DrmSessionManagerImpl manager = reference.this$0;
        // A session is acquired only while the manager's prepareCount is non-zero and the
        // reference is not released. Otherwise the task does nothing, so a reference released
        // before this runs never gets a session.
        if(manager.prepareCount != 0 && !reference.released) {
          Looper looper = manager.playbackLooper;
          // getClass() throws a NullPointerException here if no playback looper is set, before
          // acquireSession is reached.
          looper.getClass();
          reference.session = manager.acquireSession(looper, reference.eventDispatcher, format, false);
          manager.preacquiredReferences.add(reference);
        }
        return;
      }
      case 1: {
        PlaylistTracker.PlaylistBundle bundle = (PlaylistTracker.PlaylistBundle)this.target;
        Uri uri = (Uri)this.argument;
        bundle.loadPending = false;
        bundle.loadPlaylist(uri);
        return;
      }
      case 2: {
        View view = (View)this.target;
        Rect bounds = (Rect)this.argument;
        // Writes the view's screen bounds into the Rect given at construction. The helper takes
        // the bounds first and the view second.
        TransitionHelper.getBoundsOnScreen(bounds, view);
        return;
      }
      case 3: {
        androidx.fragment.app.c.b effect = (androidx.fragment.app.c.c_2)this.target;
        androidx.fragment.app.w.c operation = (androidx.fragment.app.w.c)this.argument;
        // getClass() acts as a null check on the operation before the effect runs.
        operation.getClass();
        effect.a();
        // Logs only when fragment manager logging is on at level 2, which is Log.VERBOSE.
        if(FragmentManager.isLoggingEnabled(2)) {
          Log.v("FragmentManager", "Transition for operation " + operation + " has completed");
        }
        return;
      }
      case 4:
        DownloadHelper.c((DownloadHelper)this.target, (IOException)this.argument);
        return;
      case 5:
        io.bidmachine.media3.exoplayer.offline.DownloadHelper.g((io.bidmachine.media3.exoplayer.offline.DownloadHelper)this.target,
            (io.bidmachine.media3.exoplayer.offline.DownloadHelper.Callback)this.argument);
        return;
      case 6:
        DownloadHelper.f((DownloadHelper)this.target, (DownloadHelper.Callback)this.argument);
        return;
      case 7:
        io.bidmachine.media3.exoplayer.offline.DownloadHelper.b((io.bidmachine.media3.exoplayer.offline.DownloadHelper)this.target,
            (IOException)this.argument);
        return;
      case 8:
        DtbOmSdkSessionManager.i((DtbOmSdkSessionManager)this.target, (WebView)this.argument);
        return;
      case 9:
        E0.a((E0)this.target, (PluginErrorDetails)this.argument);
        return;
      case 10: {
        PlayerImpl player = (PlayerImpl)this.target;
        PlayerInternal.PlaybackInfoUpdate update = (PlayerInternal.PlaybackInfoUpdate)this.argument;
        // Subtracts the acknowledged operations from the pending count. The playback info is
        // applied only when the count reaches zero. For example, with 3 pending and an update
        // acking 2, the count becomes 1 and only the discontinuity and play-when-ready reasons are
        // recorded.
        int pendingAcks = player.pendingOperationAcks -= update.operationAcks;
        // Starts true. It is cleared below when no discontinuity is pending, or when the new
        // position equals the old one.
        boolean positionDiscontinuity = true;
        if(update.positionDiscontinuity) {
          player.pendingDiscontinuityReason = update.discontinuityReason;
          player.pendingDiscontinuity = true;
        }
        if(update.hasPlayWhenReadyChangeReason) {
          player.pendingPlayWhenReadyChangeReason = update.playWhenReadyChangeReason;
        }
        if(pendingAcks == 0) {
          androidx.media3.common.d timeline = update.playbackInfo.timeline;
          if(!player.playbackInfo.timeline.p() && timeline.p()) {
            player.maskingWindowIndex = -1;
            player.maskingWindowPositionMs = 0L;
          }
          // When p() is false, the new timeline is cast to PlaylistTimeline and its per-source
          // timelines are copied one-to-one onto mediaSourceSnapshots. checkState fails if the two
          // counts differ.
          if(!timeline.p()) {
            List list0 = Arrays.asList(((PlaylistTimeline)timeline).timelines);
            Checks.checkState(list0.size() == player.mediaSourceSnapshots.size());
            for(int v1 = 0; v1 < list0.size(); ++v1) {
              ((PlayerImpl.MediaSourceSnapshot)player.mediaSourceSnapshots.get(v1)).timeline = (androidx.media3.common.d)list0.get(v1);
            }
          }
          boolean z = player.pendingDiscontinuity;
          // -9223372036854775807L marks an unset time.
          long v4 = -9223372036854775807L;
          if(z) {
            // A pending discontinuity is dropped when the period is unchanged and the
            // discontinuity starts exactly at the current position.
            if(update.playbackInfo.periodId.equals(player.playbackInfo.periodId)
                && update.playbackInfo.discontinuityStartPositionUs == player.playbackInfo.positionUs) {
              positionDiscontinuity = false;
            }
            if(positionDiscontinuity) {
              // For a non-ad period with p() false, period.g, filled by timeline.g(...), is added
              // to the discontinuity start. For example, a start of 2,000,000 plus g of 500,000
              // gives 2,500,000. Ads, or p() true, use the raw start.
              if(!timeline.p() && !update.playbackInfo.periodId.isAd()) {
                PlaybackInfo info = update.playbackInfo;
                MediaPeriodId periodId = info.periodId;
                long v3 = info.discontinuityStartPositionUs;
                Object periodUid = periodId.periodUid;
                androidx.media3.common.d.b period = player.period;
                timeline.g(periodUid, period);
                v4 = v3 + period.g;
              }
              else {
                v4 = update.playbackInfo.discontinuityStartPositionUs;
              }
            }
          }
          else {
            v4 = -9223372036854775807L;
            positionDiscontinuity = false;
          }
          // The pending flag is cleared before the update is applied. The stored pending reasons
          // are left as they are.
          player.pendingDiscontinuity = false;
          player.updatePlaybackInfo(update.playbackInfo, 1, player.pendingPlayWhenReadyChangeReason, positionDiscontinuity, player.pendingDiscontinuityReason, v4, -1);
        }
        return;
      }
      case 11:
        FichaActivity.scrollToView((HorizontalScrollView)this.target, (View)this.argument);
        return;
      case 12:
        FichaActivity.onTextLoaded((FichaActivity)this.target, (String)this.argument);
        return;
      case 13:
        FichaActivity.registrarVista((FichaActivity)this.target, (SuscripcionesSeries)this.argument);
        return;
      case 14: {
        String s = (String)this.target;
        StrictModeViolation violation = (StrictModeViolation)this.argument;
        // Logs the violation with the string target in the message, then rethrows it, so this task
        // always ends with the exception.
        Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in ".concat(s), violation);
        throw violation;
      }
      case 15:
        G0.a((G0)this.target, (ApplicationExitInfo)this.argument);
        return;
      case 16:
        Gb.a((Gb)this.target, this.argument);
        return;
      case 17:
        GlobalVariableController.a((GlobalVariableController)this.target, (Variable[])this.argument);
        return;
      case 18:
        ImageViewUtils.b((ImageView)this.target, (Bitmap)this.argument);
        return;
      case 19:
        InMobiBanner.a((InMobiBanner)this.target, (Function0)this.argument);
        return;
      case 20:
        InMobiSdk.c((SdkInitializationListener)this.target, (String)this.argument);
        return;
      case 21: {
        IntroActivity activity = (IntroActivity)this.target;
        EstadoServicioDto estado = (EstadoServicioDto)this.argument;
        // Opens the redirection screen with the status DTO's URL under the extra "url". It then
        // finishes the intro activity, so the activity does not stay on the back stack.
        Intent intent = new Intent(activity, RedireccionamientoActivity.class);
        intent.putExtra("url", estado.getUrlNuevaApk());
        activity.startActivity(intent);
        activity.finish();
        return;
      }
      case 22: {
        IntroActivity activity = (IntroActivity)this.target;
        String message = (String)this.argument;
        // 8 is View.GONE and 0 is View.VISIBLE. The loading and main views are hidden, and only
        // the message view, holding the given text, is shown.
        activity.loadingView.setVisibility(8);
        activity.mainView.setVisibility(8);
        activity.messageText.setText(message);
        activity.messageView.setVisibility(0);
        return;
      }
      case 23:
        IronSourceThreadManager.b((Runnable)this.target, (CountDownLatch)this.argument);
        return;
      case 24: {
        JobService service = (JobInfoSchedulerService)this.target;
        JobParameters params = (JobParameters)this.argument;
        // Reports the job as done with wantsReschedule false, so the system does not retry it.
        service.jobFinished(params, false);
        return;
      }
      // Cases 25 to 28 and the default all call overloads of Kb.a. The cast on argument picks
      // which overload runs.
      case 25:
        Kb.a((Kb)this.target, (com.inmobi.media.h1)this.argument);
        return;
      case 26:
        Kb.a((Kb)this.target, (com.inmobi.media.qb)this.argument);
        return;
      case 27:
        Kb.a((Kb)this.target, (byte[])this.argument);
        return;
      case 28:
        Kb.a((Kb)this.target, (AdMetaInfo)this.argument);
        return;
      // Any taskId above 28, or any negative one, lands here and treats argument as a String.
      default:
        Kb.a((Kb)this.target, (String)this.argument);
        return;
    }
  }
}
