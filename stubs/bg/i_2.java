package bg;

/**
 * Stand-in for the Salesforce chat SDK's pre-chat field: its name, the value the visitor gave,
 * whether the agent sees it in the transcript, and its label.
 */
public class i_2 {

    public final String a;
    public final Object b;
    public final boolean c;
    public final String d;

    public i_2(String name, Object value, boolean transcriptVisible, String label) {
        a = name;
        b = value;
        c = transcriptVisible;
        d = label;
    }
}
