package com.soltator.fragments;

import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.views.AnimationUtils;

import search.SearchWineHost;

import api.ApiCall;
import api.ApiCallback;
import api.ApiResponse;

import app.content.ImageUtils;

/**
 * Handles the vintage fetch. Either outcome hides the progress view and reports to the result
 * callback, but only while the fragment's activity exists and is not finishing.
 */
public class VintageBackendCallback implements ApiCallback<VintageBackend> {
    public final SearchAllSoltatorFragment fragment;
    public final SearchWineHost.ResultCallback callback;

    public VintageBackendCallback(SearchAllSoltatorFragment searchAllSoltatorFragment, SearchWineHost.ResultCallback resultCallback) {
        this.fragment = searchAllSoltatorFragment;
        this.callback = resultCallback;
    }

    @Override
    public void onFailure(ApiCall<VintageBackend> apiCall, Throwable th) {
        // If the activity is gone or finishing, the callback is never invoked.
        if (this.fragment.getActivity() != null && !this.fragment.getActivity().isFinishing()) {
            AnimationUtils.hideView(this.fragment.host.getProgressView());
            this.callback.onResult(false);
        }
    }

    @Override
    public void onResponse(ApiCall<VintageBackend> apiCall, ApiResponse<VintageBackend> apiResponse) {
        if (this.fragment.getActivity() != null && !this.fragment.getActivity().isFinishing()) {
            if (apiResponse.isSuccessful()) {
                ImageUtils.saveVintage(apiResponse.body, false);
            }
            AnimationUtils.hideView(this.fragment.host.getProgressView());
            // Reports true whenever a response arrives. isSuccessful only decides whether the body
            // is saved.
            this.callback.onResult(true);
        }
    }
}
