package app.content;

// How many purchase orders the user has.
public interface PurchaseOrderStore {
    void setCount(Integer count);
}
