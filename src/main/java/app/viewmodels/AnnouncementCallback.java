/*
 * Retrofit callback that posts a successfully fetched Announcement, body as received, to the
 * MainViewModel's announcementLive. Unsuccessful responses post nothing, and transport failures
 * only log a warning under the MainViewModel tag, so the LiveData keeps its last value.
 */
package app.viewmodels;

import android.util.Log;

import com.soltator.jsonModels.Announcement;
import com.soltator.viewModels.MainViewModel;

public class AnnouncementCallback
        implements retrofit2.Callback<Announcement>
{
    public AnnouncementCallback(MainViewModel model)
    {
        viewModel = model;
    }

    public final MainViewModel viewModel;

    @Override
    public void onResponse(retrofit2.Call<Announcement> paramCall, retrofit2.Response<Announcement> paramResponse)
    {
        if (paramResponse.isSuccessful()) {
            viewModel.announcementLive.postValue(paramResponse.body());
        }
    }

    @Override
    public void onFailure(retrofit2.Call<Announcement> paramCall, Throwable paramThrowable)
    {
        Log.w("MainViewModel", "onFailure");
    }
}
