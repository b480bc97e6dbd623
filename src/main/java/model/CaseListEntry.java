package model;

// A support case in the case list, with the user's follow and unread state
public class CaseListEntry {
    public final String id;
    public final EntryMeta meta;
    public boolean following;
    public boolean isNew;

    public CaseListEntry(String id, EntryMeta meta) {
        this.id = id;
        this.meta = meta;
    }

    public String getId() {
        return id;
    }

    public EntryMeta meta() {
        return meta;
    }

    public boolean isFollowing() {
        return following;
    }

    public void setFollowing(boolean following) {
        this.following = following;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }
}
