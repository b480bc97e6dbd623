/*
 * Serializable answer option text for a survey question.
 */
package com.soltator.models;

import java.io.Serializable;

public class AnswerOption implements Serializable {
    public String option;
}
