package app.jobs;

import com.soltator.jsonModels.NetPromoterPrompt;
import com.soltator.retrofit.SoltatorGoRestInterface;

import app.events.NetPromoterPromptEvent;
import app.feedback.NetPromoterEvent;
import app.network.ApiManager;

public class NetPromoterPromptJob extends ApiJob {
    private static final long serialVersionUID = 6646915113415361061L;

    /**
     * Each successful run overwrites this shared field. The success event carries no payload.
     */
    public static NetPromoterPrompt netPromoterPrompt;

    public NetPromoterPromptJob() {
        super(createParams());
    }

    private static u4.p_2 createParams() {
        u4.p_2 params = new u4.p_2(1);
        params.a();
        return params;
    }

    @Override
    public void d() {
    }

    @Override
    public void e(int currentRunCount, Throwable throwable) {
        // Cancellation posts NetPromoterEvent, a different class from the success event.
        postEvent(new NetPromoterEvent());
    }

    @Override
    public void h() throws Throwable {

        ApiManager apiManager = ApiManager.getInstance();
        SoltatorGoRestInterface api = apiManager.getService();
        sz.x_2 response = api.getNetPromoterPrompt().d();

        // On an unsuccessful response nothing is posted and the previous prompt is kept.
        if(response.a()){
            netPromoterPrompt = (NetPromoterPrompt) response.b;
            sy.b_2.b().h(new NetPromoterPromptEvent());
        }
    }


}
