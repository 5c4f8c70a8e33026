/*
 * Handles Play's answer to a review request. On success, the returned ReviewInfo launches the
 * in-app review flow on the stored activity, and a flag is then recorded in shared preferences.
 */
package unnamed;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;

/**
 * Completion of requestReviewFlow (kind 4): launches the review flow and, once that flow is done,
 * sets review_prefs/review_shown so the prompt is not asked for again.
 */
public final class ReviewCompleteListener implements OnCompleteListener {
    public final ReviewManager reviewManager;
    public final Activity activity;
    public final SharedPreferences reviewPrefs;
    public final int kind;

    public ReviewCompleteListener(ReviewManager reviewManager, Activity activity, SharedPreferences reviewPrefs, int kind) {
        this.reviewManager = reviewManager;
        this.activity = activity;
        this.reviewPrefs = reviewPrefs;
        this.kind = kind;
    }

    @Override
    public final void onComplete(Task task) {
        // On failure the error is only logged and review_shown stays unset, so the prompt can be
        // requested again.
        if (!task.isSuccessful()) {
            Log.e("ReviewHelper", "Error al solicitar review: " + task.getException());
            return;
        }
        // With the raw Task type the result is an Object, hence the cast to ReviewInfo.
        reviewManager.launchReviewFlow(activity, (ReviewInfo) task.getResult()).addOnCompleteListener(flow -> {
            // Written whatever the flow task's outcome, since the callback does not check it;
            // apply writes asynchronously.
            reviewPrefs.edit().putBoolean("review_shown", true).apply();
            Log.d("ReviewHelper", "Review flow completado, no se volverá a mostrar.");
        });
    }
}
