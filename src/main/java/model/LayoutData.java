package model;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

// A layout's field labels by field name, in order, and the names of the required fields
public class LayoutData {
    public final Map<String, String> labels = new LinkedHashMap<>();
    public final Set<String> required = new HashSet<>();
}
