/*
 * Stateless view helpers that share dipToPixelNew for sizing and FontLoader for the medium font;
 * the image-screen launcher builds its intent from a class name rather than a class reference.
 */
package com.soltator.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import java.io.Serializable;

import fonts.FontLoader;
import soltator.web.app.R;

public class ViewUtils {

    public static float dipToPixelNew(Context context, float dip) {
        // Unrounded; callers that cast truncate, so 5 dp at density 2.625 gives 13.125 and becomes
        // 13.
        return dip * context.getResources().getDisplayMetrics().density;
    }

    public static BitmapDrawable getBitmapDrawableFromVectorDrawable(Context context, int drawableId) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        // Drawables with no intrinsic size report -1, and a bitmap needs at least 1×1, hence the
        // floor of 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
                Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    // No flag art ships: a small solid tile whose colour follows the country code.
    public static Drawable getCountryFlagDrawable(Context context, String countryCode) {
        GradientDrawable flag = new GradientDrawable();
        // The hue is the code's hash mod 360: "US" hashes to 2718, giving hue 198; a null code
        // hashes as the string "null".
        float[] hsv = {Math.abs(String.valueOf(countryCode).hashCode()) % 360, 0.6f, 0.8f};
        flag.setColor(Color.HSVToColor(hsv));
        int height = (int) dipToPixelNew(context, 12);
        // A 3:2 tile: at density 2, 24 px high and 36 px wide.
        flag.setSize(height * 3 / 2, height);
        return flag;
    }

    public static void setActionBarTypeface(Activity activity) {
        View actionBar = activity.getWindow().getDecorView().findViewById(androidx.appcompat.R.id.action_bar);
        // Nothing happens when the decor view holds no action bar view group.
        if (actionBar instanceof ViewGroup) {
            setTypeface((ViewGroup) actionBar);
        }
    }

    public static void setActionBarTypeface(Activity activity, Toolbar toolbar) {
        setTypeface(toolbar);
    }

    private static void setTypeface(ViewGroup group) {
        // Only direct TextView children change; titles nested deeper keep their font.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTypeface(FontLoader.getFont(child.getContext(), R.font.graphik_medium));
            }
        }
    }

    public static void startShowImageActivity(Activity activity, String imageUrl, View sharedView,
                                              Object purchaseInfo, boolean localImage, boolean showActions) {
        Intent intent = new Intent().setClassName(activity, "com.soltator.activities.ShowImageActivity");
        intent.putExtra("image_url", imageUrl);
        intent.putExtra("local_image", localImage);
        intent.putExtra("show_actions", showActions);
        // Purchase info that is null or not serializable is left out of the intent.
        if (purchaseInfo instanceof Serializable) {
            intent.putExtra("purchase_info", (Serializable) purchaseInfo);
        }
        activity.startActivity(intent);
    }
}
