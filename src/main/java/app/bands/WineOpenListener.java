/*
 * Callback told which vintage id was selected; the boxed id may be null.
 */
package app.bands;

public interface WineOpenListener {
    void onVintageSelected(Long vintageId);
}
