package app.campaigns;

import android.os.Handler;
import android.os.Looper;

import com.soltator.restmanager.jsonModels.MerchandizingCampaign;
import com.soltator.restmanager.jsonModels.MerchandizingConfig;

import java.util.List;

import app.cache.CacheKey;

// Prepares merchandizing campaigns (their wines, case or images) and hands them over on the main thread.
public class MerchCampaignLoader {
    public static final String TAG = "MerchCampaignLoader";
    public static final CacheKey<List<MerchandizingConfig>> CONFIG_KEY = new CacheKey<>("merchandizing_config");
    public final Handler handler = new Handler(Looper.getMainLooper());

    public interface CampaignCallback {
        void onCampaignLoaded(MerchandizingCampaign campaign);
    }
}
