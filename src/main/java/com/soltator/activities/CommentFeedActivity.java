/*
 * Loads the feed activity named by the "activity_id" extra and stores it on the comment adapter,
 * and only then loads its comments, which CommentsCallback appends to the shared comments list.
 * That list is the adapter's own list, so the screen changes whenever code here adds or removes
 * items and then calls refresh. The send button posts a new comment, or sends new text for the
 * comment in editing; reply and edit prefill the input. After a successful post or delete,
 * ActivityStore's count for the activity is called with +1 or -1.
 */
package com.soltator.activities;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.othermodels.UGCReportObjectType;
import com.soltator.elbevik.activities.UGCReportTypeWithBottomSheetBehaviour;
import com.soltator.jsonModels.ActivityItem;
import com.soltator.restmanager.jsonModels.CommentBasic;
import com.soltator.retrofit.SoltatorGoRestInterface;

import java.util.ArrayList;
import java.util.List;

import activityfeed.CommentAdapter;
import adapters.WrapperAdapter;
import app.config.AppFlags;
import app.listeners.AppBaseActivity;
import app.listeners.DispatchRunnable;
import app.network.ApiManager;
import content.ActivityStore;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import soltator.web.app.R;

// The comments on a feed activity (activity_id): read, write, reply to, copy, delete and report them.
public class CommentFeedActivity extends AppBaseActivity implements CommentAdapter.CommentActions {
    /**
     * The same list object is handed to the adapter in onCreate; server results, posts and deletes
     * change it in place.
     */
    public final List<CommentBasic> comments = new ArrayList<>();
    /**
     * Has one section: the comment adapter added in onCreate.
     */
    public final WrapperAdapter wrapperAdapter = new WrapperAdapter();
    public CommentAdapter adapter;
    public RecyclerView listView;
    public EditText commentInput;
    public View loadingView, contentView;
    public ContentLoadingProgressBar loadingIndicator;
    // The own comment whose text is being edited in the input; the next send replaces its text.
    public CommentBasic editing;
    /**
     * Read from the intent in onCreate, with 0 when the extra is absent; every server call here
     * uses it.
     */
    public long activityId;

    // The comments of the activity from the server; the loading indicator goes either way.
    public class CommentsCallback implements Callback<List<CommentBasic>> {
        public final CommentFeedActivity activity = CommentFeedActivity.this;

        @Override
        public void onResponse(Call<List<CommentBasic>> call, Response<List<CommentBasic>> response) {
            // After an unsuccessful status nothing is added, but the list is still redrawn.
            if (response.isSuccessful()) comments.addAll(response.body());
            refresh();
            // Both onResponse and onFailure end with the same DispatchRunnable call, whatever the
            // response status.
            new DispatchRunnable(this, 0).run();
        }

        @Override
        public void onFailure(Call<List<CommentBasic>> call, Throwable t) {
            new DispatchRunnable(this, 0).run();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_feed);
        // loadingView and loadingIndicator are the same progress bar view.
        loadingView = loadingIndicator = findViewById(R.id.loading);
        contentView = findViewById(R.id.content);
        listView = findViewById(R.id.list);
        commentInput = findViewById(R.id.comment_input);
        adapter = new CommentAdapter(wrapperAdapter, this, null, this);
        // The adapter reads the activity's own list rather than a copy, so later changes show
        // after refresh.
        adapter.comments = comments;
        wrapperAdapter.sections.add(adapter);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(wrapperAdapter);
        findViewById(R.id.send_button).setOnClickListener(v -> sendComment(commentInput.getText().toString().trim()));
        // The activity's subject decides who may delete comments, so it is read before the comments.
        activityId = getIntent().getLongExtra("activity_id", 0);
        // Shown before the first request; every path of the chained requests below ends in a
        // CommentsCallback method.
        loadingIndicator.show();
        ApiManager.getInstance().getService().getActivityDetail(activityId).enqueue(new Callback<ActivityItem>() {
            @Override
            public void onResponse(Call<ActivityItem> call, Response<ActivityItem> response) {
                // A failed status goes to onFailure with a null throwable, so both kinds of
                // failure end in CommentsCallback.onFailure.
                if (!response.isSuccessful()) {
                    onFailure(call, null);
                    return;
                }
                adapter.activityItem = response.body();
                // The comments are requested only after the activity detail is stored, so the
                // adapter already has it when the comments arrive.
                ApiManager.getInstance().getService().getComments(activityId).enqueue(new CommentsCallback());
            }

            @Override
            public void onFailure(Call<ActivityItem> call, Throwable t) {
                // A fresh CommentsCallback is used only for its failure handling; null is passed
                // as the call.
                new CommentsCallback().onFailure(null, t);
            }
        });
    }

