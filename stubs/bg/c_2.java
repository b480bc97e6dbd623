package bg;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Salesforce chat SDK's entity: a Salesforce object (Case, Contact) that the chat
 * creates from pre-chat fields, optionally linked to another entity through one of its fields.
 */
public class c_2 {

    public final String a;
    public final boolean c;
    public final String d;
    public final String e;
    public final String f;
    public final List<i_2> fields;

    public c_2(a_2 builder) {
        a = builder.a;
        c = builder.c;
        d = builder.d;
        e = builder.e;
        f = builder.f;
        fields = Collections.unmodifiableList(new ArrayList<>(builder.fields));
    }

    public static class a_2 {
        // object name, whether it is shown to the agent, its label, the linked object and the linking field
        public String a;
        public boolean c;
        public String d;
        public String e;
        public String f;
        public final List<i_2> fields = new ArrayList<>();
    }
}
