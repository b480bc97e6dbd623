/*
 * Turns a fetched case detail into the input of a comment form by copying its id, number, subject,
 * description and status.
 */
package api;

import dto.CaseDetail;
import functions.Transform;
import model.CommentInput;

public class CaseDetailHandler implements Transform {
    public CaseDetailHandler(Session session) {
    }

    @Override
    public Object apply(Object input) {
        CaseDetail c = (CaseDetail) input;
        return new CommentInput(c.Id, c.CaseNumber, c.Subject, c.Description, c.Status);
    }
}
