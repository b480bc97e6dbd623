/*
 * A feed's comment elements, as a list of CaseComment records.
 */
package dto;

import java.util.List;

public class CaseFeed {
    public List<CaseComment> elements;
}
