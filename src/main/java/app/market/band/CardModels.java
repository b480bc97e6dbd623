package app.market.band;

import adapters.WrapperAdapter;
import app.config.BandConfig;
import app.screens.FeedSection;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

// A band of super cards; the shop feed resets the cards' shared state when it is rebuilt
public abstract class CardModels extends FeedSection {
    // Links in review notes are written [text](url): a card shows the text only
    public static final Pattern NOTE_PATTERN = Pattern.compile("\\[([^\\]]*)\\]\\([^)]*\\)");
    public static final Pattern URL_PATTERN = Pattern.compile("https?://\\S+");
    public static SuperCard selectedCard;
    public static final List<SuperCard> loadedCards = new ArrayList<>();
    public static final Map<String, Object> cardStates = new HashMap<>();

    public CardModels(BandConfig feed) {
        super((WrapperAdapter) feed);
    }

    public static class SuperCard implements java.io.Serializable {
        public String id;
        public java.io.Serializable cardType;
        public String uuid;
        public Vintage vintage;
        public PriceAvailabilityResponse priceAvailability;
    }
}
