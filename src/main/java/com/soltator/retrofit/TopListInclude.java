package com.soltator.retrofit;

/**
 * How top lists are included with vintage details.
 */
public enum TopListInclude {
    reference
}
