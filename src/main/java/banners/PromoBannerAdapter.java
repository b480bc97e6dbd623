package banners;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class PromoBannerAdapter {

    public static class PromoBannerHolder extends RecyclerView.ViewHolder {
        public final TextView messageView;
        public final View dismissView;
        // The banner's action button, and the view over it that passes on a first tap
        public View button;
        public View overlay;

        public PromoBannerHolder(View view, TextView messageView, View dismissView) {
            super(view);
            this.messageView = messageView;
            this.dismissView = dismissView;
        }
    }
}
