/*
 * A proposed wine club box: its items and the merchant's id.
 */
package com.soltator.jsonModels;

import java.util.List;

public class BoxPreview {
    public List<WineClubItem> items;
    public Long merchantId;
}
