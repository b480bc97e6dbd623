/*
 * Paged search request built from PagedSearchRequestBuilder, whose public fields default to page
 * 1, page size 3 and start page 1. createRequest turns the builder's current state into a request
 * and hands it to the search object's c. The request copies the builder's fields but fixes
 * apiVersion and sortType itself.
 */
package app.search.request;

public class PagedSearchRequest
        extends BaseRequest {
    public final String query;
    public final String country;
    public final int page;
    public final int pageSize;
    public final int startPage;
    public final int apiVersion;
    public final CharSequence hint;
    public final int sortType;

    public PagedSearchRequest(PagedSearchRequestBuilder builder) {
        super(builder);
        this.query = builder.query;
        this.country = builder.country;
        this.page = builder.page;
        this.pageSize = builder.pageSize;
        this.startPage = builder.startPage;
        this.hint = builder.hint;
        // apiVersion and sortType ignore the builder: every request gets 1 and 2.
        this.apiVersion = 1;
        this.sortType = 2;
    }

    // Hash over the request's fields; page and page size are left out
    public int a() {
        // Null fields add 0, each later step multiplies by 31, and int overflow wraps. With all
        // strings null and startPage 1, the steps give 0, 0, 1, 31, 962, then 31*962+2 = 29824.
        int result = (query != null ? query.hashCode() : 0);
        result = 31 * result + (country != null ? country.hashCode() : 0);
        result = 31 * result + startPage;
        result = 31 * result + (hint != null ? hint.hashCode() : 0);
        result = 31 * result + apiVersion;
        result = 31 * result + sortType;
        return result;
    }

    public static class PagedSearchRequestBuilder
            extends BaseRequest.BaseRequestBuilder<PagedSearchRequestBuilder> {

        public int page;
        public int pageSize;
        public int startPage;
        public String query;
        public String country;
        public CharSequence hint;

        public PagedSearchRequestBuilder() {
            this.page = 1;
            this.pageSize = 3;
            this.startPage = 1;
        }

        public PagedSearchRequestBuilder setPageSize(int pageSize) {
            // pageSize is stored only after the pageSize >= 1 condition is passed to xj.a_2.a;
            // page, startPage and the string fields have no checking setter.
            xj.a_2.a(pageSize >= 1, "Page size must be greater than zero.");
            this.pageSize = pageSize;

            return this;
        }

        @Override
        public PagedSearchRequestBuilder c() {
            return this;
        }

        public mj.a_2<mh.b_2> createRequest(eh.a_2 search) {
            // Builds the request from the builder's fields as they stand now; the request keeps
            // its own copies, so later builder changes don't reach it.
            return search.c(new PagedSearchRequest(this));
        }

    }
}
