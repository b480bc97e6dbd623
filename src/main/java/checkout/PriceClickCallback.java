package checkout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// The server only counts the price click; its answer changes nothing on the screen.
public class PriceClickCallback implements Callback<Void> {

    @Override
    public void onResponse(Call<Void> call, Response<Void> response) {
    }

    @Override
    public void onFailure(Call<Void> call, Throwable t) {
    }
}
