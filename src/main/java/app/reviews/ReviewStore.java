/*
 * Exposes the review repository's shared review cache through this class.
 */
package app.reviews;

import app.cache.ReviewCache;

import com.soltator.restmanager.vivinomodels.ReviewBackend;

import reviews.ReviewRepository;

public class ReviewStore {

    /**
     * Set once, when this class loads, from ReviewRepository.reviewCache, so both names refer to
     * one cache keyed by Long.
     */
    public static final ReviewCache<Long, ReviewBackend> cache = ReviewRepository.reviewCache;
}
