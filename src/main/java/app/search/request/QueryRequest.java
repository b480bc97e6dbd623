/*
 * Request carrying one query string fixed at builder construction; the request copies it and
 * always sets enabled to true, since the builder has no such field.
 */
package app.search.request;

/**
 * Class for request with a single query string.
 */
public class QueryRequest
        extends BaseRequest {
    public final String query;
    public final boolean enabled;

    public QueryRequest(QueryRequestBuilder builder) {
        super(builder);
        this.query = builder.query;
        this.enabled = true;
    }

    public static class QueryRequestBuilder
            extends BaseRequestBuilder<QueryRequestBuilder> {

        public final String query;

        public QueryRequestBuilder(String query) {
            this.query = query;
        }

        @Override
        public QueryRequestBuilder c() {
            return this;
        }

    }
}
