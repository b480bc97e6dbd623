package app.reviews;

// A review list of the vintage page; "show all" opens every review for these ids.
public class ReviewListModel {
    public ReviewListHost host;
    public Long localUserVintageId;
    public Long vintageId;
    public Long labelId;
}
