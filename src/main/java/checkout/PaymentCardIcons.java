/*
 * Maps card brands to payment icon drawables, loading them with the application context.
 * cardBrandIconByName finds a brand by display name, ignoring case, and then uses the same
 * mapping.
 */
package checkout;

import android.content.Context;
import android.graphics.drawable.Drawable;

import app.resources.DrawableLoader;

import com.stripe.android.model.CardBrand;
import com.soltator.CoreApplication;
import soltator.web.app.R;

public class PaymentCardIcons {
  public static Drawable cardBrandIcon(CardBrand cardBrand) {
    Context c = CoreApplication.instance;
    int drawableIcon;
    // A null brand and any brand not listed below both get the unknown-card icon.
    if (cardBrand == null) {
      drawableIcon = R.drawable.ic_payment_unknown_card;
    } else {
      switch (cardBrand) {
        case Visa:
          drawableIcon = R.drawable.ic_payment_visa;
          break;
        case AmericanExpress:
          drawableIcon = R.drawable.ic_payment_amex;
          break;
        case Discover:
          drawableIcon = R.drawable.ic_payment_discover;
          break;
        case JCB:
          drawableIcon = R.drawable.ic_payment_jcb;
          break;
        case DinersClub:
          drawableIcon = R.drawable.ic_payment_dinersclub;
          break;
        case MasterCard:
          drawableIcon = R.drawable.ic_payment_mastercard;
          break;
        case UnionPay:
          drawableIcon = R.drawable.ic_payment_unionpay;
          break;
        default:
          drawableIcon = R.drawable.ic_payment_unknown_card;
      }
    }
    return DrawableLoader.getDrawable(c, drawableIcon);
  }

  public static Drawable cardBrandIconByName(String name) {
    for (CardBrand b : CardBrand.values()) {
      // A name matching no display name, null included, returns null rather than the unknown-card
      // icon.
      if (b.getDisplayName().equalsIgnoreCase(name)) {
        return cardBrandIcon(b);
      }
    }
    return null;
  }
}