    public void refresh() {
        wrapperAdapter.notifyDataSetChanged();
    }

    // Sends a new comment, or the new text of the comment being edited
    public void sendComment(String text) {
        // Input that is empty after trimming sends nothing.
        if (text.isEmpty()) return;
        // Offline, the notice is shown, nothing is sent, and the input keeps its text.
        if (!AppFlags.isOnline()) {
            adapter.showOfflineNotice();
            return;
        }
        CommentBasic comment = new CommentBasic();
        // Captures editing at send time, so the response updates the comment that was being edited
        // even if editing changes before the reply.
        CommentBasic edited = editing;
        comment.text = text;
        SoltatorGoRestInterface service = ApiManager.getInstance().getService();
        // Example: with editing null the text is posted as a new comment; with editing set, the
        // edit call carries that comment's id.
        Call<CommentBasic> call = edited == null ? service.postComment(activityId, comment)
                : service.editComment(activityId, edited.id, comment);
        call.enqueue(new Callback<CommentBasic>() {
            @Override
            public void onResponse(Call<CommentBasic> call, Response<CommentBasic> response) {
                // An unsuccessful status changes nothing: the input text and the editing state
                // stay as they were.
                if (!response.isSuccessful()) return;
                if (edited != null) {
                    // Only the server's text is copied into the existing list entry, so the edited
                    // comment keeps its position.
                    edited.text = response.body().text;
                    editing = null;
                    commentInput.setText("");
                    refresh();
                    return;
                }
                // Called with 1 here and with -1 after a delete.
                ActivityStore.count(activityId, 0, 1);
                comments.add(response.body());
                commentInput.setText("");
                refresh();
                // The new comment was just appended, so this scrolls to the end of the list.
                showComment(response.body());
            }

            @Override
            public void onFailure(Call<CommentBasic> call, Throwable t) {
                // A network failure shows the offline notice and leaves the input as it is.
                adapter.showOfflineNotice();
            }
        });
    }

    public void replyToComment(CommentBasic comment) {
        // A reply is never an edit, so editing is cleared before the input is prefilled.
        editing = null;
        // Example: a comment by alias "sam" gives "@sam " with the cursor at the end; a comment
        // with no user clears the input.
        commentInput.setText(comment.user == null ? "" : "@" + comment.user.getAlias() + " ");
        commentInput.setSelection(commentInput.length());
        commentInput.requestFocus();
    }

    public void editComment(CommentBasic comment) {
        // The next send replaces this comment's text instead of posting a new comment.
        editing = comment;
        commentInput.setText(comment.text);
        commentInput.setSelection(commentInput.length());
        commentInput.requestFocus();
    }

    public void copyText(String text) {
        ((ClipboardManager) getSystemService(CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("comment", text));
    }

    public void deleteComment(CommentBasic comment) {
        // The comment is removed locally only after the server confirms the delete.
        ApiManager.getInstance().getService().deleteComment(activityId, comment.id).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (!response.isSuccessful()) return;
                ActivityStore.count(activityId, 0, -1);
                comments.remove(comment);
                refresh();
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                adapter.showOfflineNotice();
            }
        });
    }

    // The report screen asks why and sends the report
    public void reportComment(CommentBasic comment) {
        // The id is widened to long, so the extra is stored as a long value.
        startActivity(new Intent(this, UGCReportTypeWithBottomSheetBehaviour.class)
                .putExtra("object_type", UGCReportObjectType.COMMENT).putExtra("object_id", (long) comment.id));
    }

    public void showComment(CommentBasic comment) {
        // indexOf gives -1 for a comment not in the list; this is clamped to 0, so the list
        // scrolls to the top.
        listView.smoothScrollToPosition(Math.max(comments.indexOf(comment), 0));
    }

    public void onCommentSelected(CommentBasic comment) {
        // Selecting a comment only scrolls it into view.
        showComment(comment);
    }
}
