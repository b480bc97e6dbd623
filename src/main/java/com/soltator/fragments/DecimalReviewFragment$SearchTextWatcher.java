/*
 * Watches edits to DecimalReviewFragment's note field and debounces flavour keyword matching. Each
 * text change cancels the fragment's pending timer. Each completed edit then schedules a new timer
 * that, 250 ms later, hands the current Editable to the shared ReviewTextTask on the executor.
 * After every edit it also caps the plain text at 512 characters, refreshes mentions, posts the
 * text to the view model and updates the counter.
 */
package com.soltator.fragments;

import android.text.Editable;
import android.text.TextWatcher;

import com.google.android.material.chip.Chip;

import actions.ReviewActionsBinding;
import buttons.DecimalReviewButtonsBinding;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;

public class DecimalReviewFragment$SearchTextWatcher implements TextWatcher {
    public final DecimalReviewFragment fragment;
    public final long[] timestamps;
    public final DecimalReviewFragment.ReviewTextTask task;
    public final ExecutorService service;

    public DecimalReviewFragment$SearchTextWatcher(final DecimalReviewFragment fragment, final long[] timestamps,
            final DecimalReviewFragment.ReviewTextTask task, final ExecutorService service) {
        this.fragment = fragment;
        this.timestamps = timestamps;
        this.task = task;
        this.service = service;
    }

    @Override
    public void beforeTextChanged(final CharSequence charSequence, final int start, final int before, final int count) { }

    @Override
    public void onTextChanged(final CharSequence charSequence, final int start, final int before, final int count) {
        Timer debounceTimer = fragment.debounceTimer;
        if (debounceTimer != null) {
            debounceTimer.cancel();
        }

        try {
            // A trailing '@' means a mention is being typed, so the mentions chip is checked in
            // both the inline and the sticky button bars; any exception while doing so is ignored.
            if (charSequence != null && charSequence.length() > 0 && charSequence.charAt(charSequence.length() - 1) == '@') {
                ((Chip) ((DecimalReviewButtonsBinding) ((ReviewActionsBinding) fragment.binding.reviewActions).decimalReviewButtons).mentionsChip).setChecked(true);
                ((Chip) ((DecimalReviewButtonsBinding) fragment.binding.stickyDecimalReviewButtons).mentionsChip).setChecked(true);
            }
        } catch (Exception exception) {
            // Do nothing.
        }
    }

    @Override
    public void afterTextChanged(final Editable editable) {

        String text = fragment.getReviewText();
        // Example: a paste that leaves 530 plain characters is cut to the first 512, and the text
        // is read again so the posted value and the counter match the trimmed field.
        if (text.length() > 512) {
            fragment.truncateText(512);
            text = fragment.getReviewText();
        }

        // Only the last edit before a 250 ms pause reaches the executor, because the next
        // onTextChanged cancels this timer.
        fragment.debounceTimer = new Timer();
        fragment.debounceTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Match the text off the main thread once typing pauses.
                task.text = editable;
                service.submit(task);
            }
        }, 250L);

        fragment.mentionHelper.refresh(fragment.getActivity());
        fragment.reviewViewModel.reviewText
          .postValue(text);

        fragment.updateRemainingCharacters();
    }
}
