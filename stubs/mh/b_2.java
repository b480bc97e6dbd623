package mh;

import java.util.List;

/**
 * Stand-in for the Salesforce knowledge SDK's article search result: the titles of the articles found.
 */
public class b_2 {
    public final List<String> articles;

    public b_2(List<String> articles) {
        this.articles = articles;
    }
}
