// Stand-in for the Play Core in-app review API: logs the review flow.
package com.google.android.play.core.review;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.play.core.tasks.Task;

public class ReviewManager {
    private final Context context;

    ReviewManager(Context context) {
        this.context = context;
    }

    public Task<ReviewInfo> requestReviewFlow() {
        Task<ReviewInfo> task = new Task<>();
        task.setResult(new ReviewInfo(context.getPackageName()));
        return task;
    }

    /**
     * Only logs and completes at once; Play Core's flow can show a review dialog.
     */
    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        Log.i("ReviewManager", "review flow shown for " + reviewInfo.packageName + " in "
                + activity.getClass().getName());
        Task<Void> task = new Task<>();
        task.setResult(null);
        return task;
    }
}
