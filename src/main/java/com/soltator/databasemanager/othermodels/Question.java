/*
 * A serializable question with its text and its answer options.
 */
package com.soltator.databasemanager.othermodels;

import java.io.Serializable;

public class Question implements Serializable {
    public String question;

    public Option[] options;
}
