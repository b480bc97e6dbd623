package com.soltator.jsonModels;

public class WineAdventure {
    public Long id;
    public String name;
    // Steps done so far out of the goal
    public int progress;
    public int goal;
    public java.util.List<com.soltator.databasemanager.othermodels.Challenge> challenges;

    public static class ProgressBackend {
        public final Object progress;

        public ProgressBackend(Object progress) {
            this.progress = progress;
        }
    }
}
