/*
 * Declares the callback that receives loaded data as a plain Object.
 */
package app.content;

public final class ContentLoader {

    public interface Callback {
        void onLoaded(Object data);
    }
}
