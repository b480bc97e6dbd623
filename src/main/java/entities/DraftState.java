package entities;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

// The editable state of a draft form: values and errors by field name, the fields the user touched.
public class DraftState {
    public Map<String, Object> fields = new HashMap<>();
    public Map<String, String> errors = new HashMap<>();
    public Set<String> touched = new HashSet<>();
    public boolean dirty;
    public boolean valid;
}
