package com.lapism.searchview;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import soltator.web.app.R;

/**
 * Stand-in for lapism's SearchView (not served): a back arrow, the query field and a clear button
 * over the suggestion list. It reports query changes and submits to its listener; as a menu item
 * (version 1001) it shows only while open.
 */
public class SearchView extends LinearLayout {

    public static final int VERSION_MENU_ITEM = 1001;

    public interface OnQueryTextListener {
        boolean onQueryTextChange(String newText);

        boolean onQueryTextSubmit(String query);
    }

    public interface OnMenuClickListener {
        void onMenuClick();
    }

    private final EditText editText;
    private final RecyclerView suggestions;
    private OnQueryTextListener queryListener;
    private OnMenuClickListener menuListener;
    private int version;
    private boolean searchOpen;

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        ImageView back = new ImageView(context);
        back.setId(R.id.imageView_arrow_back);
        back.setOnClickListener(v -> {
            if (menuListener != null) menuListener.onMenuClick();
        });
        editText = new EditText(context);
        editText.setId(R.id.editText_input);
        editText.setSingleLine();
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (queryListener != null) queryListener.onQueryTextChange(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        editText.setOnEditorActionListener((v, actionId, event) ->
                queryListener != null && queryListener.onQueryTextSubmit(editText.getText().toString()));
        ImageView clear = new ImageView(context);
        clear.setId(R.id.imageView_clear);
        clear.setOnClickListener(v -> setText(""));
        bar.addView(back);
        bar.addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(clear);
        addView(bar);
        suggestions = new RecyclerView(context);
        suggestions.setLayoutManager(new LinearLayoutManager(context));
        suggestions.setVisibility(GONE);
        addView(suggestions);
    }

    public void setVersion(int version) {
        this.version = version;
        if (version == VERSION_MENU_ITEM && !searchOpen) setVisibility(GONE);
    }

    /**
     * Does nothing in this stub, while lapism's view shows or hides its voice search button.
     */
    public void setVoice(boolean voice) {
    }

    /**
     * Does nothing in this stub, while lapism's view turns the shadow behind the open search on or
     * off.
     */
    public void setShadow(boolean shadow) {
    }

    public void setHint(CharSequence hint) {
        editText.setHint(hint);
    }

    public void setText(CharSequence text) {
        editText.setText(text);
    }

    public void setQuery(CharSequence query) {
        editText.setText(query);
        editText.setSelection(editText.length());
    }

    public void setAdapter(SearchAdapter adapter) {
        suggestions.setAdapter(adapter);
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        queryListener = listener;
    }

    public void setOnMenuClickListener(OnMenuClickListener listener) {
        menuListener = listener;
    }

    public boolean isSearchOpen() {
        return searchOpen;
    }

    /**
     * animate is ignored here and in close, while lapism's view can animate opening and closing.
     */
    public void open(boolean animate) {
        searchOpen = true;
        setVisibility(VISIBLE);
        suggestions.setVisibility(VISIBLE);
        editText.requestFocus();
    }

    public void close(boolean animate) {
        searchOpen = false;
        suggestions.setVisibility(GONE);
        hideKeyboard();
        if (version == VERSION_MENU_ITEM) setVisibility(GONE);
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
