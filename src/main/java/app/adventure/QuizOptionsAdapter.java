/*
 * Lists a question's options and shows the answer state. While QuizActivity reports no selected
 * option, each row is enabled and a tap sends the option back to it. Once an option is selected,
 * rows are disabled, the chosen one is marked correct or wrong, and the correct option is also
 * highlighted. The state is re-read on every bind, so the activity must refresh the adapter after
 * a selection.
 */
package app.adventure;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.othermodels.Option;
import com.soltator.databasemanager.othermodels.Question;
import com.soltator.wine_adventure.R$drawable;
import com.soltator.wine_adventure.R$id;
import com.soltator.wine_adventure.R$layout;
import com.soltator.wine_adventure.activities.QuizActivity;

public class QuizOptionsAdapter extends RecyclerView.Adapter {

    public final Question question;
    public final Option[] options;
    public final OptionClickListener listener;

    public QuizOptionsAdapter(Question question, OptionClickListener listener) {
        this.question = question;
        // The options are read once here; a null array gives zero rows and is never indexed.
        this.options = question.options;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return options != null ? options.length : 0;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        OptionViewHolder optionViewHolder = (OptionViewHolder) holder;
        Option option = options[position];

        // Disables the row, drops its listener and restores the default circle before applying the
        // answer state, so a recycled row keeps no earlier listener or circle.
        optionViewHolder.text.setEnabled(false);
        optionViewHolder.text.setOnClickListener(null);
        optionViewHolder.text.setText(option.option);
        optionViewHolder.circle.setBackgroundResource(R$drawable.default_option_circle);

        // Both the lookup and the tap handler cast the listener to QuizActivity; any other
        // OptionClickListener throws ClassCastException here.
        Option selectedOption = ((QuizActivity) listener).getSelectedOption(question);
        if (selectedOption == null) {
            optionViewHolder.text.setEnabled(true);
            optionViewHolder.text.setOnClickListener(v -> ((QuizActivity) listener).onOptionSelected(question, option));
        } else {
            if (selectedOption.equals(option)) {
                if (option.correct) {
                    optionViewHolder.text.setBackgroundResource(R$drawable.correct_option_background);
                    optionViewHolder.circle.setBackgroundResource(R$drawable.correct_option_circle);
                } else {
                    optionViewHolder.text.setBackgroundResource(R$drawable.wrong_option_background);
                    optionViewHolder.circle.setBackgroundResource(R$drawable.wrong_option_circle);
                }
            } else if (option.correct) {
                optionViewHolder.text.setBackgroundResource(R$drawable.correct_option_background);
            }
        }

        // With four options, position 3 hides its divider; INVISIBLE keeps the row's layout space.
        if (position == options.length - 1) {
            optionViewHolder.divider.setVisibility(View.INVISIBLE);
        } else {
            optionViewHolder.divider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R$layout.option_item_view, parent, false);
        return new OptionViewHolder(view);
    }

    public static class OptionViewHolder extends RecyclerView.ViewHolder {

        public final TextView text;
        public final View divider;
        public final View circle;

        public OptionViewHolder(View view) {
            super(view);
            text = view.findViewById(R$id.option);
            circle = view.findViewById(R$id.option_circle);
            divider = view.findViewById(R$id.divider);
        }
    }

    public interface OptionClickListener {
    }
}
