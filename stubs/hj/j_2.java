package hj;

/**
 * Stand-in for the Salesforce chat SDK's chat UI callbacks (only handed on).
 */
public class j_2 {

    public static class a_2 {
    }
}
