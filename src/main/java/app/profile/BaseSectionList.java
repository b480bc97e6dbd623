package app.profile;

import java.util.ArrayList;
import java.util.List;

// The sections of a screen, in the order they show.
public class BaseSectionList {
    public final List<Object> sections = new ArrayList<>();
}
