package chatmodel;

/**
 * A line of text the visitor sends.
 */
public class Suggestion {

    public final String text;

    public Suggestion(Builder builder) {
        this.text = builder.text;
    }

    public static class Builder {

        public final String text;

        public Builder(String text) {
            this.text = text;
        }
    }
}
