/*
 * Static helpers that turn what a caller stores into something a view can load: a resource name
 * into a drawable id, and a picked media URI into a file path.
 */
package fakecall.app.core.common;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * The app's helpers for pictures and videos.
 */
public class MediaUtils {

    /** The drawable id of a resource name, as the built-in callers store their pictures; 0 if none. */
    public static int getDrawableId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    /** The file path of a picked image or video: a content URI's file, else the URI's path. */
    public static String getPath(Context context, Uri uri) {
        // Only content URIs go through the content resolver; file URIs, and content rows without a
        // DATA value, fall through to uri.getPath(), so a file URI for /sdcard/picked.png yields
        // /sdcard/picked.png.
        if ("content".equals(uri.getScheme())) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null) {
                try {
                    String path = cursor.moveToFirst() ? cursor.getString(0) : null;
                    if (path != null) {
                        return path;
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        return uri.getPath();
    }
}
