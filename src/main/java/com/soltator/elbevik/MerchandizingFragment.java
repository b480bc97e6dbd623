package com.soltator.elbevik;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.views.SoltatorSwipeRefreshLayout;

import com.soltator.jsonModels.WineClub;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

import app.background.ActionRunnable;
import app.campaigns.MerchCampaignLoader;
import app.elbevik.MerchFeedAdapter;
import app.listeners.DispatchRunnable;
import app.market.band.WineClubBannerFragment;
import app.network.ApiManager;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import soltator.web.app.R;

// The shop tab: a feed of bands, loaded card by card behind a loading footer.
public class MerchandizingFragment extends Fragment {
    public MerchFeedAdapter feedAdapter;
    public RecyclerView bandList;
    public SoltatorSwipeRefreshLayout swipeRefreshLayout;

    // The shop item a link asked to open; the feed starts from it.
    public static class TopShopItem implements Serializable {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_merchandizing, container, false);
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        bandList = view.findViewById(R.id.band_list);
        bandList.setLayoutManager(new LinearLayoutManager(getContext()));
        feedAdapter = new MerchFeedAdapter(requireActivity(), null);
        bandList.setAdapter(feedAdapter);
        // A pull resets the feed and loads it again.
        swipeRefreshLayout.setOnRefreshListener(() -> new DispatchRunnable(this, 17).run());
        loadData();
        return view;
    }

    // The feed starts with its loading footer, which loads the cards one by one.
    public void loadBands() {
        feedAdapter.notifyDataSetChanged();
    }

    // The bands, and the club the wine club banner offers once the feed places it; the club loads on the feed's worker
    // ahead of the cards, so the banners placed with them know whether there is one
    public void loadData() {
        loadBands();
        WineClubBannerFragment banner = feedAdapter.wishListSection;
        feedAdapter.executor.execute(() -> {
            try {
                List<WineClub> clubs = ApiManager.getInstance().getService()
                        .getWineClubs(ApiManager.getDeviceUuid(), null).execute().body();
                if (clubs == null || clubs.isEmpty()) return;
                synchronized (banner) {
                    banner.items.add(0, clubs.get(0));
                }
                banner.isLoaded = true;
            } catch (IOException e) {
                // No club then: its banners stay out
            }
        });
        // The shop's campaigns, each prepared by the loader before the feed places it
        MerchFeedAdapter feed = feedAdapter;
        MerchCampaignLoader loader = new MerchCampaignLoader();
        ApiManager.getInstance().getService().getMerchandizingCampaigns(ApiManager.getCountryCode())
                .enqueue(new Callback<List<MerchandizingCampaign>>() {
            @Override
            public void onResponse(Call<List<MerchandizingCampaign>> call, Response<List<MerchandizingCampaign>> response) {
                if (response.body() == null) return;
                for (MerchandizingCampaign campaign : response.body())
                    feed.executor.execute(new ActionRunnable(loader, campaign,
                            (MerchCampaignLoader.CampaignCallback) feed::addCampaign, 8));
            }

            @Override
            public void onFailure(Call<List<MerchandizingCampaign>> call, Throwable t) {
            }
        });
        swipeRefreshLayout.post(() -> swipeRefreshLayout.setInRefreshState(false));
    }

    // The cart band reads the carts again.
    public void refreshCart() {
        if (feedAdapter != null) {
            feedAdapter.notifyDataSetChanged();
        }
    }
}
