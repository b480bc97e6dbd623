package app.views;

// Something a click binds before it goes on (app.dispatch2.ViewBinder is the one the feed uses).
public abstract class ViewBinder2Impl {
    public abstract void bind();
}
