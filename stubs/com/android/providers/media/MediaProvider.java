// Stand-in for Android's media provider (authority "media"), which Robolectric lacks: it keeps the
// rows given to insert and answers for content://media/external/images/media/<id> from the file.
package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public class MediaProvider extends ContentProvider {

	private final List<ContentValues> mRows = new ArrayList<ContentValues>();

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		mRows.add(new ContentValues(values));
		return ContentUris.withAppendedId(uri, mRows.size());
	}

	/** The row that the uri names, or null, as for the collection itself. */
	private ContentValues row(Uri uri) {
		String id = uri.getLastPathSegment();
		int index = id != null && id.matches("\\d+") ? Integer.parseInt(id) - 1 : -1;
		return index >= 0 && index < mRows.size() ? mRows.get(index) : null;
	}

	/** The file path of the row that the uri names, or null. */
	private String path(Uri uri) {
		ContentValues row = row(uri);
		return row == null ? null : row.getAsString(MediaStore.Images.Media.DATA);
	}

	@Override
	public String getType(Uri uri) {
		String path = path(uri);
		return path == null ? null : URLConnection.guessContentTypeFromName(path);
	}

	/** One row with the asked columns for a known uri, ORIENTATION in degrees from the file's EXIF. */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		// Selection, selectionArgs and sortOrder are ignored here, unlike Android's media
		// provider, which filters and orders by them; a null projection makes MatrixCursor throw,
		// where Android returns all columns.
		MatrixCursor cursor = new MatrixCursor(projection);
		ContentValues row = row(uri);
		if (row != null) {
			Object[] columns = new Object[projection.length];
			for (int i = 0; i < projection.length; i++) {
				columns[i] = projection[i].equals(MediaStore.Images.ImageColumns.ORIENTATION)
						? degrees(row.getAsString(MediaStore.Images.Media.DATA)) : row.get(projection[i]);
			}
			cursor.addRow(columns);
		}
		return cursor;
	}

	private static int degrees(String path) {
		try {
			switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			default:
				return 0;
			}
		} catch (IOException e) {
			return 0;
		}
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		String path = path(uri);
		if (path == null) {
			throw new FileNotFoundException(uri.toString());
		}
		return ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.parseMode(mode));
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		// Always throws here, where Android's media provider changes the matching rows; delete
		// below does the same.
		throw new UnsupportedOperationException();
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException();
	}
}
