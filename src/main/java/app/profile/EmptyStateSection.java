package app.profile;

import app.profile.sections.Section;

// Shown while the user has no wine style level yet
public class EmptyStateSection extends Section {

    public EmptyStateSection(SectionAdapter adapter) {
        super(adapter, true);
    }

    @Override
    public int rowCount() {
        return 1;
    }

    @Override
    public CharSequence text(int position) {
        return "Rate wines to build your taste profile";
    }
}
