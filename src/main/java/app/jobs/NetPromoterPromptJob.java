/*
 * Fetches the net promoter prompt from the backend and keeps it in a static field. A bare event
 * then tells listeners it is ready, and cancellation posts a different event.
 */
package app.jobs;

import com.soltator.jsonModels.NetPromoterPrompt;
import com.soltator.retrofit.SoltatorGoRestInterface;

import app.events.NetPromoterPromptEvent;
import events.NetPromoterEvent;
import app.network.ApiManager;

public class NetPromoterPromptJob extends ApiJob {
    private static final long serialVersionUID = 6646915113415361061L;

    /**
     * This is shared across instances and is the only place the fetched prompt is stored, since
     * the event carries no data.
     */
    public static NetPromoterPrompt netPromoterPrompt;

    public NetPromoterPromptJob() {
        // Priority 1 with network required, and no group.
        super(createParams());
    }

    private static com.birbit.android.jobqueue.Params createParams() {
        com.birbit.android.jobqueue.Params params = new com.birbit.android.jobqueue.Params(1);
        params.requireNetwork();
        return params;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onCancel(int currentRunCount, Throwable throwable) {
        postEvent(new NetPromoterEvent());
    }

    @Override
    public void onRun() throws Throwable {

        ApiManager apiManager = ApiManager.getInstance();
        SoltatorGoRestInterface api = apiManager.getService();
        retrofit2.Response response = api.getNetPromoterPrompt().execute();

        // An unsuccessful response leaves the earlier prompt in place and posts nothing.
        if(response.isSuccessful()){
            netPromoterPrompt = (NetPromoterPrompt) response.body();
            org.greenrobot.eventbus.EventBus.getDefault().post(new NetPromoterPromptEvent());
        }
    }


}
