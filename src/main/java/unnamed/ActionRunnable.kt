/*
 * Packs a deferred action into one Runnable: five untyped argument slots and a kind number, with
 * run casting the slots to the types that kind expects. Most kinds forward straight to a static
 * method on another class, reordering the slots where the parameters differ. Three kinds do their
 * work inline: releasing an AudioTrack and counting down a shared executor, fetching a JSON field
 * over HTTP and then waking a lock waiter, and building a view hierarchy result and then releasing
 * a latch.
 */
package unnamed

import android.app.Activity
import android.media.AudioTrack
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.applovin.impl.mediation.MediationServiceImpl
import com.applovin.sdk.AppLovinAdSize
import com.appodeal.ads.AdUnitParams
import com.appodeal.ads.modules.common.internal.context.ContextProvider
import com.inmobi.media.N1
import com.inmobi.media.S1
import com.inmobi.media.T1
import com.my.tracker.personalize.PersonalizeApiClient
import com.my.tracker.personalize.PersonalizeRequest
import com.cynodor.app.database.entity.Session
import com.cynodor.app.dtos.ServidorOpcionalDto
import com.cynodor.app.ui.ficha.EpisodioOpcionesBottomSheet
import com.cynodor.app.ui.ficha.ServidoresBottomSheet
import com.cynodor.app.ui.login.AccountBottomSheet
import io.sentry.ILogger
import io.sentry.android.core.ViewHierarchyEventProcessor
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicReference
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock
import kotlin.jvm.internal.Ref
import org.bidon.applovin.ApplovinBannerAuctionParams
import org.bidon.applovin.impl.ApplovinBannerImpl
import org.bidon.applovin.impl.`ApplovinBannerImpl$load$requestListener$1`
import org.json.JSONObject

/**
 * The slots are typed Any? so one class can serve every kind; a slot holding the wrong type for
 * its kind throws ClassCastException when run executes.
 */
