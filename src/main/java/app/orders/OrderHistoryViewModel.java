package app.orders;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.soltator.jsonModels.PurchaseOrder;

import java.util.ArrayList;
import java.util.List;

// The loaded orders, and the screen of the order history to show next
public class OrderHistoryViewModel extends ViewModel {
    public List<PurchaseOrder> orders = new ArrayList<>();
    public final MutableLiveData<String> destination = new MutableLiveData<>();
}
