/*
 * Read-only content provider that returns one canvas element as a JSON cursor, found by the
 * numeric id at the end of the URI. It reads through a StorageReader from the stroke and
 * stroke-point providers' URIs. A type 0 row is combined with the point blob found by its point
 * UUID; a type 1 row uses only its bounds. Insert, update and delete change nothing. The reader
 * and the URI matcher are created in onCreate, and the other methods depend on them.
 */
package com.galvivel.app.coto.note.plus.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import com.galvivel.lib.coto.note.util.JsonCursor;
import com.galvivel.lib.coto.note.model.CanvasElement;
import com.galvivel.lib.coto.note.model.StrokeJson;
import com.galvivel.lib.coto.note.model.StrokeRecord;
import com.galvivel.lib.coto.note.storage.StorageReader;

public class CopyStrokeContentProvider extends ContentProvider {
    public static String authority = "com.galvivel.app.coto.note.plus.provider.copystroke";
    public static Uri contentUri =
            Uri.parse("content://" + authority + "/" + "copy_stroke_storage");

    private
    UriMatcher uriMatcher;

    private
    StorageReader storage;

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        StringBuilder sb;
        // Code 1 is the collection path and code 2 a path with a numeric id, as registered in
        // onCreate.
        if( uriMatcher.match(uri)==1 ){
            sb = new StringBuilder("vnd.android.cursor.dir/");
        }else if( uriMatcher.match(uri)==2 ){
            sb = new StringBuilder("vnd.android.cursor.item/");
        }else{
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return sb.append(authority).toString();
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        storage = new StorageReader(getContext());
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI(authority, "copy_stroke_storage", 1);
        uriMatcher.addURI(authority, "copy_stroke_storage/#", 2);
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The id comes straight from the second path segment: .../copy_stroke_storage/42 gives 42.
        // The matcher isn't consulted, so a URI without that segment throws
        // IndexOutOfBoundsException, and a non-numeric segment throws NumberFormatException.
        long id = Long.parseLong(uri.getPathSegments().get(1));
        Uri strokeUri = StrokeContentProvider.contentUri;
        Uri ptsUri = StrokePtsContentProvider.contentUri;

        StrokeJson strokeJson = null;
        Integer type = storage.queryStrokeType(strokeUri, id);
        if( type!=null ){
            // 0: 点列を持つストローク, 1: それ以外の要素
            if( type.intValue()==0 ){
                StrokeRecord stroke = storage.queryStroke(strokeUri, id);
                if( stroke!=null ){
                    byte[] pts = storage.queryPts(ptsUri, stroke.getPtsUuid());
                    if( pts!=null ){
                        strokeJson = new StrokeJson(stroke, pts);
                    }
                }
            }else if( type.intValue()==1 ){
                CanvasElement element = storage.queryBounds(strokeUri, id);
                if( element!=null ){
                    strokeJson = new StrokeJson(element);
                }
            }
        }

        // A missing row, missing points or an unknown type all end here and are reported as an
        // unknown URI.
        if (strokeJson==null) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        } else {
            return new JsonCursor(strokeJson);
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }


}
