package app.profile;

import adapters.WrapperAdapter;

// The profile's list: header, wines, adventures, taste profile, empty state and level, one after another
public class SectionAdapter extends WrapperAdapter {
}
