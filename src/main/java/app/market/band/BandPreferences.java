package app.market.band;

import com.soltator.restmanager.vivinomodels.UserWinePreferenceBackend;

import java.util.List;
import java.util.Map;

public class BandPreferences {

    // The user's wine preferences of one band section, in groups, with the names of the things they are about
    public static class SectionData {
        public List<List<UserWinePreferenceBackend>> groups;
        public Map<Long, String> labels;
    }
}
