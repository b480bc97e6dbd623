/*
 * Shows a short toast that compares the current calendar year with the window's start and end
 * years.
 */
package app.wine.cards;

import android.view.View;
import android.widget.Toast;

// A tap on the drinking window tells whether now falls inside it
public class DrinkingWindowListener implements View.OnClickListener {

    public final VintageDetailController controller;
    public final int startYear;
    public final int endYear;

    public DrinkingWindowListener(VintageDetailController controller, int startYear, int endYear) {
        this.controller = controller;
        this.startYear = startYear;
        this.endYear = endYear;
    }

    @Override
    public void onClick(View v) {
        int year = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
        // Both bounds are inclusive: a year equal to startYear or to endYear reads "Ready to
        // drink".
        String text = year < startYear ? "Not ready before " + startYear : year > endYear ? "Best before " + endYear : "Ready to drink";
        Toast.makeText(controller.activity, text, Toast.LENGTH_SHORT).show();
    }
}
