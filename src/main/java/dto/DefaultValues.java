/*
 * Default field values keyed by field name, with values of any type.
 */
package dto;

import java.util.Map;

public class DefaultValues {
    public Map<String, Object> fields;
}
