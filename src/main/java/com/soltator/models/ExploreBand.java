/*
 * Chapter item that carries only an explore query.
 */
package com.soltator.models;

public class ExploreBand extends ChapterContentItemBase {
    public String exploreQuery;
}
