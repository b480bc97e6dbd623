/*
 * Scores image bytes for a label asynchronously, yielding a Float through a Task.
 */
package chat;

import tasks.Task;

public interface ImageScorer {
    Task<Float> predictScore(byte[] imageData, String label);
}
