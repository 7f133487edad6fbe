package com.elmelor.http;

import android.content.pm.PackageInfo;

import com.dranevex.lm.smscrawler.util.AES.AESUtils;
import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.data.LastingSharedPref;
import com.elmelor.entity.requestobject.DKRealNameAuthReqObj;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The request fields as the app builds them: each encrypted field, + written as *, decodes to the JSON meant. */
@RunWith(RobolectricTestRunner.class)
public class ParamsBuilderTest {

    @Test
    public void requestFieldsDecodeToTheJsonTheAppMeant() throws Exception {
        DkHelperAppaction app = DkHelperAppaction.getInstance();
        LastingSharedPref.getInstance(app).setLandCredentials("tok-1", "13800000000");
        DKRealNameAuthReqObj obj = new DKRealNameAuthReqObj();
        obj.setName("孙八");  // its ciphertext holds a '+'
        obj.setIdNumber("11010519491231002X");

        Map<String, String> form = ParamsBuilder.buildParams(obj);
        assertEquals("1", form.get("ase"));
        assertEquals("tok-1", form.get("token"));
        String content = form.get("content");
        assertTrue(content, content.contains("*") && !content.contains("+"));
        assertEquals(new JsonParser().parse("{\"idNumber\":\"11010519491231002X\",\"name\":\"孙八\"}"), decode(content));

        PackageInfo pkg = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        JsonObject application = decode(form.get("application"));
        assertEquals(String.valueOf(pkg.versionCode), application.get("appCode").getAsString());
        assertEquals(pkg.versionName, application.get("appName").getAsString());
        assertEquals(app.getPackageName(), application.get("pkgResource").getAsString());
        assertEquals("android", decode(form.get("mechine")).get("plateform").getAsString());

        // no request object: the common fields still go, content is null
        Map<String, String> bare = ParamsBuilder.buildParams(null);
        assertTrue(bare.containsKey("content"));
        assertNull(bare.get("content"));
        assertFalse(bare.get("application").contains("+"));
    }

    private static JsonObject decode(String field) {
        return new JsonParser().parse(AESUtils.decrypt(field.replace("*", "+"))).getAsJsonObject();
    }
}
