package util;

public class Ordinals {

    // Whether value is the enum constant at that ordinal
    public static boolean equal(int ordinal, Object value) {
        return value instanceof Enum && ((Enum<?>) value).ordinal() == ordinal;
    }
}
