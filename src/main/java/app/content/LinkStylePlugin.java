package app.content;

import androidx.core.content.ContextCompat;

import com.soltator.CoreApplication;

import io.noties.markwon.AbstractMarkwonPlugin;
import io.noties.markwon.core.MarkwonTheme;
import soltator.web.app.R;

// Links in markdown text show in the app's accent colour, not underlined.
public class LinkStylePlugin extends AbstractMarkwonPlugin {

    @Override
    public void configureTheme(MarkwonTheme.Builder builder) {
        builder.linkColor(ContextCompat.getColor(CoreApplication.instance, R.color.ruby)).isLinkUnderlined(false);
    }
}
