package app.content;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.soltator.CoreApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageCompressor {
    /**
     * Holds the path of the file chosen for upload; quality is not kept.
     */
    public static class CompressedFile {
        public String path;

        public CompressedFile(String path, int quality) {
            this.path = path;
        }
    }

    /**
     * Compress image to a JPEG temp file
     * @param path Path to original file
     * @param quality JPEG quality (0-100)
     * @return Temp file, or null if the image could not be decoded or the temp file not created
     */
    public static File compressImage(String path, int quality){
        Bitmap bm;
        File out;
        try {
            // Decoding first means a path that is not an image returns null before any temp file
            // is created.
            bm = BitmapFactory.decodeFile(path);
            if (bm == null) {
                return null;
            }
            // Every call leaves a new temp file in the cache dir, including during each step of
            // the quality search.
            out = File.createTempFile("temp", ".jpg", CoreApplication.instance.getCacheDir());
        } catch (Exception e) {
            return null;
        }
        try (FileOutputStream fos = new FileOutputStream(out)) {
            if (!bm.compress(Bitmap.CompressFormat.JPEG, quality, fos)) {
                throw new IOException("JPEG compression failed");
            }
            fos.flush();
        } catch (Exception e) {
            // If writing failed the temp file is deleted and null is returned
            out.delete();
            out = null;
        }
        try {
            // After recycle the bitmap's pixels are released, so bm must not be used again.
            bm.recycle();
            return out;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Compress image to at most 1MB
     *
     * @param pathToImage Path to original image
     * @return Copy of the compressed image in the cache folder, or null if it could not be created
     */
    public static File compressForUpload(String pathToImage) {
        // Init variables
        FileInputStream fis = null;
        FileOutputStream fos = null;
        File compressed = null;

        // Get file size in bytes
        long fileSize = new File(pathToImage).length();

        // Check if image needs to be compressed
        int quality;
        final long maxFileSize = 1048576; // 1 MB in bytes
        CompressedFile cFile;
        // Files at or under the limit are copied unchanged, without re-encoding.
        if (fileSize > maxFileSize) {

            // Do a search for the quality that compresses image to max 1 MB.
            // Does a binary search for the quality number, between 10 and 100
            int[] q_range = {10, 100};
            File best = new File(pathToImage);
            // 0 means no quality has been tested yet.
            quality = 0;

            // Example: 10..100 tests 55; too big gives 10..55 and tests 32; fits gives 32..55 and
            // tests 43, and so on until the midpoint equals a bound.
            while(q_range[0] < q_range[1]) {

                // Test the center point (q_test)
                int q_test = (q_range[0] + q_range[1])/2;

                // Test for rounding error or equal q value
                if(q_test == q_range[0] || q_test == q_range[1]) {

                    //Only compress again if the last tested quality was higher
                    if(q_test < quality) {
                        File retry = compressImage(pathToImage, q_test);
                        if (retry != null) {
                            if (!best.getPath().equals(pathToImage)) best.delete();
                            best = retry;
                            quality = q_test;
                        }
                    }
                    break;
                }

                // Compress and get new file
                File testFile = compressImage(pathToImage, q_test);

                //Check if compression worked
                if(testFile == null) {
                    // A failed compression is treated like an oversized result and the search
                    // moves down.
                    q_range[1] = q_test;
                    continue;
                }

                //Select correct interval to look in next
                if (testFile.length() > maxFileSize) {
                    q_range[1] = q_test;
                } else {
                    q_range[0] = q_test;
                }
                quality = q_test;
                // best is always the latest test, which may still exceed the limit, so its size is
                // checked again after the loop.
                if (!best.getPath().equals(pathToImage)) best.delete();
                best = testFile;
            }
            CoreApplication.instance.log("Post user story quality: " + quality);

            // Get the path to the best quality file
            if (!best.getPath().equals(pathToImage)) compressed = best;
            pathToImage = best.getPath();
            fileSize = new File(pathToImage).length();
            if (fileSize > maxFileSize) {
                CoreApplication.instance.log("File size for story upload larger than limit of: " + maxFileSize);
                // With a null result the copy below fails on the null path and the method returns
                // null.
                cFile = null;
            } else {
                cFile = new CompressedFile(pathToImage, quality);
            }
        }
        else {
            CoreApplication.instance.log("Post user story quality: 100");
            quality = 100;
            cFile = new CompressedFile(pathToImage, quality);
        }

        // The CompressedFile holds the path to the compressed image, or is null if it is still too large
        String filePath = cFile != null ? cFile.path : null;
        File tempFile = null;

        // Copy temp image file to new permanent temp image file
        try {

            fis = new FileInputStream(filePath);

            tempFile = File.createTempFile("temp", ".jpg", CoreApplication.instance.getCacheDir());
            fos = new FileOutputStream(tempFile);
            byte[] buffer = new byte[1024];
            int len;
            // read returns -1 at end of file, which ends the loop.
            while ((len = fis.read(buffer, 0, 1024)) >= 0) {
                fos.write(buffer, 0, len);
            }

        } catch (Exception e) {
            if (tempFile != null) tempFile.delete();
            tempFile = null;
        } finally {
            if (fis != null) {
                try { fis.close(); } catch (IOException ex) { }
            }
            if (fos != null) {
                try { fos.close(); } catch (IOException ex) { }
            }
        }

        if (compressed != null) compressed.delete();

        // Return the temp file object
        return tempFile;
    }
}
