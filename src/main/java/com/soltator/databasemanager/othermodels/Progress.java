package com.soltator.databasemanager.othermodels;

public class Progress {

    public ProgressStatus status;

    public enum ProgressStatus {
        NOT_STARTED, STARTED, VOTED
    }
}