class ActionRunnable(@JvmField val first: Any?, @JvmField val second: Any?, @JvmField val third: Any?, @JvmField val fourth: Any?, @JvmField val fifth: Any?, @JvmField val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> AccountBottomSheet.bindSession(third as TextView, fourth as TextView, fifth as TextView, second as Session, first as AccountBottomSheet)
            1 -> {
                val audioTrack = first as AudioTrack
                val samplingProfiler = second as AudioTrackListener?
                val handler = third as Handler
                val sessionConfig = fourth as SessionConfig
                val latch = fifth as SignalLatch
                try {
                    // Flush comes before release, and the finally block below still runs if either
                    // call throws.
                    audioTrack.flush()
                    audioTrack.release()
                } finally {
                    // The post is made only when the handler's looper thread is still alive, so no
                    // work is queued on a looper that can no longer run it; a null listener skips
                    // the post.
                    if (samplingProfiler != null && handler.looper.thread.isAlive) {
                        handler.post(IndexedRunnable(0x1d, samplingProfiler, sessionConfig))
                    }
                    latch.signal()
                    // The counter is shared by every release task, so it is changed only under
                    // releaseLock. The task that brings it to zero shuts the executor down and
                    // clears the field. For example, with two pending releases the first leaves
                    // the executor running and the second stops it.
                    synchronized(AudioTrackReleaser.releaseLock) {
                        AudioTrackReleaser.pendingReleaseCount--
                        if (AudioTrackReleaser.pendingReleaseCount == 0) {
                            AudioTrackReleaser.releaseExecutor.shutdown()
                            AudioTrackReleaser.releaseExecutor = null
                        }
                    }
                }
            }
            2 -> EpisodioOpcionesBottomSheet.showCastError(first as EpisodioOpcionesBottomSheet, second as ProgressBar, third as TextView, fourth as TextView, fifth as LinearLayout)
            3 -> EpisodioOpcionesBottomSheet.notifyCast(first as EpisodioOpcionesBottomSheet, second as FragmentActivity, third as String, fourth as String, fifth as String)
            4 -> MediationServiceImpl.h(first as MediationServiceImpl, second as com.applovin.impl.he, third as com.applovin.impl.mediation.g, fourth as Activity, fifth as com.applovin.impl.mediation.ads.a.a_2)
            5 -> {
                val url = first as URL
                val objectRef = second as Ref.ObjectRef<String?>
                val str = third as String
                val reentrantLock = fourth as ReentrantLock
                val condition = fifth as Condition
                // The cast assumes the URL has an HTTP or HTTPS scheme, because other schemes give
                // a connection that is not an HttpURLConnection.
                val openConnection = url.openConnection()
                val httpURLConnection = openConnection as HttpURLConnection
                try {
                    try {
                        // The whole response body is read as UTF-8 text before parsing, so a
                        // malformed or truncated body fails in the JSONObject constructor and is
                        // caught below.
                        val text = BufferedReader(InputStreamReader(httpURLConnection.inputStream, Charsets.UTF_8), DEFAULT_BUFFER_SIZE).readText()
                        httpURLConnection.inputStream.close()
                        objectRef.element = JSONObject(text).optString(str)
                    } catch (e: Exception) {
                        // On any failure the ObjectRef keeps its previous value and only a debug
                        // log is written, using the exception message or a fixed fallback text.
                        Log.d(PublicKeyFetcher.INSTANCE.javaClass.name, e.message ?: "Error getting public key")
                    }
                } finally {
                    httpURLConnection.disconnect()
                    // Condition.signal must be called while holding its lock, so the lock is taken
                    // here. This runs after disconnect whether the read succeeded or not, and it
                    // wakes one waiter.
                    reentrantLock.lock()
                    try {
                        condition.signal()
                    } finally {
                        reentrantLock.unlock()
                    }
                }
            }
            6 -> PersonalizeApiClient.b(first as PersonalizeApiClient, second as String, third as PersonalizeRequest, fourth as Handler, fifth as PersonalizeApiClient.OnCompleteListener)
            7 -> S1.a(first as S1, second as N1, third as Handler, fourth as T1, fifth as WebView)
            // The slot order differs from the parameter order of bindServers: the bottom sheet
            // sits in the first slot but is passed as the fourth argument.
            8 -> ServidoresBottomSheet.bindServers(second as LinearLayout, fourth as LinearLayout, fifth as RecyclerView, first as ServidoresBottomSheet, third as Array<ServidorOpcionalDto>)
            9 -> com.appodeal.ads.k.a(first as com.appodeal.ads.k, second as ContextProvider, third as AdUnitParams, fourth as com.appodeal.ads.k.a, fifth as com.appodeal.ads.q)
            10 -> {
                val atomic = first as AtomicReference<Any?>
                val rootView = second as View
                val exporters = third as List<*>
                val latch = fourth as CountDownLatch
                val logger = fifth as ILogger
                try {
                    val arrayList = ArrayList<io.sentry.protocol.g0>(1)
                    val viewHierarchy = io.sentry.protocol.f0("android_view_system", arrayList)
                    val rootNode = ViewHierarchyEventProcessor.c(rootView)
                    arrayList.add(rootNode)
                    ViewHierarchyEventProcessor.b(rootView, rootNode, exporters)
                    // The hierarchy is published through the atomic reference before the latch is
                    // counted down, so a thread waiting on the latch reads a filled value.
                    atomic.set(viewHierarchy)
                    latch.countDown()
                } catch (e: Throwable) {
                    // A failure is logged at error level through the supplied logger instead of
                    // propagating out of run.
                    logger.a(io.sentry.c6.ERROR, "Failed to process view hierarchy.", e)
                }
            }
            11 -> com.applovin.impl.la.a(first as com.applovin.impl.la, second as String, third as com.applovin.impl.ka, fourth, fifth as JSONObject)
            12 -> ApplovinBannerImpl.a(first as ApplovinBannerImpl, second as AppLovinAdSize, third as String, fourth as ApplovinBannerAuctionParams, fifth as `ApplovinBannerImpl$load$requestListener$1`)
            else -> com.applovin.impl.x4.i(first as com.applovin.impl.x4, second as View, third as FrameLayout, fourth as ViewTreeObserver, fifth as LayoutCallback)
        }
    }
}
