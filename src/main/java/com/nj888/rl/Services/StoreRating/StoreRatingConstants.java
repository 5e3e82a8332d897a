/*
 * Single bridge function name accepted by the store rating service.
 */
package com.nj888.rl.Services.StoreRating;

public class StoreRatingConstants {
    public static final String RATING_INTERFACE_FUNCTIONS = "RateApp";
}
