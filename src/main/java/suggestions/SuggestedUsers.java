package suggestions;

// People suggested to follow
public class SuggestedUsers {

    public static class User {
        public Long id;

        public Long getId() {
            return id;
        }
    }
}
