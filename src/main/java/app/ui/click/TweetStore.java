package app.ui.click;

import java.util.HashMap;
import java.util.Map;

// Tweets already loaded, by id
public class TweetStore {

    public final Map<Object, Object> tweets = new HashMap<>();
}
