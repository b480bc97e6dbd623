/*
 * A list of communities, each given only by its id and name.
 */
package dto;

import java.util.List;

public class CommunitiesList {
    public List<Community> communities;

    public static class Community {
        public String id, name;
    }
}
