package app.viewmodels;

import android.util.Log;

import com.soltator.jsonModels.Announcement;
import com.soltator.viewModels.MainViewModel;

public class AnnouncementCallback
        implements sz.d_2<Announcement>
{
    public AnnouncementCallback(MainViewModel model)
    {
        viewModel = model;
    }

    public final MainViewModel viewModel;

    @Override
    public void a(sz.b_2<Announcement> paramCall, sz.x_2<Announcement> paramResponse)
    {
        // The body is posted even when null. An unsuccessful response posts nothing, and a
        // transport failure only logs.
        if (paramResponse.a()) {
            viewModel.announcementLive.postValue(paramResponse.b);
        }
    }

    @Override
    public void e(sz.b_2<Announcement> paramCall, Throwable paramThrowable)
    {
        Log.w("MainViewModel", "onFailure");
    }
}
