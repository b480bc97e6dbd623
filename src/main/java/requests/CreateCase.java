package requests;

import java.util.Map;

import params.CallContext;

/**
 * Call arguments that carry a path and a map of field names to values.
 */
public class CreateCase extends CallContext {
    public String path;
    public Map<String, Object> fields;
}
