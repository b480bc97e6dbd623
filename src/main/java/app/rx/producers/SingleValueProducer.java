/*
 * A reactive-streams producer that delivers one fixed value to one subscriber and then completes.
 * The AtomicBoolean it extends is a one-time latch: the first positive request wins compareAndSet,
 * and any later or concurrent request does nothing, so the value is emitted at most once.
 */
package app.rx.producers;

import java.util.concurrent.atomic.AtomicBoolean;

import rx.Producer;
import rx.Subscriber;

public final class SingleValueProducer<T> extends AtomicBoolean implements Producer {
    private static final long serialVersionUID = -3353584923995471404L;

    public final T value;
    public final Subscriber<? super T> subscriber;

    public SingleValueProducer(Subscriber<? super T> subscriber, T value) {
        this.subscriber = subscriber;
        this.value = value;
    }

    // Emits the value and completes once, on the first positive request.
    @Override
    public void request(long n)
    {
        // Negative demand is rejected and zero demand is ignored, so a request of 0 neither emits
        // nor uses up the one-time latch.
        if (n < 0) {
            throw new IllegalArgumentException("n >= 0 required");
        } else if (n == 0) {
            return;
        } else if (compareAndSet(false, true)) {
            Subscriber<? super T> child = this.subscriber;
            T v = this.value;
            // The unsubscribed check runs before onNext and again before onCompleted, so a
            // subscriber that unsubscribes in between receives no completion.
            if (child.isUnsubscribed()) {
                return;
            }
            try {
                child.onNext(v);
            } catch (Throwable t) {
                // throwOrReport rethrows fatal errors and sends the rest to the subscriber's
                // onError; the return then keeps onCompleted from following an error.
                rx.exceptions.Exceptions.throwOrReport(t, child, v);
                return;
            }
            if (child.isUnsubscribed()) {
                return;
            }
            child.onCompleted();
        }
    }
}
