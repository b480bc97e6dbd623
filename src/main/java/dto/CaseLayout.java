package dto;

import java.util.List;

// The fields of a record layout, in order
public class CaseLayout {
    public List<Field> fields;

    public static class Field {
        public String name, label;
        public boolean required;
    }
}
