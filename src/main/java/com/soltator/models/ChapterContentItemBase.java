/*
 * Base of chapter content items, holding each item's Adventure.ItemType.
 */
package com.soltator.models;

import com.soltator.databasemanager.vivinomodels.Adventure;

public class ChapterContentItemBase {
    public Adventure.ItemType type;
}
