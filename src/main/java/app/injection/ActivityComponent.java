/*
 * Declares the per-activity injection surface of the dependency graph: one abstract inject method
 * per activity type, which a concrete subclass implements, plus accessors to other parts of the
 * graph. It also implements a set of small listener interfaces, so an activity can hold one of
 * those instead of the whole component. The overrides here only forward to the inject method for
 * the same activity, so both paths do the same work.
 */
package app.injection;

import app.listeners.AddWineCallback;
import app.listeners.AllReviewComponent;
import app.listeners.AllWineryReviewActivityInjector;
import app.listeners.MyCellarTransactionsInjector;
import app.listeners.RankComponent;
import app.listeners.SearchWineActivityInjector;
import app.listeners.FollowersListener;
import app.listeners.SplashCallback;
import app.listeners.WineStyleRankCallback;
import app.ui.actions2.RegionBrowserCallback;
import app.ui.actions2.StyleDetailInjector;
import app.listeners.WineStylesListener;
import com.soltator.activities.AddWineActivity;
import com.soltator.activities.AllReviewActivity;
import com.soltator.activities.AllWineryReviewActivity;
import com.soltator.activities.AllWinesStylesActivity;
import com.soltator.activities.BaseActivity;
import com.soltator.activities.BaseFragmentActivity;
import com.soltator.activities.BaseWineListActivity;
import com.soltator.activities.CaptureCameraActivity;
import com.soltator.activities.FacebookFriendsActivity;
import com.soltator.activities.FollowersActivity;
import com.soltator.activities.MagicLinkActivity;
import com.soltator.activities.MainActivity;
import com.soltator.activities.MyCellarTransactionsActivity;
import com.soltator.activities.NewPasswordActivity;
import com.soltator.activities.RankActivity;
import com.soltator.activities.SearchWineActivity;
import com.soltator.activities.SplashActivity;
import com.soltator.activities.TopListsDetailsActivity;
import com.soltator.activities.TranslationActivity;
import com.soltator.activities.VerifyAccountActivity;
import com.soltator.activities.VintageDetailsActivity;
import com.soltator.activities.WineListForChangeWine;
import com.soltator.activities.WineStyleRankActivity;
import com.soltator.activities.WineryDetailsActivity;
import com.soltator.elbevik.activities.RegionBrowserActivity;
import com.soltator.elbevik.activities.StyleDetailActivity;
import com.soltator.winedetails.NonVintageLabelActivity;

/**
 * AllReviewComponent's single method has the same name and signature as the abstract
 * injectAllReviewActivity below, so that interface needs no forwarding override here; any
 * interface method not overridden here stays abstract for the subclass to supply.
 */
public abstract class ActivityComponent implements AllReviewComponent, AllWineryReviewActivityInjector,
        MyCellarTransactionsInjector, RankComponent, SearchWineActivityInjector, SplashCallback, WineStylesListener,
        StyleDetailInjector, RegionBrowserCallback, WineStyleRankCallback, FollowersListener, AddWineCallback {
    /**
     * Each inject method takes the activity instance to inject and returns nothing; all of its
     * work lives in the concrete subclass.
     */
    public abstract void injectRankActivity(RankActivity rankActivity);
    public abstract void injectFacebookFriendsActivity(FacebookFriendsActivity facebookFriendsActivity);
    public abstract ApplicationComponent.FragmentComponentBuilderImpl C();
    public abstract ViewModelFactory a();
    public abstract void injectBaseActivity(BaseActivity baseActivity);
    public abstract void injectWineListForChangeWine(WineListForChangeWine wineListForChangeWine);
    public abstract void injectNonVintageLabelActivity(NonVintageLabelActivity nonVintageLabelActivity);
    public abstract void injectAllWineryReviewActivity(AllWineryReviewActivity allWineryReviewActivity);
    public abstract void injectVerifyAccountActivity(VerifyAccountActivity verifyAccountActivity);
    public abstract void injectAllReviewActivity(AllReviewActivity allReviewActivity);
    public abstract void injectFollowersActivity(FollowersActivity followersActivity);
    public abstract void injectWineryDetailsActivity(WineryDetailsActivity wineryDetailsActivity);
    public abstract void injectWineStyleRankActivity(WineStyleRankActivity wineStyleRankActivity);
    public abstract void injectStyleDetailActivity(StyleDetailActivity styleDetailActivity);
    public abstract void injectTranslationActivity(TranslationActivity translationActivity);
    public abstract void injectMyCellarTransactionsActivity(MyCellarTransactionsActivity myCellarTransactionsActivity);
    public abstract void injectNewPasswordActivity(NewPasswordActivity newPasswordActivity);
    public abstract void injectSplashActivity(SplashActivity splashActivity);
    public abstract void injectSearchWineActivity(SearchWineActivity searchWineActivity);
    public abstract void injectMainActivity(MainActivity mainActivity);
    public abstract void injectBaseWineListActivity(BaseWineListActivity baseWineListActivity);
    public abstract void injectBaseFragmentActivity(BaseFragmentActivity baseFragmentActivity);
    public abstract void injectAllWinesStylesActivity(AllWinesStylesActivity allWinesStylesActivity);
    public abstract void injectRegionBrowserActivity(RegionBrowserActivity regionBrowserActivity);
    public abstract void injectCaptureCameraActivity(CaptureCameraActivity captureCameraActivity);
    public abstract void injectVintageDetailsActivity(VintageDetailsActivity vintageDetailsActivity);
    public abstract void injectAddWineActivity(AddWineActivity addWineActivity);
    public abstract void injectTopListsDetailsActivity(TopListsDetailsActivity topListsDetailsActivity);
    public abstract void injectMagicLinkActivity(MagicLinkActivity magicLinkActivity);

    /**
     * SplashCallback entry point: it delegates so that code holding only the callback type gets
     * the same injection as a direct injectSplashActivity call.
     */
    @Override
    public void onSplash(SplashActivity activity) {
        injectSplashActivity(activity);
    }

    /**
     * WineStylesListener entry point for AllWinesStylesActivity. It is a plain forward with no
     * extra work, so a change to injection belongs in the abstract method's implementation, not
     * here.
     */
    @Override
    public void bindWineStyles(AllWinesStylesActivity activity) {
        injectAllWinesStylesActivity(activity);
    }

    /**
     * Overloaded by its StyleDetailActivity parameter; it forwards to injectStyleDetailActivity.
     */
    @Override
    public void inject(StyleDetailActivity activity) {
        injectStyleDetailActivity(activity);
    }

    /**
     * Despite its event-like name, onRegionBrowsed only injects the RegionBrowserActivity; it
     * neither records nor reacts to browsing.
     */
    @Override
    public void onRegionBrowsed(RegionBrowserActivity activity) {
        injectRegionBrowserActivity(activity);
    }

    /**
     * Likewise, onRankChosen only injects the WineStyleRankActivity and does no rank handling.
     */
    @Override
    public void onRankChosen(WineStyleRankActivity activity) {
        injectWineStyleRankActivity(activity);
    }

    /**
     * FollowersListener entry point: it forwards the same activity to injectFollowersActivity and
     * does nothing else.
     */
    @Override
    public void bindFollowers(FollowersActivity activity) {
        injectFollowersActivity(activity);
    }

    /**
     * AddWineCallback entry point: onAddWine injects the AddWineActivity and adds no wine itself.
     */
    @Override
    public void onAddWine(AddWineActivity activity) {
        injectAddWineActivity(activity);
    }
}
