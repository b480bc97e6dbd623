/*
 * Serializable club option: its position and discount percentage.
 */
package com.soltator.jsonModels;

import java.io.Serializable;

public class WineClubOptions implements Serializable {
    public Integer position;
    public Integer discountPercentage;
}
