package com.soltator.jsonModels;

public class WineAdventure {
    public Long id;
    public String name;
    // Steps done so far out of the goal
    public int progress;
    public int goal;
    public java.util.List<com.soltator.databasemanager.othermodels.Challenge> challenges;
    // The wine styles whose wines count for the adventure
    public java.util.List<Long> style_ids;

    public static class ProgressBackend {
        public final Object progress;

        public ProgressBackend(Object progress) {
            this.progress = progress;
        }
    }
}
