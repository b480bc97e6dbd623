/*
 * Loads the local user vintage named in the input data. Once that vintage has a server id, its
 * stored body bytes are decoded as UTF-8, parsed as a JSON object and posted as the vintage's
 * structure.
 */
package com.soltator.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import com.google.gson.JsonParser;
import com.soltator.databasemanager.vivinomodels.UserVintage;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import app.database.DaoSession;

// Sends the structure the user gave a wine, once the user vintage has its server id.
public class SubmitTasteCharacteristicsWorker extends ConnectedWorker {

    public SubmitTasteCharacteristicsWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @Override
    protected boolean send() throws IOException {
        UserVintage userVintage = DaoSession.getUserVintageDao().load(getInputData().getLong("local user vintage id", 0));
        if (userVintage == null) {
            // A row that is gone can never be sent, so this ends as a plain false result.
            return false;
        }
        if (userVintage.getId() == null) {
            // A row without a server id is reported by throwing, which keeps it apart from the
            // false result of a missing row.
            throw new IOException("User vintage not saved yet");
        }
        String body = new String(getInputData().getByteArray("body"), StandardCharsets.UTF_8);
        return api().submitUserVintageStructure(userVintage.getId(), JsonParser.parseString(body).getAsJsonObject()).execute().isSuccessful();
    }
}
