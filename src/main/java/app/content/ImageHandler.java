/*
 * Registers OkHttp's network scheme handler with the Markwon image plugin, so markdown image
 * addresses are downloaded through OkHttp.
 */
package app.content;

import io.noties.markwon.image.ImagesPlugin;
import io.noties.markwon.image.network.OkHttpNetworkSchemeHandler;

// Markdown images load over HTTP(S).
public class ImageHandler implements ImagesPlugin.ImagesConfigure {

    @Override
    public void configureImages(ImagesPlugin plugin) {
        plugin.addSchemeHandler(OkHttpNetworkSchemeHandler.create());
    }
}
