/*
 * A single-method callback with no arguments, usable as a lambda.
 */
package callbacks;

public interface OnCompleteCallback {

    void onComplete();
}
