/*
 * Fallback for a CMS load started from a category/group/article path. In mode 1 it retries through
 * the merchandizing repository with the same three values and starts the 10-second timer; in any
 * other mode it posts FAILED to fetchState.
 */
package app.viewmodels;

import app.paging.NetworkState;

public final class MerchandizingCampaignCallback
  implements CmsContentViewModel.OnCompleteCallback
{
  public final CmsContentViewModel viewModel;
  /**
   * Holds the soltator_cms_content_show value, which is 1 or 2 when CmsContentViewModel builds
   * this callback.
   */
  public final int mode;
  public final String category;
  public final String group;
  public final String articleId;

  @Override
  public final void cancelTimer()
  {
    CmsContentViewModel viewModel = this.viewModel;
    int mode = this.mode;
    String category = this.category;
    String group = this.group;
    String articleId = this.articleId;
    if (mode == 1)
    {
      viewModel.loadMerchandizingCampaign(category, group, articleId);
      viewModel.scheduleTimer();
    }
    else
    {
      viewModel.fetchState.postValue(NetworkState.FAILED);
    }
  }

  public MerchandizingCampaignCallback(CmsContentViewModel viewModel, int paramInt, String paramString1, String paramString2, String paramString3)
  {
    this.viewModel = viewModel;
    this.mode = paramInt;
    this.category = paramString1;
    this.group = paramString2;
    this.articleId = paramString3;
  }
}
