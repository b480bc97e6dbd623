package requests;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import adapters.BaseAdapter2;

import com.soltator.databasemanager.vivinomodels.UsersFbFriends;

// A follow request's row: the friend asking, the section it sits in and the ignore button's padding
public class FollowRequestHolder extends RecyclerView.ViewHolder {

    public final BaseAdapter2<?> adapter;
    public final int padding;
    public UsersFbFriends friend;

    public FollowRequestHolder(View view, BaseAdapter2<?> adapter, int padding) {
        super(view);
        this.adapter = adapter;
        this.padding = padding;
    }
}
