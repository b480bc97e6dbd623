package async;

import functions.Transform;

/**
 * Tasks built from values and from other tasks: a MapTask transforms its source's result, a
 * FlatMapTask runs the task its transform returns for that result.
 */
public abstract class Tasks extends Task {

    public static Task empty() {
        return just(null);
    }

    public static Tasks just(Object value) {
        return new Tasks() {
            @Override
            public Object get() {
                return value;
            }
        };
    }

    public static class MapTask<T> extends Tasks {
        public final Task source;
        public final Transform transform;

        public MapTask(Task source, Transform transform) {
            this.source = source;
            this.transform = transform;
        }

        @Override
        public Object get() throws Exception {
            return transform.apply(source.get());
        }
    }

    public static class FlatMapTask<T> extends Tasks {
        public final Task source;
        public final Transform transform;

        public FlatMapTask(Task source, Transform transform) {
            this.source = source;
            this.transform = transform;
        }

        @Override
        public Object get() throws Exception {
            return ((Task) transform.apply(source.get())).get();
        }
    }
}
