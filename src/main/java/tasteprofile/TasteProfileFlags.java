package tasteprofile;

import app.content.FeatureFlags;

public class TasteProfileFlags {

    // Remote flag; off unless set to true
    public static boolean isQuestionnaireEnabled() {
        return Boolean.parseBoolean(FeatureFlags.getInstance().getValues().get("taste_profile_questionnaire"));
    }
}
