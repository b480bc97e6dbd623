/*
 * Connects a friend-search view to a websocket: it subscribes through ApiManager with the given
 * lifecycle owner and installs a FriendSearchCallback as the socket's listener. It then starts a
 * background thread running UiFollowUpStep with this presenter.
 */
package app.content;

import app.network.ApiManager;
import app.network.Subscription;
import websocket.WebSocketClient;

public class FriendSearchPresenter
{
	public interface FriendSearchView
	{
		void onError();
	}

	public Subscription subscription;
	public WebSocketClient socket;
	public final FriendSearchView view;

	public FriendSearchPresenter(FriendSearchView view, androidx.lifecycle.LifecycleOwner observer)
	{
		this.view = view;
		subscription = ApiManager.getInstance().subscribe(null, observer);
		socket = subscription.socket;
		// The listener is set before the thread starts.
		socket.listener = new FriendSearchCallback(this);
		new Thread(new androidx.emoji2.text.UiFollowUpStep(this, 12)).start();
	}
}
