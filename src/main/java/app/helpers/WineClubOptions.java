package app.helpers;

import com.soltator.jsonModels.WineClub;
import com.soltator.jsonModels.WineClubSubscriptionInfo;

import java.util.Objects;

public class WineClubOptions {

    // The index among the club's options of the one the subscription holds, 0 when none matches
    public static int getSelectedOptionIndex(WineClub club, WineClubSubscriptionInfo info) {
        if (club.options != null && info.option != null) {
            for (int i = 0; i < club.options.size(); i++) {
                if (Objects.equals(club.options.get(i).position, info.option.position)) return i;
            }
        }
        return 0;
    }
}
