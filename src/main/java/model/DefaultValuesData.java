package model;

import java.util.Map;

// The values a quick action fills in by field name
public class DefaultValuesData {
    public final Map<String, Object> values;

    public DefaultValuesData(Map<String, Object> values) {
        this.values = values;
    }
}
