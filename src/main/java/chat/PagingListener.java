/*
 * Callback told the current page index, or a changed range given as start and end index.
 */
package chat;

public interface PagingListener {
    void onPageChanged(int pageIndex);

    void onRangeChanged(int startIndex, int endIndex);
}
