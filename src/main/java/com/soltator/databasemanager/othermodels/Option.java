/*
 * One of a Question's answer options, with a flag for whether it is correct.
 */
package com.soltator.databasemanager.othermodels;

import java.io.Serializable;

public class Option implements Serializable {

    public String option;
    public Boolean correct;
}
