/*
 * Pins the phone-number check, the mapping of a file extension through a JSON classification
 * stored with CacheUtils, and the building of full server URLs from attachment paths.
 */
package com.valvinor.moushi.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valvinor.moushi.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the screens rest on: phone numbers, file types, attachment URLs. */
@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {

    @Test
    public void phoneNumbers() {
        assertTrue(CommonUtils.isPhoneNumber("13800000001"));
        assertTrue(CommonUtils.isPhoneNumber("18912345678"));
        // A number starting with 12 fails while 13 and 18 pass, so the second digit is checked;
        // ten digits and the empty string fail.
        assertFalse(CommonUtils.isPhoneNumber("12800000001"));
        assertFalse(CommonUtils.isPhoneNumber("1380000000"));
        assertFalse(CommonUtils.isPhoneNumber(""));
    }

    @Test
    public void fileTypeFollowsTheCachedClassification() {
        // The classification is written to the cache before any lookup; each key lists lowercase
        // extensions.
        CacheUtils.writeCache(MyApplication.appContext, "cache_file_type", "all_file_type.json",
                "{\"audio\":[\"mp3\"],\"cad\":[\"dwg\"],\"excel\":[\"xlsx\"],\"image\":[\"jpg\",\"png\"],\"pdf\":[\"pdf\"],"
                        + "\"ppt\":[\"pptx\"],\"video\":[\"mp4\"],\"vr\":[\"vr\"],\"word\":[\"docx\"]}");
        // JPG matches jpg, so the lookup ignores case, and the result is the matching key
        // upper-cased: image gives IMAGE.
        assertEquals("IMAGE", CommonUtils.getFileType(MyApplication.appContext, "JPG"));
        assertEquals("VIDEO", CommonUtils.getFileType(MyApplication.appContext, "mp4"));
        assertEquals("CAD", CommonUtils.getFileType(MyApplication.appContext, "dwg"));
        // An extension that no key lists gives the empty string, not null.
        assertEquals("", CommonUtils.getFileType(MyApplication.appContext, "zip"));
    }

    @Test
    public void attachmentPathsBecomeServerUrls() {
        // A relative path gets the test server base plus /api, with or without a leading slash,
        // while a full http URL is returned as it is.
        assertEquals("https://test.appserver.example/api/files/a.jpg", CommonUtils.buildApiUrl("/files/a.jpg"));
        assertEquals("https://test.appserver.example/api/files/a.jpg", CommonUtils.buildApiUrl("files/a.jpg"));
        assertEquals("http://127.0.0.1:8080/files/a.jpg", CommonUtils.buildApiUrl("http://127.0.0.1:8080/files/a.jpg"));
    }
}
