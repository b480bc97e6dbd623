/*
 * A one-method contract that receives a MyCellarTransactionsActivity to inject.
 */
package app.listeners;

import com.soltator.activities.MyCellarTransactionsActivity;

public interface MyCellarTransactionsInjector {
    void injectMyCellarTransactionsActivity(MyCellarTransactionsActivity activity);
}
