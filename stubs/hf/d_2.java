package hf;

import java.util.ArrayList;
import java.util.List;

import bg.c_2;
import bg.i_2;

/**
 * Stand-in for the Salesforce chat SDK's chat configuration. The chat server's address comes from
 * the setting "soltator.chat.url" (this machine's chat stand-in), else the pod's host.
 */
public class d_2 {

    public final String a;
    public final String b;
    public final String c;
    public final String d;
    public final List<i_2> e;
    public final List<c_2> f;
    public final String y;

    public d_2(b_2 builder, Object unused) {
        a = builder.a;
        b = builder.b;
        c = builder.c;
        d = builder.d;
        e = builder.e;
        f = builder.f;
        y = System.getProperty("soltator.chat.url", "https://" + builder.d);
    }

    public static class b_2 {
        // organization, button, deployment, pod host, pre-chat fields, entities
        public final String a;
        public final String b;
        public final String c;
        public final String d;
        public List<i_2> e = new ArrayList<>();
        public List<c_2> f = new ArrayList<>();

        public b_2(String organizationId, String buttonId, String deploymentId, String pod) {
            a = organizationId;
            b = buttonId;
            c = deploymentId;
            d = pod;
        }
    }
}
