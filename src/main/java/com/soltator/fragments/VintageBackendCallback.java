/*
 * Handles the result of a vintage request for the search fragment. A successful body is saved
 * through ImageUtils, the host's progress view is hidden and the result callback is told whether a
 * response arrived. Both paths do nothing if the fragment's activity is gone or finishing, so no
 * view is touched after the screen closes.
 */
package com.soltator.fragments;

import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.views.AnimationUtils;

import app.search.SearchWineHost;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.content.ImageUtils;

public class VintageBackendCallback implements Callback<VintageBackend> {
    public final SearchAllSoltatorFragment fragment;
    public final SearchWineHost.ResultCallback callback;

    public VintageBackendCallback(SearchAllSoltatorFragment searchAllSoltatorFragment, SearchWineHost.ResultCallback resultCallback) {
        this.fragment = searchAllSoltatorFragment;
        this.callback = resultCallback;
    }

    @Override
    public void onFailure(Call<VintageBackend> apiCall, Throwable th) {
        if (this.fragment.getActivity() != null && !this.fragment.getActivity().isFinishing()) {
            AnimationUtils.hideView(this.fragment.host.getProgressView());
            this.callback.onResult(false);
        }
    }

    @Override
    public void onResponse(Call<VintageBackend> apiCall, Response<VintageBackend> apiResponse) {
        if (this.fragment.getActivity() != null && !this.fragment.getActivity().isFinishing()) {
            if (apiResponse.isSuccessful()) {
                ImageUtils.saveVintage(apiResponse.body(), false);
            }
            AnimationUtils.hideView(this.fragment.host.getProgressView());
            // Reports true for any HTTP response, including unsuccessful ones; only onFailure
            // reports false.
            this.callback.onResult(true);
        }
    }
}
