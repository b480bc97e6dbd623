/*
 * Request carrying one string value, fixed when SingleValueRequestBuilder is constructed and
 * copied into the request.
 */
package app.search.request;

/**
 * Class for request with single value.
 */
public class SingleValueRequest
        extends BaseRequest {
    public final String value;

    public SingleValueRequest(SingleValueRequestBuilder builder) {
        super(builder);
        this.value = builder.value;
    }

    public static class SingleValueRequestBuilder
            extends BaseRequestBuilder<SingleValueRequestBuilder> {

        public final String value;

        public SingleValueRequestBuilder(String value) {
            this.value = value;
        }

        @Override
        public SingleValueRequestBuilder c() {
            return this;
        }

    }
}
