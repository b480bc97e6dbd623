/*
 * Keeps only ids that are not in the merchant list fragment's selectedIds. It reads that set at
 * test time, so later selection changes are seen. Each tested value must be a Long.
 */
package app.listeners2;

import java.util.function.Predicate;

import com.soltator.fragments.MerchantListFragment;

public final class UnselectedIdFilter implements Predicate<Object> {
    public final MerchantListFragment fragment;

    @Override
    public final boolean test(Object obj) {
        return !this.fragment.selectedIds.contains((Long) obj);
    }

    public UnselectedIdFilter(MerchantListFragment merchantListFragment) {
        this.fragment = merchantListFragment;
    }
}
