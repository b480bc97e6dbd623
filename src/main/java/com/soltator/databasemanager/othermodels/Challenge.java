/*
 * A serializable challenge: its questions, required answer count, a completion date and an action,
 * which is only ever RATE.
 */
package com.soltator.databasemanager.othermodels;

import java.io.Serializable;
import java.util.Date;

public class Challenge implements Serializable {

    public Long id;
    public Integer answersRequired;
    public Date completedDate;
    public Question[] questions;
    public Action action;

    public enum Action {
        RATE
    }
}
