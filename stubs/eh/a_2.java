package eh;

import java.util.Collections;

/**
 * Stand-in for the Salesforce knowledge client. No knowledge base can be reached here, so a search
 * completes with no articles.
 */
public class a_2 {

    public mj.a_2<mh.b_2> c(mi.a_2 request) {
        return mj.b_2.s(new mh.b_2(Collections.emptyList()));
    }
}
