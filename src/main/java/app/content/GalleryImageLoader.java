/*
 * On a background thread, queries every image in the external media store, newest taken first. It
 * turns each row into an Img holding a content URI, the file path and a month-and-year label. The
 * list is kept in images and also returned as the task's result.
 */
package app.content;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.soltator.models.Img;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Loads all images of the external media store, newest first.
 */
public class GalleryImageLoader extends AsyncTask
{

	/**
	 * Of these columns, only DATA, _ID and DATE_TAKEN are read below.
	 */
	public static String[] PROJECTION = {MediaStore.Images.ImageColumns.DATA,
											MediaStore.Images.ImageColumns._ID,
											MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
											MediaStore.Images.ImageColumns.BUCKET_ID,
											MediaStore.Images.Media.DATE_TAKEN,
											MediaStore.Images.Media.DATE_ADDED,
											MediaStore.Images.Media.DATE_MODIFIED};


	public static Uri IMAGE_URI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
	public static String SORT_ORDER = MediaStore.Images.Media.DATE_TAKEN + " DESC";


	/**
	 * Filled by doInBackground and returned as its result.
	 */
	public ArrayList<Img> images = new ArrayList<>();

	public Context context;

	public GalleryImageLoader(Context context)
	{
		this.context = context;
	}

	@Override
	public Object doInBackground(Object[] params)
	{

		ContentResolver contentResolver = context.getContentResolver();

		Cursor cursor = contentResolver.query(IMAGE_URI,
				PROJECTION,
				null,
				null,
				SORT_ORDER);

		// A null cursor returns the list empty.
		if (cursor != null)
		{

			// A fixed English locale keeps month names the same whatever the device language,
			// giving a full month name and a four-digit year.
			SimpleDateFormat formatter = new SimpleDateFormat("MMMM yyyy", Locale.ENGLISH);

			int datetakenColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN);
			int pathColumn = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
			int idColumn = cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID);


			while (cursor.moveToNext())
			{
				int id = cursor.getInt(idColumn);
				// The row id is appended to the external content URI, so a row with id 42 yields
				// that URI followed by /42.
				Uri contentUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id);

				//Format time stamp
				Calendar calendar = Calendar.getInstance();
				calendar.setTimeInMillis(cursor.getLong(datetakenColumn));

				String timeStamp = formatter.format(calendar.getTime());

				Img obj_model = new Img("", contentUri.toString(), cursor.getString(pathColumn), timeStamp);
				images.add(obj_model);
			}
			// The cursor is closed only after every row has been read.
			cursor.close();
		}

		return images;
	}
}
