/*
 * Calls the provider through ContentResolver.call on its content URI, passing the method name, the
 * key as the argument and a Bundle as extras. The first test traces put, get and remove on one
 * key. The second checks the answers to missing or unknown input.
 */
package cn.syvofen.support.base.multiprocess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Objects shared across processes through the manifest's provider. */
@RunWith(RobolectricTestRunner.class)
public class KShareObjProviderTest {
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
    private final Uri uri = Uri.parse("content://com.mopub.ad.gtd.shareobj");

    @Test
    public void objectsArePutReadAndRemoved() {
        Bundle value = new Bundle();
        value.putString("v", "1");
        // put answers with an empty Bundle, not the previous value; remove returns the stored
        // bundle, after which get gives null.
        assertTrue(resolver.call(uri, "put", "shared", value).isEmpty());
        assertEquals("1", resolver.call(uri, "get", "shared", null).getString("v"));
        assertEquals("1", resolver.call(uri, "remove", "shared", null).getString("v"));
        assertNull(resolver.call(uri, "get", "shared", null));
    }

    @Test
    public void missingMethodOrKeyGivesNullAndUnknownMethodsNothing() {
        Bundle value = new Bundle();
        value.putString("v", "1");
        // An empty method name or a null key gives null. An unknown method name gives an empty
        // Bundle and stores nothing, as the get that follows shows.
        assertNull(resolver.call(uri, "", "kept", value));
        assertNull(resolver.call(uri, "put", null, value));
        assertTrue(resolver.call(uri, "store", "kept", value).isEmpty());
        assertNull(resolver.call(uri, "get", "kept", null));
    }
}
