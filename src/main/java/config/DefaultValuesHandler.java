/*
 * Transform that wraps the fields of a DefaultValues response in a DefaultValuesData.
 */
package config;

import api.Session;
import dto.DefaultValues;
import functions.Transform;
import model.DefaultValuesData;

public class DefaultValuesHandler implements Transform {
    public DefaultValuesHandler(Session session) {
    }

    @Override
    public Object apply(Object input) {
        // The input must be a DefaultValues, or the cast throws.
        return new DefaultValuesData(((DefaultValues) input).fields);
    }
}
