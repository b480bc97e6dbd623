/*
 * Request carrying two strings, first and second, both fixed when PairRequestBuilder is
 * constructed and copied unchanged into the request.
 */
package app.search.request;

/**
 * Class for request with two values.
 */
public class PairRequest
        extends BaseRequest {
    public final String first;
    public final String second;

    public PairRequest(PairRequestBuilder builder) {
        super(builder);
        this.second = builder.second;
        this.first = builder.first;
    }

    public static class PairRequestBuilder
            extends BaseRequestBuilder<PairRequestBuilder> {

        public final String first;
        public final String second;

        public PairRequestBuilder(String first, String second) {
            this.first = first;
            this.second = second;
        }

        @Override
        public PairRequestBuilder c() {
            return this;
        }

    }
}
