package flavors;

import java.util.LinkedHashMap;

// The flavour keywords (List<FlavorKeyword>) of each FlavorGroup; raw, as its readers iterate it
@SuppressWarnings("rawtypes")
public class FlavorGroupMap extends LinkedHashMap {
}
