/*
 * Reports whether an image load into a view succeeded or failed.
 */
package images;

public interface ImageCallback {
    void onSuccess();

    void onError(Exception e);
}
