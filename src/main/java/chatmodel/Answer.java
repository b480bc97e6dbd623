package chatmodel;

/**
 * A file the visitor sends: its name and bytes.
 */
public class Answer {

    public static class Builder {

        public final String name;

        public final byte[] data;

        public Builder(String name, byte[] data) {
            this.name = name;
            this.data = data;
        }
    }
}
