package w5;

/**
 * Stand-in for Google datatransport's dropped-events record; a_2 is why events were dropped.
 */
public class c_2 {

    public enum a_2 {
        INVALID_PAYLOD(5);

        public final int number;

        a_2(int number) {
            this.number = number;
        }
    }
}
