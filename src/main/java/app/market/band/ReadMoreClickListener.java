/*
 * Click handler for a top-list band's read-more action. It logs an analytics event, then shows a
 * ReadMoreDialogFragment with the list's name, description, update date and author. Dialogs are
 * created once per band position and kept in holder.readMoreDialogs, so later clicks on that
 * position reuse the instance. The transaction that shows it first removes any fragment under the
 * dialog tag and is put on the back stack.
 */
package app.market.band;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import analytics.Analytics;
import app.util.BundleUtils;

import com.soltator.elbevik.ReadMoreDialogFragment;
import com.soltator.restmanager.vivinomodels.TopListBackend;
import com.soltator.restmanager.vivinomodels.UserBackend;

import java.io.Serializable;
import java.util.Date;

public class ReadMoreClickListener implements View.OnClickListener {
    public final TopListBackend topList;
    public final TopListBand card;
    public final int position;
    public final TopListBand.ReadMoreHolder holder;

    public ReadMoreClickListener(TopListBand card, TopListBackend topList, int pos, TopListBand.ReadMoreHolder holder) {
        this.card = card;
        this.topList = topList;
        this.position = pos;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        Analytics.getInstance().track(Analytics.AnalyticsEvent.MARKET_ACTION_BAND,
                new Serializable[]{"Band type", "Editorial",
                        "Action", "Read more",
                        "Name", topList.getName(),
                        "Position of the band", position}
        );

        FragmentManager fm = card.activity.getSupportFragmentManager();

        FragmentTransaction ft = fm.beginTransaction();
        // Removing the fragment still under this tag takes an earlier read-more dialog down in the
        // same transaction.
        Fragment prev = card.activity.getSupportFragmentManager().findFragmentByTag("ReadMoreDialogFragment");
        if (prev != null) {
            ft.remove(prev);
        }
        // Adding to the back stack lets Back reverse the transaction.
        ft.addToBackStack(null);

        DialogFragment[] mReadMoreDialogs = holder.readMoreDialogs;
        int pos = position;
        // The array is indexed by band position, so it must be longer than position. Arguments are
        // read from topList only on first creation, so later changes to the list do not reach the
        // cached dialog.
        if (mReadMoreDialogs[pos] == null) {
            String title = topList.getName();
            String text = topList.getDescription();
            Date date = topList.getUpdated_at();
            UserBackend author = topList.author;

            Bundle bundle = BundleUtils.of("title", title, "text", text);
            bundle.putSerializable("date", date);
            bundle.putSerializable("author", author);
            ReadMoreDialogFragment dialog = new ReadMoreDialogFragment();
            dialog.setArguments(bundle);
            mReadMoreDialogs[pos] = dialog;
        }

        // Showing a fragment that is already added would throw, so a repeat click while it is up
        // does nothing.
        if (!holder.readMoreDialogs[this.position].isAdded()) {
            holder.readMoreDialogs[this.position].show(ft, "ReadMoreDialogFragment");
        }
    }
}
