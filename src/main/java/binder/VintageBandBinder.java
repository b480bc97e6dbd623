/*
 * Lays out a vintage band. load wraps the subclass's loadWines so that its adapter reaches the
 * feed's load callback. createViewHolder inflates the explore_band card, and bindViewHolder hands
 * it to bandBinder. bandBinder sets the title, loads the picture with Picasso, wires the two click
 * listeners and attaches adapter to a horizontal list. Every getter here returns null or 0, so a
 * subclass overrides the ones it needs. adapter has to be set before binding, or the list is given
 * a null adapter.
 */
package binder;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.views.BubblesTextureView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.IOException;

import adapter.VintageAdapter;
import adapters.TypedSectionAdapter;
import app.callbacks.LoadCallback;
import callback.BandCallback;
import soltator.web.app.R;
import views.BandViews;

/**
 * A band of wines: its picture over a sideways list of the vintages its adapter holds. Subclasses
 * load the wines and give the band's texts and pictures; the getters here give none.
 */
public abstract class VintageBandBinder<T extends VintageAdapter> extends BandBinder {
    // The context the band was last shown in.
    public Context context;
    /**
     * One binder per band, so every card it binds writes to the same context field.
     */
    public final Binder bandBinder = new Binder();
    public T adapter;
    public CartBackend cart;

    public VintageBandBinder(TypedSectionAdapter manager) {
        super(manager);
    }

    public abstract void loadWines(BandCallback callback) throws IOException;

    // The band's card is its wines, which loadWines hands over in their adapter.
    @Override
    public void load(LoadCallback callback) throws IOException {
        // The wrapper only forwards both calls. The loaded adapter goes to the callback and is not
        // stored in adapter here.
        loadWines(new BandCallback() {
            @Override
            public void onLoaded(VintageAdapter adapter) {
                callback.onLoaded(adapter);
            }

            @Override
            public void onError() {
                callback.onError();
            }
        });
    }

    @Override
    public BandViews.BandHolder createViewHolder(ViewGroup parent) {
        return new BandViews.BandHolder(inflate(R.layout.explore_band, parent));
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bandBinder.bind((BandViews.BandHolder) holder);
    }

    public String getTitle() {
        return null;
    }

    public String getSubtitle() {
        return null;
    }

    public String getFooterText() {
        return null;
    }

    public int getIconRes() {
        return 0;
    }

    public int getPlaceholderRes() {
        return 0;
    }

    public Uri getImageUri() {
        return null;
    }

    public Uri getFallbackImageUri() {
        return null;
    }

    public BubblesTextureView.Scheme getTextureScheme() {
        return null;
    }

    public View.OnClickListener getImageClickListener(ImageView imageView) {
        return null;
    }

    public View.OnClickListener getOverflowClickListener(ImageView imageView) {
        return null;
    }

    // Puts the band's picture and wines into a band card.
    public class Binder {

        public void bind(BandViews.BandHolder holder) {
            // Overwritten on each bind, so context belongs to the card bound most recently.
            context = holder.itemView.getContext();
            ((TextView) holder.itemView.findViewById(R.id.title)).setText(getTitle());
            ImageView image = holder.itemView.findViewById(R.id.background);
            // getImageUri may be called twice, and the fallback is used only when it returns null.
            // If both are null, Picasso makes no request and shows only the placeholder.
            Uri uri = getImageUri() != null ? getImageUri() : getFallbackImageUri();
            RequestCreator request = Picasso.get().load(uri);
            // A placeholder of 0 means none, since 0 is never a valid resource id.
            if (getPlaceholderRes() != 0) {
                request.placeholder(getPlaceholderRes());
            }
            // fit waits for the view's size and scales the image to it. centerCrop then fills the
            // view, cutting off the longer side.
            request.fit().centerCrop().into(image);
            // The default null listener clears any listener an earlier bind left on this reused
            // card.
            image.setOnClickListener(getImageClickListener(image));
            ImageView overflow = holder.itemView.findViewById(R.id.foreground);
            overflow.setOnClickListener(getOverflowClickListener(overflow));
            RecyclerView wines = holder.itemView.findViewById(R.id.wines);
            // A new layout manager is made on each bind. The false flag keeps the list in
            // left-to-right order.
            wines.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext(), RecyclerView.HORIZONTAL, false));
            // Every card of this band shows the band's single adapter.
            wines.setAdapter(adapter);
        }
    }
}
