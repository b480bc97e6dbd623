/*
 * Observes values for the vintage details screen, with mode deciding what the value is. Mode 0
 * expects a list that replaces the list presenter's items, after which the presenter is applied
 * and bound. Any other mode expects a match percentage to display.
 */
package app.listeners;

import androidx.lifecycle.Observer;

import com.soltator.activities.VintageDetailsActivity;
import com.soltator.databasemanager.vivinomodels.MatchPercentage;

import java.util.List;

import app.wine.cards.ListPresenter;

public final class VintageDetailsObserver implements Observer {
   // selects which value type onChanged() handles
   public final int mode;
   public final VintageDetailsActivity activity;

   public VintageDetailsObserver(VintageDetailsActivity activity, int mode) {
      this.mode = mode;
      this.activity = activity;
   }

   @Override
   public final void onChanged(Object value) {
      switch(this.mode) {
      case 0:
         VintageDetailsActivity detailsActivity = this.activity;
         List items = (List)value;
         ListPresenter presenter = detailsActivity.listPresenter;
         // The items are set before applyPresenter and bindPresenter run, so both of those calls
         // work with the new list.
         presenter.items = items;
         detailsActivity.applyPresenter(presenter);
         detailsActivity.bindPresenter(detailsActivity.listPresenter);
         break;
      default:
         VintageDetailsActivity target = this.activity;
         MatchPercentage percentage = (MatchPercentage)value;
         target.showMatchPercentage(percentage);
      }

   }
}
