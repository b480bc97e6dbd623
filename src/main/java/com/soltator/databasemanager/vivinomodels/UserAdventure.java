/*
 * Serializable record of a user's progress on an adventure. It holds the Adventure and Progress
 * objects directly as fields rather than as keys, and it offers read accessors only, with none for
 * userId.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.Entity;
import com.soltator.databasemanager.othermodels.Progress;

import java.io.Serializable;

public class UserAdventure extends Entity implements Serializable {

    public Long id;
    public Long userId;
    public Integer completedProgress;
    public Adventure adventure;
    public Progress progress;

    public Long getId() {
        return id;
    }

    public Integer getCompletedProgress() {
        return completedProgress;
    }

    public Adventure getAdventure() {
        return adventure;
    }

    public Progress getProgress() {
        return progress;
    }
}
