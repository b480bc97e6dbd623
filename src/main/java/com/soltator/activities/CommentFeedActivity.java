package com.soltator.activities;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import androidx.core.widget.ContentLoadingProgressBar;

import com.soltator.restmanager.jsonModels.CommentBasic;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import activityfeed.CommentAdapter;
import app.listeners.AppBaseActivity;

import soltator.web.app.R;

// The comments on a feed activity (activity_id): read, write, reply to, copy, delete and report them.
public class CommentFeedActivity extends AppBaseActivity implements CommentAdapter.CommentActions {
    public final List<CommentBasic> comments = new ArrayList<>();
    public ArrayAdapter<String> adapter;
    public ListView listView;
    public EditText commentInput;
    public View loadingView, contentView;
    public ContentLoadingProgressBar loadingIndicator;
    // The own comment whose text is being edited in the input; the next send replaces its text.
    public CommentBasic editing;

    public class CommentsCallback {
        public final CommentFeedActivity activity = CommentFeedActivity.this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_feed);
        loadingView = loadingIndicator = findViewById(R.id.loading);
        contentView = findViewById(R.id.content);
        listView = findViewById(R.id.list);
        commentInput = findViewById(R.id.comment_input);
        listView.setAdapter(adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>()));
        listView.setOnItemClickListener((parent, view, position, id) -> onCommentSelected(comments.get(position)));
        findViewById(R.id.send_button).setOnClickListener(v -> sendComment(commentInput.getText().toString().trim()));
    }

    public void refresh() {
        adapter.clear();
        for (CommentBasic comment : comments)
            adapter.add((comment.user == null ? "" : comment.user.getAlias() + ": ") + comment.text);
    }

    public void sendComment(String text) {
        if (text.isEmpty()) return;
        if (editing != null) {
            editing.text = text;
            editing = null;
            commentInput.setText("");
            refresh();
            return;
        }
        CommentBasic comment = new CommentBasic();
        comment.text = text;
        comment.created_at = new Date();
        comments.add(comment);
        commentInput.setText("");
        refresh();
    }

    public void replyToComment(CommentBasic comment) {
        commentInput.setText(comment.user == null ? "" : "@" + comment.user.getAlias() + " ");
        commentInput.setSelection(commentInput.length());
        commentInput.requestFocus();
    }

    public void editComment(CommentBasic comment) {
        editing = comment;
        commentInput.setText(comment.text);
        commentInput.setSelection(commentInput.length());
        commentInput.requestFocus();
    }

    public void copyText(String text) {
        ((ClipboardManager) getSystemService(CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("comment", text));
    }

    public void deleteComment(CommentBasic comment) {
        comments.remove(comment);
        refresh();
    }

    public void reportComment(CommentBasic comment) {
        Toast.makeText(this, R.string.comment_reported, Toast.LENGTH_SHORT).show();
    }

    public void showComment(CommentBasic comment) {
        listView.smoothScrollToPosition(Math.max(comments.indexOf(comment), 0));
    }

    public void onCommentSelected(CommentBasic comment) {
        showComment(comment);
    }
}
