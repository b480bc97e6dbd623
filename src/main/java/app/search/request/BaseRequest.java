/*
 * Base for the search requests; the self-typed builder lets each subclass's c() return its own
 * builder type.
 */
package app.search.request;

public abstract class BaseRequest
        extends mi.a_2 {

    public BaseRequest(BaseRequestBuilder builder) {
        super(builder);
    }


    public static abstract class BaseRequestBuilder<T extends BaseRequestBuilder<T>>
            extends mi.a_2.a_3<T> {
    }

}
