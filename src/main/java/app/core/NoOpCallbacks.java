package app.core;

import app.content.PurchaseOrderStore;

// The app module of the component: it builds its services without state of its own.
public class NoOpCallbacks {

    public static class PurchaseOrderStoreImpl implements PurchaseOrderStore {
        public Integer count;

        @Override
        public void setCount(Integer count) {
            this.count = count;
        }
    }
}
