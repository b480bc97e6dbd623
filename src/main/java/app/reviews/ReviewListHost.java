package app.reviews;

// The screen that holds a review list and opens all its reviews (the vintage page).
public interface ReviewListHost {
}
