package com.soltator.requestbodies;

public class PostCartBody {
    /**
     * A Long that may be null, unlike seen_vintage_id and bottle_count, which are primitives and
     * are always sent.
     */
    public final Long price_id;
    public final String seen_image;
    public final long seen_vintage_id;
    public final int bottle_count;

    public PostCartBody(Long priceId, String seenImage, long seenVintageId, int bottleCount) {
        this.price_id = priceId;
        this.seen_image = seenImage;
        this.seen_vintage_id = seenVintageId;
        this.bottle_count = bottleCount;
    }
}
