package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for uCrop's crop fragment (uCrop is not served): shows the input image and, on
 * cropAndSaveImage, cuts the largest centred part with the requested aspect ratio, scales it
 * down to the maximum size and writes it to the output uri in the requested format.
 */
public class UCropFragment extends Fragment {

    public static final int RESULT_ERROR = 96;

    public static class UCropResult {

        public int mResultCode;

        public Intent mResultData;

        public UCropResult(int resultCode, Intent data) {
            mResultCode = resultCode;
            mResultData = data;
        }
    }

    private UCropFragmentCallback callback;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        callback = (UCropFragmentCallback) context;
    }

    /**
     * Shows a plain image with no crop frame or gestures, unlike uCrop; if the image can't be
     * read, the view stays empty.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView view = new ImageView(inflater.getContext());
        try (InputStream in = inflater.getContext().getContentResolver().openInputStream(requireArguments().getParcelable("com.yalantis.ucrop.InputUri"))) {
            view.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException | RuntimeException ignored) {
        }
        return view;
    }

    /**
     * Crops and saves on the calling thread before returning, whereas uCrop's fragment crops in a
     * background task and calls back later; the crop is always the centred area, never one the
     * user picked.
     */
    public void cropAndSaveImage() {
        Bundle args = requireArguments();
        Uri output = args.getParcelable("com.yalantis.ucrop.OutputUri");
        callback.loadingProgress(true);
        Intent data = new Intent();
        int code;
        try (InputStream in = requireContext().getContentResolver().openInputStream(args.getParcelable("com.yalantis.ucrop.InputUri"))) {
            Bitmap source = BitmapFactory.decodeStream(in);
            if (source == null) throw new IOException("Cannot decode the image");
            float ratio = args.getFloat("com.yalantis.ucrop.AspectRatioX", 1) / args.getFloat("com.yalantis.ucrop.AspectRatioY", 1);
            int w = Math.min(source.getWidth(), Math.round(source.getHeight() * ratio));
            int h = Math.min(source.getHeight(), Math.round(w / ratio));
            Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - w) / 2, (source.getHeight() - h) / 2, w, h);
            float scale = Math.min(1f, (float) args.getInt("com.yalantis.ucrop.MaxBitmapSize", Integer.MAX_VALUE) / Math.max(w, h));
            cropped = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(w * scale)), Math.max(1, Math.round(h * scale)), true);
            String format = args.getString("com.yalantis.ucrop.CompressionFormatName", Bitmap.CompressFormat.JPEG.name());
            try (OutputStream out = "file".equals(output.getScheme()) ? new java.io.FileOutputStream(output.getPath())
                    : requireContext().getContentResolver().openOutputStream(output)) {
                cropped.compress(Bitmap.CompressFormat.valueOf(format), args.getInt("com.yalantis.ucrop.CompressionQuality", 90), out);
            }
            data.putExtra("com.yalantis.ucrop.OutputUri", output);
            code = Activity.RESULT_OK;
        } catch (IOException | RuntimeException e) {
            data.putExtra("com.yalantis.ucrop.Error", e);
            code = RESULT_ERROR;
        }
        callback.loadingProgress(false);
        callback.onCropFinish(new UCropResult(code, data));
    }
}
