/*
 * Bottom sheet of buttons for one wine. newInstance stores four ids as arguments. onAttach
 * resolves them to database rows through the matching greenDAO DAOs, and keeps the host context as
 * callback when it implements Callback. onCreateView then builds a vertical column of buttons, and
 * two of those buttons depend on that state. onCreateView reads wine, userVintage and callback, so
 * it relies on onAttach having run first, which the fragment lifecycle ensures.
 */
package com.soltator.winedetails;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Wine;

import app.content.ViewClickListener;
import app.database.DaoSession;
import app.market.band.BandClickListener;
import app.ui.actions2.ActionClickListener;
import app.ui.actions2.ActionClickListener2;
import app.ui.actions2.ClickActionDispatcher;
import app.ui.actions2.ClickDispatcher;
import soltator.web.app.R;

/**
 * The action sheet of a wine page: drinking window, personal note, where it was scanned, edit,
 * wishlist, wine info and review. The wine is given as "VINTAGE_ID", "LOCAL_USER_VINTAGE_ID",
 * "local_label_id" and "local_wine_id"; the host activity may implement Callback.
 */
public class WineActionsFragment extends BottomSheetDialogFragment {
    public static final int DEFAULT_ID = 0;
    public Vintage vintage;
    public UserVintage userVintage;
    public LabelScan labelScan;
    public Wine wine;
    public Callback callback;

    /**
     * Hosts implement this to receive the chosen action. Here only the host's implementing it is
     * checked, and that decides whether the rate button is shown.
     */
    public interface Callback {
        void onWineActionSelected(Object action, boolean rate, boolean withReview, boolean fromActionSheet);
    }

    /**
     * Any id may be null. The null is stored as is, and load then yields a null row for it, so
     * callers pass only the ids they have.
     */
    public static WineActionsFragment newInstance(Long vintageId, Long localUserVintageId, Long localLabelId, Long localWineId) {
        WineActionsFragment fragment = new WineActionsFragment();
        Bundle args = new Bundle();
        args.putSerializable("VINTAGE_ID", vintageId);
        args.putSerializable("LOCAL_USER_VINTAGE_ID", localUserVintageId);
        args.putSerializable("local_label_id", localLabelId);
        args.putSerializable("local_wine_id", localWineId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement Callback leaves callback null, and the rate button is
        // left out.
        if (context instanceof Callback) {
            callback = (Callback) context;
        }
        Bundle args = getArguments();
        // When the fragment has no arguments (it was made without newInstance), all four rows stay
        // null.
        if (args != null) {
            vintage = load(args, "VINTAGE_ID", DaoSession.getVintageDao());
            userVintage = load(args, "LOCAL_USER_VINTAGE_ID", DaoSession.getUserVintageDao());
            labelScan = load(args, "local_label_id", DaoSession.getLabelScanDao());
            wine = load(args, "local_wine_id", DaoSession.getWineDao());
        }
    }

    /**
     * Gives null for a missing id without touching the DAO. Otherwise the stored Serializable goes
     * straight to the DAO's load, so it must be of that DAO's key type. The cast lets one helper
     * serve DAOs with different key types.
     */
    private static <T> T load(Bundle args, String key, org.greenrobot.greendao.AbstractDao<T, ?> dao) {
        Object id = args.getSerializable(key);
        return id == null ? null : ((org.greenrobot.greendao.AbstractDao<T, Object>) dao).load(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Buttons are appended in call order, so the order of the add calls below is the order on
        // screen.
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        add(layout, R.string.drinking_window, new ActionClickListener(this, 14));
        add(layout, R.string.personal_note, new ClickActionDispatcher(this, 14));
        add(layout, R.string.where_was_it_scanned, new ActionClickListener2(this, 10));
        add(layout, R.string.edit, new ClickDispatcher(this, 21));
        add(layout, R.string.add_to_wishlist, new ViewClickListener(this, 21));
        // Edit wine info is offered only when both the wine row and the user vintage row were
        // found in onAttach.
        if (wine != null && userVintage != null) {
            add(layout, R.string.edit_wine_info, new app.elbevik.ActionClickListener(this, 7));
        }
        if (callback != null) {
            add(layout, R.string.rate_this_wine, new BandClickListener(this, null, 4));
        }
        return layout;
    }

    /**
     * Each button takes the layout's context and is added at the end of the column.
     */
    private static void add(LinearLayout layout, int label, View.OnClickListener listener) {
        Button button = new Button(layout.getContext());
        button.setText(label);
        button.setOnClickListener(listener);
        layout.addView(button);
    }
}
