package f9;

/**
 * Stand-in for Play services' background detector; its listener hears the app go to and come back
 * from the background.
 */
public class d_2 {

    public interface b_2 {
        void a(boolean inBackground);
    }
}
