/*
 * Runs the Play in-app review flow. It requests a ReviewInfo from a ReviewManager built on the
 * controller's main activity and, only if that request succeeds, launches the review flow with it.
 * Both steps are asynchronous tasks, and a failed request is dropped without notice.
 */
package com.nj888.rl.Services.StoreRating;

import android.app.Activity;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;
import com.nj888.rl.LogicControler;

public class AppRater {
    protected LogicControler _LogicControler = null;

    public void ShowReviews(LogicControler logicController) {
        _LogicControler = logicController;
        Activity activity = _LogicControler.GetMainActivity();
        ReviewManager manager = ReviewManagerFactory.create(activity);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                ShowReviewInfo(manager, activity, task.getResult());
            }
        });
    }

    private void ShowReviewInfo(ReviewManager manager, Activity activity, ReviewInfo reviewInfo) {
        Task<Void> flow = manager.launchReviewFlow(activity, reviewInfo);
        // Completion is ignored; the Play review API does not report whether a review was left.
        flow.addOnCompleteListener(task -> {
        });
    }
}
