package app.market.band;

import com.google.gson.Gson;
import com.soltator.restmanager.jsonModels.MixedCase;

// Reads the case a campaign describes in its parameters, or null
public class MixedCaseParser {

    public static MixedCase parse(String parameters) {
        try {
            return new Gson().fromJson(parameters, MixedCase.class);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
