/*
 * Writes top lists and their rankings from backend models into the local greenDAO database.
 * saveTopList stores one list, filling fields the backend left null from the stored row and
 * linking the image and author, then returns the list read back from the database. saveTopLists
 * stores a batch without that merge, and saveRankings replaces all rankings of one list. Each
 * write runs inside a DaoSession transaction; saveTopList joins one that is already open.
 */
package app.content;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;
import android.database.sqlite.SQLiteConstraintException;

import com.soltator.databasemanager.vivinomodels.TopList;
import com.soltator.databasemanager.vivinomodels.VintageTopListRankingDao;
import com.soltator.restmanager.jsonModels.TopListItem;
import com.soltator.restmanager.vivinomodels.TopListBackend;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.restmanager.vivinomodels.WineImageBackend;

import app.database.DaoSession;
import app.helpers.ClipboardHelper;
import app.account.AuthorMapper;

import java.util.List;

/**
 * Persists top lists to local database.
 */
public class TopListRepository {

    public static TopList saveTopList(TopListBackend restTopModel) {
        // When a transaction is already open this call joins it and leaves success and end to its
        // owner; otherwise it owns one, and an exception skips setTransactionSuccessful before the
        // finally ends it.
        boolean alreadyInTransaction = DaoSession.isInTransaction();
        if (!alreadyInTransaction) {
            DaoSession.beginTransaction();
        }
        try {
            WineImageBackend restImage = restTopModel.image;
            if (restImage != null && restImage.variations != null) {
                ClipboardHelper.saveImage(restImage);
                // Constraint conflicts while linking the image are ignored so the list itself
                // still gets saved.
                try {
                    restTopModel.setWineImage(restTopModel.image);
                } catch (SQLiteConstraintException sqlEx) {
                    // No need to print stacktrace for this exception.
                }
            }

            UserBackend restUser = restTopModel.author;
            if (restUser != null) {
                restTopModel.setLocalAuthor(AuthorMapper.map(restUser));
            }

            TopList localTop = null;
            // The stored row is loaded first because insertOrReplace overwrites the whole row;
            // copyMissingFields keeps stored values wherever the backend sent null.
            if (restTopModel.getId() != null) {
                localTop = DaoSession.getTopListDao().load(restTopModel.getId());
            }

            if (localTop != null) {
                copyMissingFields(localTop, restTopModel);
            }

            DaoSession.getTopListDao().insertOrReplace(restTopModel);
            // Detaching removes the entity from the DAO identity scope, so the load below builds a
            // TopList from the stored row rather than handing back restTopModel.
            DaoSession.getTopListDao().detach(restTopModel);

            if (!alreadyInTransaction) {
                DaoSession.setTransactionSuccessful();
            }
        } finally {
            if (!alreadyInTransaction) {
                DaoSession.endTransaction();
            }
        }

        return DaoSession.getTopListDao().load(restTopModel.getId());
    }

    public static void saveTopLists(List<TopListBackend> topListsToInsert) {
        // Unlike saveTopList this always opens its own transaction and does not merge with stored
        // rows, so fields null in the backend overwrite stored values; a null list commits an
        // empty transaction.
        DaoSession.beginTransaction();
        try {
            AbstractDao dao = DaoSession.getTopListDao();
            if (null != topListsToInsert) {
                for (TopListBackend topListToInsert : topListsToInsert) {

                    WineImageBackend restImage = topListToInsert.image;
                    if (restImage != null && restImage.variations != null) {
                        // The nested variations are copied onto the flat image fields before the
                        // image row is written.
                        restImage.setVariation_large(restImage.variations.large);
                        restImage.setVariation_medium(restImage.variations.medium);
                        restImage.setVariation_medium_square(restImage.variations.medium_square);
                        restImage.setVariation_small_square(restImage.variations.small_square);
                        try {
                            DaoSession.getWineImageDao().insertOrReplace(restImage);
                        } catch (SQLiteConstraintException sqlEx) {
                            // No need to print stacktrace for this exception.
                        }
                        topListToInsert.setWineImage(restImage);
                    }

                    UserBackend restUser = topListToInsert.author;
                    if (restUser != null) {
                        topListToInsert.setLocalAuthor(AuthorMapper.map(restUser));
                    }

                    dao.insertOrReplace(topListToInsert);
                }
            }
            DaoSession.setTransactionSuccessful();
        } finally {
            DaoSession.endTransaction();
        }
    }

    public static void saveRankings(List<TopListItem> rankings, Long topListId) {
        DaoSession.beginTransaction();
        try {
            AbstractDao dao = DaoSession.getVintageTopListRankingDao();

            // Every ranking of the list is deleted first, so the new set replaces the old one
            // inside the same transaction; null or empty rankings leave the list with none.
            QueryBuilder deleteRankingsQueryBuilder = dao.queryBuilder();
            deleteRankingsQueryBuilder.where(VintageTopListRankingDao.Properties.TopListId.eq(topListId));
            dao.deleteInTx(deleteRankingsQueryBuilder.list());

            if (null != rankings && !rankings.isEmpty()) {
                for (TopListItem topListItem : rankings) {

                    // Each item is stamped with the list id so the delete query above finds it on
                    // the next call.
                    topListItem.setTopListId(topListId);
                    dao.insertOrReplace(topListItem);
                }
            }
            DaoSession.setTransactionSuccessful();
        } finally {
            DaoSession.endTransaction();
        }
    }

    /**
     * Copies missing fields from localTop list to restTop list.
     */
    public static void copyMissingFields(TopList localTop, TopListBackend restTopModel) {
        // Only fields that are null on the backend model take the stored value; for example a null
        // name with a stored name of Top 10 becomes Top 10, while an empty string from the backend
        // stays.
        if (restTopModel.getName() == null) {
            restTopModel.setName(localTop.getName());
        }
        if (restTopModel.getSeo_name() == null) {
            restTopModel.setSeo_name(localTop.getSeo_name());
        }
        if (restTopModel.getDescription() == null) {
            restTopModel.setDescription(localTop.getDescription());
        }
        if (restTopModel.getShort_description() == null) {
            restTopModel.setShort_description(localTop.getShort_description());
        }
        if (restTopModel.getCountry() == null) {
            restTopModel.setCountry(localTop.getCountry());
        }
        if (restTopModel.getState() == null) {
            restTopModel.setState(localTop.getState());
        }
        if (restTopModel.getLevel() == null) {
            restTopModel.setLevel(localTop.getLevel());
        }
        // Image and author are checked through the raw fields but restored through the setters
        // that link the stored entities.
        if (restTopModel.image == null) {
            restTopModel.setWineImage(localTop.getWineImage());
        }
        if (restTopModel.author == null) {
            restTopModel.setLocalAuthor(localTop.getLocalAuthor());
        }
    }
}
