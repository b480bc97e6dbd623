/*
 * Abstract holder of two accessors that a concrete subclass implements.
 */
package app.injection;

public abstract class ActivityRetainedComponent {
    public abstract Object a();
    public abstract ApplicationComponent.ActivityComponentBuilderImpl b();
}
