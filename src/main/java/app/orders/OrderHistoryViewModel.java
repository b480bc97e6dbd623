package app.orders;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

// The loaded orders, and the screen of the order history to show next
public class OrderHistoryViewModel extends ViewModel {
    public List<Object> orders;
    public final MutableLiveData<String> destination = new MutableLiveData<>();
}
