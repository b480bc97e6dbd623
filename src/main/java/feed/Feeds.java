package feed;

public final class Feeds {

    // A case feed can be followed only through a real record id
    public static boolean canFollow(String id) {
        return id != null && !id.isEmpty();
    }
}
