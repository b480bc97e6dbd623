package sections;

public class ItemAdapter {

    // One row of a sectioned list
    public abstract static class Item {
    }
}
