package com.soltator.jsonModels;

import com.soltator.restmanager.vivinomodels.WineImageBackend;
import java.util.Date;

public class StoryBackend {
    public Long id;
    public Long userId;
    public String text;
    public Date createdAt;
    public Date updatedAt;
    public WineImageBackend image;
    // The story's activity in the feeds, which likes and comments go to
    public Long activity_id;
}
