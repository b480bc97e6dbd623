/*
 * Supplies sticky section headers for the shipping options list, grouping adjacent carrier
 * services that share a service type.
 */
package checkout;

import app.helpers.CarrierServiceFormatter;
import app.sections.StickyHeaderDecoration;

import com.soltator.checkout.ShippingOptionsActivity;
import com.soltator.databasemanager.othermodels.CarrierService;

import java.util.List;

public class ShippingSectionProvider implements StickyHeaderDecoration.SectionCallback {

  public final ShippingOptionsActivity activity;

  public ShippingSectionProvider(ShippingOptionsActivity activity) {
    this.activity = activity;
  }

  @Override public boolean isNewSection(int position) {
    if (position == -1) return false;
    // Position 0 always starts a section; a later position starts one when its service_type
    // differs from the previous one, so only adjacent equal types share a header, e.g. types A, A,
    // B, A give sections at 0, 2 and 3.
    if (position == 0) return true;

    List<CarrierService> services = activity.carrierAdapter.services;
    CarrierService service = services.get(position);
    CarrierService prev = services.get(position - 1);

    return !service.service_type.equals(prev.service_type);
  }

  @Override public CharSequence getSectionTitle(int position) {
    if (position == -1) return "";
    List<CarrierService> services = activity.carrierAdapter.services;
    CarrierService service = services.get(position);

    // The title comes from the formatter's description of the service at that position.
    return CarrierServiceFormatter.describe(service).title;
  }

  @Override public int getSectionHeaderId(int position) {
    // Header id is 0 for every position.
    return 0;
  }
}
