package app.screens;

import app.profile.BaseSectionList;

// The wine club's "Sip. Rate. Love." section.
public class SipRateLoveSection {
    public final BaseSectionList list;

    public SipRateLoveSection(BaseSectionList list) {
        this.list = list;
    }
}
