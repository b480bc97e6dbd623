package model;

// A case as its detail and comment screen shows it
public class CommentInput {
    public final String id, number, subject, description, status;

    public CommentInput(String id, String number, String subject, String description, String status) {
        this.id = id;
        this.number = number;
        this.subject = subject;
        this.description = description;
        this.status = status;
    }
}
