/*
 * Serializable progress holding one status: not started, started or voted.
 */
package com.soltator.databasemanager.othermodels;

import java.io.Serializable;

public class Progress implements Serializable {

    public ProgressStatus status;

    public enum ProgressStatus {
        NOT_STARTED, STARTED, VOTED
    }
}
