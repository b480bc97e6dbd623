/*
 * Turns a Retrofit list of wine style ids into adapter data for the all-styles screen by loading
 * the matching styles from the local greenDAO store. The flipper moves to child 2 as soon as a
 * non-empty id list arrives. The adapter is replaced and shown only when the store holds at least
 * one of those ids. Failures and unsuccessful responses change nothing.
 */
package app.listeners;

import com.soltator.activities.AllWinesStylesActivity;
import com.soltator.databasemanager.vivinomodels.WineStyleDao;

import java.util.List;

import adapters.WineStylesAdapter;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.database.DaoSession;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class WineStylesCallback implements Callback<List<Integer>> {
   public final AllWinesStylesActivity activity;

   public WineStylesCallback(AllWinesStylesActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onResponse(Call<List<Integer>> call, Response<List<Integer>> response) {
      if (response.isSuccessful()) {
         List<Integer> styleIds = response.body();
         if (!styleIds.isEmpty()) {
            this.activity.viewFlipper.setDisplayedChild(2);
            QueryBuilder queryBuilder = DaoSession.getWineStyleDao().queryBuilder();
            // The IN condition matches stored styles whose id is in the list. Ids missing from the
            // store are simply absent, so for ids 3 and 7 with only 3 stored, one style comes
            // back.
            WhereCondition condition = WineStyleDao.Properties.Id.in(styleIds);
            // An empty extras array is passed because where takes one required condition plus a
            // varargs of further conditions.
            WhereCondition[] moreConditions = new WhereCondition[0];
            queryBuilder.where(condition, moreConditions);
            // list() runs the query on the calling thread and returns all matching rows.
            List styles = queryBuilder.list();
            if (styles != null && styles.size() > 0) {
               AllWinesStylesActivity stylesActivity = this.activity;
               stylesActivity.adapter = new WineStylesAdapter(stylesActivity, styles);
               stylesActivity.showStyles();
            }
         }
      }

   }

   @Override
   public void onFailure(Call<List<Integer>> call, Throwable error) {
   }
}
