package priority;

// An event's delivery priority, stored as its ordinal
public enum PriorityMapping {
    DEFAULT,
    VERY_LOW,
    HIGHEST;

    public static PriorityMapping valueOf(int value) {
        return values()[value];
    }
}
