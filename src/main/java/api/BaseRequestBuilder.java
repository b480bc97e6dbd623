/*
 * Self-typed base for request builders, so chained RequestBase.Builder calls return the concrete
 * builder type T.
 */
package api;

import base.RequestBase;

public abstract class BaseRequestBuilder<T extends BaseRequestBuilder<T>> extends RequestBase.Builder<T> {}
