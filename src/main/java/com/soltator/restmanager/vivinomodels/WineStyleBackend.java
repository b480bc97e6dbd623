/*
 * Wine style reply from getWineStylesNoStream, extending WineStyle with a background image, foods,
 * grapes, facts, a region and related style ids. The nested MyRegion and MyGrape extend Region and
 * Grape, adding grape ids and a Boolean typically flag.
 */
package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.Food;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import java.util.List;

public class WineStyleBackend extends WineStyle {
    public WineImageBackend background_image;
    public List<Food> food;
    public List<MyGrape> grapes;
    public List<String> interesting_facts;
    public MyRegion region;
    public List<Long> related_wine_styles;

    public static class MyRegion extends Region {
        public List<Long> grapes;
    }

    public static class MyGrape extends Grape {
        public Boolean typically;
    }
}
