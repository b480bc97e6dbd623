package app.content;

// The outcome of a load; a Success carries the loaded data.
public class LoadResult {
    public Object data;

    public static class Success extends LoadResult {
        public Success(Object data) {
            this.data = data;
        }
    }
}
