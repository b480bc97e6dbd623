/*
 * Folds a case layout's fields into one LayoutData. Each field name is mapped to its label, and
 * the names of required fields are collected in the order they appear.
 */
package api;

import dto.CaseLayout;
import functions.Transform;
import model.LayoutData;

public class LayoutHandler implements Transform {
    public LayoutHandler(Session session) {
    }

    @Override
    public Object apply(Object input) {
        LayoutData layout = new LayoutData();
        for (CaseLayout.Field field : ((CaseLayout) input).fields) {
            layout.labels.put(field.name, field.label);
            if (field.required) {
                layout.required.add(field.name);
            }
        }
        return layout;
    }
}
