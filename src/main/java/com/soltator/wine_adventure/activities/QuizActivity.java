/*
 * Reads a challenge, an adventure and an id from the intent, keeps answers in a map keyed by
 * question, and routes both the Next button and every option pick through one ClickHandler built
 * with the adventure. onCreate fires that handler once after every view is found; currentIndex and
 * completed are public and not changed inside this class.
 */
package com.soltator.wine_adventure.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.othermodels.Challenge;
import com.soltator.databasemanager.othermodels.Option;
import com.soltator.databasemanager.othermodels.Question;
import com.soltator.databasemanager.vivinomodels.Adventure;
import com.soltator.views.CircularProgressIndicator;

import java.util.HashMap;
import java.util.Map;

import app.adventure.QuizOptionsAdapter;
import app.listeners.ClickHandler;
import app.ui.actions2.ClickDispatcher;
import soltator.web.app.R;

/**
 * A challenge's quiz ("challenge", "adventure", "ARG_ADVENTURE_ID"): one question at a time; an
 * answer shows right and wrong, Next moves on, and the last answer shows the result.
 */
public class QuizActivity extends AppCompatActivity implements QuizOptionsAdapter.OptionClickListener {
    public static final int DEFAULT_ID = 0;
    public Long adventureId;
    public Challenge challenge;
    public Question[] questions;
    public final Map<Question, Option> answers = new HashMap<>();
    public int currentIndex;
    public boolean completed;
    public View rootView;
    public TextView counterText;
    public TextView questionText;
    public RecyclerView optionsView;
    public View nextButton;
    public TextView resultView;
    public CircularProgressIndicator progressView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);
        // A missing id reads as 0L.
        adventureId = getIntent().getLongExtra("ARG_ADVENTURE_ID", 0L);
        challenge = (Challenge) getIntent().getSerializableExtra("challenge");
        Adventure adventure = (Adventure) getIntent().getSerializableExtra("adventure");
        // A missing challenge or question array gives an empty quiz, so index 0 is already past
        // the end.
        questions = challenge != null && challenge.questions != null ? challenge.questions : new Question[0];
        rootView = findViewById(R.id.root);
        counterText = findViewById(R.id.counter);
        questionText = findViewById(R.id.question);
        optionsView = findViewById(R.id.options);
        optionsView.setLayoutManager(new LinearLayoutManager(this));
        resultView = findViewById(R.id.result);
        progressView = findViewById(R.id.progress);
        nextButton = findViewById(R.id.next);
        nextButton.setOnClickListener(new ClickHandler(this, adventure, 21));
        findViewById(R.id.close).setOnClickListener(new ClickDispatcher(this, 19));
        // Runs after every lookup above, so the handler sees all fields set.
        nextButton.performClick();
    }

    // An index past the last question leaves only the result.
    public void showQuestion(int index) {
        // With an empty quiz, index 0 goes straight to the result with counts 0 and 0.
        if (index < questions.length) {
            questionText.setText(questions[index].question);
            optionsView.setAdapter(new QuizOptionsAdapter(questions[index], this));
        } else {
            questionText.setText(null);
            optionsView.setAdapter(null);
            // Formatted with the correct count then the question count, for example 3 and 5.
            resultView.setText(getString(R.string.x_of_y, countCorrectAnswers(), questions.length));
        }
    }

    public Option getSelectedOption(Question question) {
        return answers.get(question);
    }

    // The answer is shown and Next appears, through the same handler as the Next button.
    public void onOptionSelected(Question question, Option option) {
        // Answering the same question object again replaces its earlier option, so each question
        // counts once.
        answers.put(question, option);
        nextButton.performClick();
    }

    public int countCorrectAnswers() {
        int count = 0;
        for (Option option : answers.values()) {
            // An option whose correct flag is null counts as wrong.
            if (Boolean.TRUE.equals(option.correct)) {
                count++;
            }
        }
        return count;
    }

    public void showCompleted() {
        resultView.setText(R.string.challenge_completed);
        // Marks the result OK for the caller without finishing the activity.
        setResult(RESULT_OK);
    }
}
