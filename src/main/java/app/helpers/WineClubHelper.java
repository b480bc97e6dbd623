package app.helpers;

import com.soltator.jsonModels.WineClub;
import com.soltator.jsonModels.WineClubSubscription;

import java.util.List;

public class WineClubHelper {
    // The club last offered to the user
    public static WineClub storedClub;

    public static boolean isSubscribed(List<WineClubSubscription> subscriptions) {
        return subscriptions != null && !subscriptions.isEmpty();
    }

    // The bottles of the club's second option (an option's position is its bottle count), 0 without one
    public static int getOption2BottleCount(WineClub club) {
        if (club.options == null || club.options.size() < 2 || club.options.get(1).position == null) {
            return 0;
        }
        return club.options.get(1).position;
    }

    public static void storeWineClub(WineClub club) {
        storedClub = club;
    }
}
