package com.nj888.rl.Services.StoreRating;

public class StoreRatingService extends StoreRatingBaseService {

    public StoreRatingService() {
        _bEnable = true;
        SetValidFunctions(StoreRatingConstants.RATING_INTERFACE_FUNCTIONS);

    }


    public void RateApp() {
        DisplayReviewController();
        // The review flow runs asynchronously; the callback is sent right away
        OnCallBack(0);
    }
}
