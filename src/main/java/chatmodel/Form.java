package chatmodel;

/**
 * A reaction the visitor gives to the agent's last message.
 */
public class Form {

    public static class Builder {

        public final String reaction;

        public Builder(String reaction) {
            this.reaction = reaction;
        }
    }
}
