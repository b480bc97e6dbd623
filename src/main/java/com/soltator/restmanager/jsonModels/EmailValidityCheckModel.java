/*
 * Email check result: a warning and a suggestion message.
 */
package com.soltator.restmanager.jsonModels;

public class EmailValidityCheckModel {
    public String warning;
    public Suggestion suggestionModel;

    public static class Suggestion {
        public String message;
    }
}
