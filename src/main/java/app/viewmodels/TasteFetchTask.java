/*
 * Background job for the vintage detail screen, with two branches picked by mode and run on
 * VintageDetailViewModel's executor. Mode 0 runs a VintageJob for the vintage id on the calling
 * thread and then counts down the view model's loadLatch. Any other mode fetches the wine's taste
 * characteristics, drops and sorts flavors, and resolves the user's UserVintage id from the view
 * model or the local database. It then fetches that user's structure into userStructure and posts
 * the characteristics. Its Retrofit calls use execute(), which blocks, and that branch never
 * touches loadLatch.
 */
package app.viewmodels;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import android.util.Log;

import app.comparators.FlavorOrder;
import app.database.DaoSession;
import app.helpers.SortComparators;
import app.jobs.VintageJob;
import app.network.ApiManager;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.jsonModels.Flavor;
import com.soltator.jsonModels.FlavorKeyword;
import com.soltator.jsonModels.TasteCharacteristics;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

public final class TasteFetchTask implements Runnable
{
    /**
     * 0 selects the VintageJob branch; every other value selects the taste branch.
     */
    public final int mode;
    public final VintageDetailViewModel viewModel;
    public final Vintage vintage;

    public TasteFetchTask(VintageDetailViewModel viewModel, Vintage vintage, int mode)
    {
        this.mode = mode;
        this.viewModel = viewModel;
        this.vintage = vintage;
    }

    @Override
    public final void run()
    {
        switch (mode) {
            case 0:
            {
                VintageDetailViewModel viewModel = this.viewModel;
                Vintage vintage = this.vintage;
                long id = vintage.getId();
                try
                {
                    // Catching Throwable means even a failing job reaches countDown, so
                    // loadVintage is not left waiting out its 10-second limit on this count.
                    new VintageJob(id).onRun();
                }
                catch (Throwable throwable)
                {
                    Log.e("c0", "Throwable", throwable);
                }
                viewModel.loadLatch.countDown();
                return;
            }
            default:
            {
                VintageDetailViewModel viewModel = this.viewModel;
                Vintage vintage = this.vintage;
                try
                {
                    // An unsuccessful response or a null body posts nothing, and an IOException
                    // from either request ends the task silently.
                    retrofit2.Response response = ApiManager.getInstance().getApiService().getTasteCharacteristics(vintage.getWine_id()).execute();
                    if (response.isSuccessful())
                    {
                        TasteCharacteristics characteristics = (TasteCharacteristics) response.body();
                        if (characteristics != null)
                        {
                            List flavors = characteristics.flavor;
                            if (flavors != null && !flavors.isEmpty())
                            {
                                // drop flavors without primary keywords
                                int size = flavors.size();
                                // After a removal, i and size both step back so the element
                                // shifted into slot i is checked next. Example: for [A without
                                // keywords, B with keywords], A is removed at i 0, i becomes -1
                                // and size 1, then i++ checks B at index 0.
                                for (int i = 0; i < size; i++)
                                {
                                    List<FlavorKeyword> primaryKeywords = ((Flavor) flavors.get(i)).primary_keywords;
                                    if (primaryKeywords == null || primaryKeywords.isEmpty())
                                    {
                                        flavors.remove(i);
                                        i--;
                                        size--;
                                    }
                                }
                                // Sorting follows the filter, so FlavorOrder only compares flavors
                                // with keywords. Each flavor's keywords are then ordered by
                                // SortComparators.BY_FLAVOR_COUNT.
                                Collections.sort(flavors, FlavorOrder.ORDER);
                                for (Flavor flavor : (List<Flavor>) flavors)
                                {
                                    List keywords = flavor.primary_keywords;
                                    if (keywords != null) {
                                        Collections.sort(keywords, SortComparators.BY_FLAVOR_COUNT);
                                    }
                                }
                                // A userVintage on the view model wins and also sets localId. If
                                // it exists but has no id, the lookup below is skipped and no
                                // structure is fetched.
                                Long userVintageId = null;
                                UserVintage userVintage = viewModel.userVintage;
                                if (userVintage != null)
                                {
                                    userVintageId = userVintage.getId();
                                    viewModel.localId = viewModel.userVintage.getLocal_id();
                                }
                                // no user vintage given: look up the latest stored one of this user for the vintage
                                if (viewModel.userVintage == null && userVintageId == null)
                                {
                                    // Selects rows of the current user for this vintage with a
                                    // non-null id, newest created_at first, so the first row is
                                    // the latest.
                                    QueryBuilder queryBuilder = DaoSession.getUserVintageDao().queryBuilder();
                                    WhereCondition userCondition = UserVintageDao.Properties.User_id.eq(CoreApplication.getUserId());
                                    WhereCondition[] conditions = {UserVintageDao.Properties.Vintage_id.eq(vintage.getId()),
                                            UserVintageDao.Properties.Id.isNotNull()};
                                    queryBuilder.where(userCondition, conditions);
                                    queryBuilder.orderDesc(UserVintageDao.Properties.Created_at);
                                    List list = queryBuilder.list();
                                    if (list != null && !list.isEmpty())
                                    {
                                        userVintageId = ((UserVintage) list.get(0)).getId();
                                        viewModel.localId = ((UserVintage) list.get(0)).getLocal_id();
                                    }
                                }
                                if (userVintageId != null)
                                {
                                    // The structure is assigned to the shared holder before the
                                    // characteristics are posted below. An unsuccessful response
                                    // leaves the previous structure.
                                    retrofit2.Response structureResponse = ApiManager.getInstance().getApiService().getUserVintageStructure(userVintageId).execute();
                                    if (structureResponse.isSuccessful()) {
                                        viewModel.userStructure.structure = (TasteCharacteristics.Structure) structureResponse.body();
                                    }
                                }
                            }
                            // Posted even when the flavor list is null or empty; in that case the
                            // user vintage lookup and structure fetch are skipped.
                            viewModel.tasteCharacteristicsLive.postValue(characteristics);
                        }
                    }
                }
                catch (IOException localIOException) {}
                return;
            }
        }
    }
}
