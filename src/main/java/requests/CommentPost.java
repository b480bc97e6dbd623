package requests;

import params.CallContext;

/**
 * Call arguments that carry a community id, a subject id and comment text.
 */
public class CommentPost extends CallContext {
    public String communityId, subjectId, text;
}
