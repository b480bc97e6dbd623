/*
 * Records one label scan: who made it, the vintage it matched, its image and processing ids, and
 * its match and upload status. A scan carries two separate ids, local_id and id. Its user vintage
 * is found by querying for UserVintage rows whose local_label_id equals this scan's local_id. Its
 * wine image is loaded by wine_image_id, which setWineImage fills from the image it is given.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.Entity;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.othermodels.UploadStatus;

import app.database.DaoSession;

public class LabelScan extends Entity {

    /**
     * local_id is the value that getUserVintage matches against, so a scan must have it set before
     * the lookup can find a row.
     */
    public Long local_id;
    public Long id;
    public Long user_id;
    public Long user_vintage_id;
    public Long vintage_id;
    public String image_id;
    public String processing_id;
    public MatchStatus match_status;
    public UploadStatus upload_status;
    public Long wine_image_id;

    public Long getLocal_id() {
        return local_id;
    }

    public void setLocal_id(Long local_id) {
        this.local_id = local_id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUser_id() {
        return user_id;
    }

    public void setUser_id(Long user_id) {
        this.user_id = user_id;
    }

    public Long getUser_vintage_id() {
        return user_vintage_id;
    }

    public Long getVintage_id() {
        return vintage_id;
    }

    public void setVintage_id(Long vintage_id) {
        this.vintage_id = vintage_id;
    }

    public String getImage_id() {
        return image_id;
    }

    public void setImage_id(String image_id) {
        this.image_id = image_id;
    }

    public String getProcessing_id() {
        return processing_id;
    }

    public void setProcessing_id(String processing_id) {
        this.processing_id = processing_id;
    }

    public MatchStatus getMatch_status() {
        return match_status;
    }

    public void setMatch_status(MatchStatus match_status) {
        this.match_status = match_status;
    }

    public UploadStatus getUpload_status() {
        return upload_status;
    }

    public void setUpload_status(UploadStatus upload_status) {
        this.upload_status = upload_status;
    }

    /**
     * Matches on the user vintage's local_label_id, not on user_vintage_id. With limit(1),
     * unique() sees at most one row, so several linked vintages yield one of them instead of an
     * error, and none yields null.
     */
    public UserVintage getUserVintage() {
        return DaoSession.getUserVintageDao().queryBuilder()
                .where(UserVintageDao.Properties.Local_label_id.eq(local_id)).limit(1).unique();
    }

    /**
     * Returns null without touching the DAO when no image id is stored.
     */
    public WineImage getWineImage() {
        return wine_image_id == null ? null : DaoSession.getWineImageDao().load(wine_image_id);
    }

    /**
     * Stores null for a null image; otherwise it keeps only the image's id, which getWineImage
     * later uses as the load key.
     */
    public void setWineImage(WineImage wineImage) {
        wine_image_id = wineImage == null ? null : wineImage.id;
    }
}
