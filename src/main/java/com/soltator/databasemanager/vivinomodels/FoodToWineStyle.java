/*
 * Joins one food to one wine style by their ids. A row is built either empty or with its own id,
 * foodId and wineStyleId, in that order.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.Entity;

public class FoodToWineStyle extends Entity {

    public Long id;
    public Long foodId;
    public Long wineStyleId;

    public FoodToWineStyle() {
    }

    public FoodToWineStyle(Long id, Long foodId, Long wineStyleId) {
        this.id = id;
        this.foodId = foodId;
        this.wineStyleId = wineStyleId;
    }

    public Long getId() {
        return id;
    }
}
