package app.elbevik;

public final class WineClubListener {

    // The wine club screen that box actions report to.
    public interface ActionListener {
    }
}
