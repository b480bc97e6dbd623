/*
 * One text row per answer option, showing its option text. Each bind gives the row a new
 * ClickHandler built with this adapter, the holder and type 4.
 */
package app.profile;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.listeners.ClickHandler;

import com.soltator.models.AnswerOption;

import java.util.List;

// The survey's answers, one row each; a tap answers through ClickHandler
public class SurveyAdapter extends RecyclerView.Adapter<SurveyAdapter.SurveyAnswerHolder> {

    public interface OnAnswerListener {
    }

    /**
     * Both interfaces are empty; the constructor asks for the narrower SurveyClickState but the
     * field keeps it as OnAnswerListener.
     */
    public interface SurveyClickState extends OnAnswerListener {
    }

    public static class SurveyAnswerHolder extends RecyclerView.ViewHolder {
        public SurveyAnswerHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Kept by reference, so changes the caller makes to it show once the rows rebind.
     */
    public final List<AnswerOption> options;
    public final OnAnswerListener listener;

    public SurveyAdapter(List<AnswerOption> options, SurveyClickState listener) {
        this.options = options;
        this.listener = listener;
    }

    @Override
    public SurveyAnswerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SurveyAnswerHolder(LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(SurveyAnswerHolder holder, int position) {
        ((TextView) holder.itemView).setText(options.get(position).option);
        // A new listener per bind, tied to the holder rather than to one fixed option.
        holder.itemView.setOnClickListener(new ClickHandler(this, holder, 4));
    }

    @Override
    public int getItemCount() {
        return options.size();
    }
}
