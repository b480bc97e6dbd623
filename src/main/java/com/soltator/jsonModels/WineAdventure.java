package com.soltator.jsonModels;

public class WineAdventure {
    public Long id;
    public String name;

    public static class ProgressBackend {
        public final Object progress;

        public ProgressBackend(Object progress) {
            this.progress = progress;
        }
    }
}
