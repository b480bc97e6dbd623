/*
 * Fallback for a CMS load started from an articles slug. With mode 1 it loads the merchandizing
 * config for the slug and schedules the timer; any other mode posts FAILED to the view model's
 * fetchState.
 */
package app.viewmodels;

import app.paging.NetworkState;

public final class MerchandizingConfigCallback
  implements CmsContentViewModel.OnCompleteCallback
{
  public final CmsContentViewModel viewModel;
  public final int mode;
  public final String slug;

  @Override
  public final void cancelTimer()
  {
    CmsContentViewModel viewModel = this.viewModel;
    int mode = this.mode;
    String slug = this.slug;
    if (mode == 1)
    {
      viewModel.loadMerchandizingConfig(slug);
      viewModel.scheduleTimer();
    }
    else
    {
      viewModel.fetchState.postValue(NetworkState.FAILED);
    }
  }

  public MerchandizingConfigCallback(CmsContentViewModel viewModel, int paramInt, String paramString)
  {
    this.viewModel = viewModel;
    this.mode = paramInt;
    this.slug = paramString;
  }
}
