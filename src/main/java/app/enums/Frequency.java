package app.enums;

// How often the user drinks a style, as answered in the taste questionnaire.
public enum Frequency {
    NEVER, RARELY, SOMETIMES, OFTEN
}
