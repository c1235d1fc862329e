/*
 * Lets processes share Bundles by key through ContentResolver.call on this provider, which
 * forwards "get", "put" and "remove" to the SharedObjectStore singleton of the process hosting it.
 * The standard query, insert, update, delete and type methods are stubs that return null or 0.
 */
package cn.syvofen.support.base.multiprocess;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.SharedObjectStore;

public class KShareObjProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        return true;
    }

    @Nullable
    @Override
    public Bundle call(@NonNull String method, @Nullable String key, @Nullable Bundle extras) {
        // A call with no method name or no key does nothing and returns null.
        if (TextUtils.isEmpty(method) || TextUtils.isEmpty(key)) {
            return null;
        }
        // This empty Bundle is what "put" and any unrecognised method name return; only "get" and
        // "remove" replace it with the store's result.
        Bundle result = new Bundle();
        if ("get".equals(method)) {
            result = SharedObjectStore.getInstance().get(key);
        } else if ("put".equals(method)) {
            SharedObjectStore.getInstance().put(key, extras);
        } else if ("remove".equals(method)) {
            result = SharedObjectStore.getInstance().remove(key);
        }
        return result;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection,
                        @Nullable String selection, @Nullable String[] selectionArgs,
                        @Nullable String sortOrder) {
        return null;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection,
                      @Nullable String[] selectionArgs) {
        return 0;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection,
                      @Nullable String[] selectionArgs) {
        return 0;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }
}
