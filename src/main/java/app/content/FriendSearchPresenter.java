package app.content;

import app.network.ApiManager;
import app.network.Subscription;

public class FriendSearchPresenter
{
	public interface FriendSearchView
	{
	}

	public Subscription subscription;
	public final FriendSearchView view;

	public FriendSearchPresenter(FriendSearchView view, androidx.lifecycle.Observer observer)
	{
		this.view = view;
		// The subscription is assigned before the thread starts, so that thread always sees it.
		subscription = ApiManager.getInstance().subscribe(null, observer);
		new Thread(new androidx.emoji2.text.k_2(this, 12)).start();
	}
}
