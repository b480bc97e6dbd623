package app.content;

import com.soltator.fragments.FindFriendsFragment;
import com.soltator.jsonModels.BasicUser;
import com.soltator.jsonModels.WebSocketSearchResponse;

import java.util.List;

import soltator.dispatch.TaskRunnable;
import websocket.WebSocketClient;

public class FriendSearchCallback implements WebSocketClient.Listener
{
	public final FriendSearchPresenter view;

	public FriendSearchCallback(FriendSearchPresenter view)
	{
		this.view = view;
	}

	/**
	 * Any error shows the empty result state. view.view must be a
	 * FindFriendsFragment.SearchCallback or the cast throws.
	 */
	@Override
	public void onError(Throwable e) {
		((FindFriendsFragment.SearchCallback) view.view).showNoResults();
	}

	@Override
	public void onResult(Object o) {
		WebSocketSearchResponse response = (WebSocketSearchResponse) o;
		// A null response, payload or user list, and an empty list, are all treated as no results.
		if (response == null || response.payload == null || response.payload.users == null || response.payload.users.isEmpty())
		{
			((FindFriendsFragment.SearchCallback) view.view).showNoResults();
		}
		else
		{
			FindFriendsFragment.SearchCallback listener = (FindFriendsFragment.SearchCallback) view.view;
			List<BasicUser> users = response.payload.users;
			// Hand the users to the fragment on the UI thread while its activity is still alive
			if (listener.outer.getActivity() != null && !listener.outer.getActivity().isFinishing())
			{
				listener.outer.getActivity().runOnUiThread(new TaskRunnable(listener, users, 14));
			}
		}
	}

	@Override
	public void onComplete() {
	}

}
