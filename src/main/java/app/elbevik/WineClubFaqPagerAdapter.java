/*
 * Creates one pager page per FAQ question for a wine club. The question whose ordinal is 1 gets a
 * taste profile fragment that also receives the club id. Every other question gets a detail
 * fragment with only the question in its arguments.
 */
package app.elbevik;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.soltator.elbevik.fragments.WineClubFAQDetailFragment;
import com.soltator.elbevik.fragments.WineClubFAQTasteProfileFragment;

import java.util.List;

import app.faq.FaqQuestion;

public class WineClubFaqPagerAdapter extends FragmentStateAdapter {

    public final List<FaqQuestion> faqs;
    /**
     * Passed only to the taste profile page, under the "wine_club_id" key.
     */
    public final long clubId;

    public WineClubFaqPagerAdapter(@NonNull FragmentActivity fragmentActivity, long clubId, List<FaqQuestion> faqs) {
        super(fragmentActivity);
        this.clubId = clubId;
        this.faqs = faqs;
    }

    @Override
    public int getItemCount() {
        // The size is read from the list on every call.
        return this.faqs.size();
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        FaqQuestion faq = this.faqs.get(position);
        // Only the taste profile question gets its own page type.
        if (faq.ordinal() != 1) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("SELECTED_WINE_CLUB_FAQ", faq);
            Fragment fragment = new WineClubFAQDetailFragment();
            fragment.setArguments(bundle);
            return fragment;
        }
        long id = this.clubId;
        Bundle bundle = new Bundle();
        bundle.putLong("wine_club_id", id);
        bundle.putSerializable("SELECTED_WINE_CLUB_FAQ", faq);
        Fragment fragment = new WineClubFAQTasteProfileFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
