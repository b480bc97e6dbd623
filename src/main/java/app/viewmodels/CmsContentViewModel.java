/*
 * Loads a merchandizing campaign for a content screen and publishes it on campaignLive, picking
 * the source from the saved-state arguments and the soltator_cms_content_show flag. Flag 0 loads
 * through MerchandizingRepository and starts a 10-second timer that posts timerFired. Flags 1 and
 * 2 load from the CMS full-content endpoint with an OnCompleteCallback; when no valid content
 * arrives, that callback falls back to the repository (1) or posts FAILED (2). CMS loads report on
 * fetchState, repository loads post RUNNING to configState, and onCleared cancels the timer.
 */
package app.viewmodels;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import app.cms.FullContent;
import app.content.FeatureFlags;
import app.content.FeatureKey;
import app.dispatch2.DispatchCallback;
import app.merchandizing.MerchandizingRepository;
import app.network.ApiManager;
import app.paging.NetworkState;

import com.soltator.restmanager.jsonModels.MerchandizingCampaign;
import com.soltator.restmanager.jsonModels.MerchandizingConfig;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CmsContentViewModel
        extends ViewModel
{
    public Timer timer;

    public MutableLiveData<MerchandizingCampaign> campaignLive = new MutableLiveData<>();

    public final MutableLiveData<NetworkState> fetchState = new MutableLiveData<>();

    public final MutableLiveData<NetworkState> configState = new MutableLiveData<>();

    public final MutableLiveData<Boolean> timerFired = new MutableLiveData<>();

    /**
     * Latest campaign. It is set from saved state or by a non-merge CMS load, and it is the target
     * that merged CMS content goes into.
     */
    public MerchandizingCampaign campaign = null;

    public CmsContentViewModel() {}

    public void cancelTimer()
    {
        Timer timer = this.timer;
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    protected void onCleared()
    {
        cancelTimer();
        super.onCleared();
    }

    /**
     * paramString3 goes first to getFullContent, then paramString1 and paramString2. The last
     * argument is 1 only when soltator_cms_preview_show equals 1, otherwise null.
     */
    public final void loadCmsContent(String paramString1, String paramString2, String paramString3, final boolean merge, final CmsContentViewModel.OnCompleteCallback onComplete)
    {
        androidx.appcompat.widget.ApiRequests.start(this.fetchState, NetworkState.RUNNING)
                .getFullContent(paramString3, paramString1, paramString2, FeatureFlags.getInstance().getInt(FeatureKey.soltator_cms_preview_show) == 1 ? Integer.valueOf(1) : null)
                .enqueue(new retrofit2.Callback<FullContent>()
        {
            @Override
            public void onResponse(retrofit2.Call<FullContent> call, retrofit2.Response<FullContent> response)
            {
                // SUCCESSFUL is posted for every response, HTTP errors included. In mode 1 the
                // fallback leaves it that way while the repository load reports on configState.
                fetchState.postValue(NetworkState.SUCCESSFUL);
                if (response.isSuccessful())
                {
                    FullContent content = response.body();
                    if (content != null && content.isValid())
                    {
                        // merge is true only from the saved-campaign branch of the constructor,
                        // where campaign is already set. The same object is then reposted.
                        if (merge) {
                            content.mergeInto(campaign);
                        } else {
                            campaign = content.toCampaign();
                        }
                        campaignLive.postValue(campaign);
                        return;
                    }
                }
                // fall back to the caller's alternative, if any
                if (onComplete != null) {
                    // cancelTimer is the interface's fallback hook. The two callbacks built by the
                    // constructor either restart loading through the repository or post FAILED.
                    onComplete.cancelTimer();
                } else {
                    fetchState.postValue(NetworkState.FAILED);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<FullContent> call, Throwable throwable)
            {
                // Transport failures post FAILED without consulting onComplete, so the fallback
                // runs only for unsuccessful, empty or invalid responses.
                fetchState.postValue(NetworkState.FAILED);
            }
        });
    }

    /**
     * Requests the campaign for the ApiManager locale's country and language and a config built
     * from the slug, passing true, while holding the repository's monitor. The result returns
     * through a CampaignLoadedCallback that holds this view model.
     */
    public final void loadMerchandizingConfig(String paramString)
    {
        this.configState.postValue(NetworkState.RUNNING);
        MerchandizingRepository repository = MerchandizingRepository.getInstance();
        MerchandizingConfig config = new MerchandizingConfig(paramString);
        com.stripe.android.payments.paymentlauncher.CampaignLoadedCallback callback = new com.stripe.android.payments.paymentlauncher.CampaignLoadedCallback(this,
                15);
        synchronized (repository) {
            Locale locale = ApiManager.getLocale();
            repository.loadCampaign(locale.getCountry(), locale.getLanguage(), config, true, callback);
        }
    }

    /**
     * Like loadMerchandizingConfig, but with the caller's category and group instead of the
     * locale, false instead of true, and a DispatchCallback.
     */
    public final void loadMerchandizingCampaign(String paramString1, String paramString2, String paramString3)
    {
        this.configState.postValue(NetworkState.RUNNING);
        MerchandizingRepository.getInstance().loadCampaign(paramString1, paramString2, new MerchandizingConfig(paramString3), false, new DispatchCallback(this, 18));
    }

    /**
     * Each call replaces the timer field, so cancelTimer reaches only the latest Timer. After
     * 10000 ms the timer thread posts true to timerFired.
     */
    public final void scheduleTimer()
    {
        this.timer = new Timer();
        TimerTask local1 = new TimerTask()
        {
            @Override
            public void run()
            {
                timerFired.postValue(Boolean.valueOf(true));
            }
        };
        this.timer.schedule(local1, 10000L);
    }

    public CmsContentViewModel(SavedStateHandle paramo0)
    {
        if (paramo0 != null)
        {
            if (paramo0.contains("arg_uri_path"))
            {
                String uriPath = (String) paramo0.get("arg_uri_path");
                if (uriPath != null)
                {
                    // Example: /red-wine/fr/articles/42 gives category red-wine, cut at the first
                    // hyphen to red, group fr and article id 42. /articles/abc fails this pattern,
                    // which needs two segments before articles, and matches the slug pattern with
                    // slug abc.
                    Matcher localMatcher = Pattern.compile("\\/(.*)\\/(.*)\\/articles\\/(.*)").matcher(uriPath);
                    Matcher articleMatcher = Pattern.compile("\\/articles\\/(.*)").matcher(uriPath);
                    int i = FeatureFlags.getInstance().getInt(FeatureKey.soltator_cms_content_show);
                    if (localMatcher.matches())
                    {
                        String category = localMatcher.group(1);
                        if ((category != null) && (category.contains("-"))) {
                            category = category.split("-")[0];
                        }
                        String group = localMatcher.group(2);
                        String articleId = localMatcher.group(3);
                        // Flag values other than 0, 1 or 2 start no load.
                        if (i == 0)
                        {
                            loadMerchandizingCampaign(category, group, articleId);
                            scheduleTimer();
                        }
                        else if ((i == 1) || (i == 2))
                        {
                            loadCmsContent(category, group, articleId, false, new MerchandizingCampaignCallback(this, i, category, group, articleId));
                        }
                    }
                    else if (articleMatcher.matches())
                    {
                        String slug = articleMatcher.group(1);
                        if (i == 0)
                        {
                            loadMerchandizingConfig(slug);
                            scheduleTimer();
                        }
                        else if ((i == 1) || (i == 2))
                        {
                            loadCmsContent(null, null, slug, false, new MerchandizingConfigCallback(this, i, slug));
                        }
                    }
                }
            }
            else
            {
                if (paramo0.contains("merchandizing campaign")) {
                    this.campaign = ((MerchandizingCampaign) paramo0.get("merchandizing campaign"));
                }
                if (this.campaign == null) {
                    this.campaignLive.postValue(null);
                }
                MerchandizingCampaign localCampaign = this.campaign;
                if (localCampaign != null)
                {
                    Long cmsContentId = localCampaign.cmsContentId;
                    // A campaign with a CMS content id is completed by merging CMS content into it
                    // and is posted from the response. With no fallback callback, an unusable
                    // response posts FAILED.
                    if (cmsContentId != null) {
                        loadCmsContent(null, null, cmsContentId.toString(), true, null);
                        return;
                    }
                }
                this.campaignLive.postValue(localCampaign);
            }
        }
    }

    public interface OnCompleteCallback
    {
        void cancelTimer();
    }
}
