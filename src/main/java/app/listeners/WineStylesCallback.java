package app.listeners;

import com.soltator.activities.AllWinesStylesActivity;
import com.soltator.databasemanager.vivinomodels.WineStyleDao;

import java.util.List;

import adapters.WineStylesAdapter;
import api.ApiCall;
import api.ApiCallback;
import api.ApiResponse;
import db.DaoSession;
import query.QueryBuilder;
import query.QueryCondition;

/**
 * Shows the wine styles whose ids the server returns, looking them up in the local database.
 * Failures are ignored.
 */
public class WineStylesCallback implements ApiCallback<List<Integer>> {
   public final AllWinesStylesActivity activity;

   public WineStylesCallback(AllWinesStylesActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onResponse(ApiCall<List<Integer>> call, ApiResponse<List<Integer>> response) {
      if (response.isSuccessful()) {
         List<Integer> styleIds = response.body;
         // An empty id list leaves the screen unchanged.
         if (!styleIds.isEmpty()) {
            // The flipper switches to child 2 before the local query, even if no stored style
            // matches.
            this.activity.viewFlipper.setDisplayedChild(2);
            QueryBuilder queryBuilder = DaoSession.getWineStyleDao().queryBuilder();
            QueryCondition condition = WineStyleDao.Properties.Id.in(styleIds);
            QueryCondition[] moreConditions = new QueryCondition[0];
            // Limits the query to styles whose Id is in the returned list, with no other
            // conditions.
            queryBuilder.whereCollector.add(condition, moreConditions);
            List styles = queryBuilder.list();
            // The adapter is replaced only when at least one style is found locally.
            if (styles != null && styles.size() > 0) {
               AllWinesStylesActivity stylesActivity = this.activity;
               stylesActivity.adapter = new WineStylesAdapter(stylesActivity, styles);
               stylesActivity.showStyles();
            }
         }
      }

   }

   @Override
   public void onFailure(ApiCall<List<Integer>> call, Throwable error) {
   }
}
