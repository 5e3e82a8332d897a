/*
 * Gates the in-app review on the rating string resource, read once at construction. When it parses
 * as true, the prompt is shown as soon as the service is built and again on each
 * DisplayReviewController call.
 */
package com.nj888.rl.Services.StoreRating;

import com.nj888.rl.R;
import com.nj888.rl.Services.BaseService;
import com.nj888.rl.Utils.Shared;

public class StoreRatingBaseService extends BaseService {
    private AppRater _appRater = null;
    private boolean _bIsSupported = false;

    public StoreRatingBaseService() {
        _bIsSupported = Boolean.parseBoolean(Shared.getInstance().GetString(R.string.rating));
        if (isSupported()) {
            DisplayReviewController();
        }
    }

    private boolean isSupported() {
        return _bIsSupported;
    }

    public void DisplayReviewController() {
        if (isSupported()) {
            _appRater = new AppRater();
            _appRater.ShowReviews(_LogicControler);
        }

    }
}
