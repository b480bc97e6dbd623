/*
 * Body that nests a drinking window, given as start and end years, under drinking_window. Nothing
 * here relates start_year to end_year, so callers must supply both in order.
 */
package com.soltator.requestbodies;

public class EditDrinkingWindowBody {
    public final DrikingWindow drinking_window;

    public EditDrinkingWindowBody(DrikingWindow drinkingWindow) {
        this.drinking_window = drinkingWindow;
    }

    public static class DrikingWindow {
        public final int start_year;
        public final int end_year;

        public DrikingWindow(int startYear, int endYear) {
            this.start_year = startYear;
            this.end_year = endYear;
        }
    }
}
