/*
 * Checks MainActivity's photo flow: the permission result, the capture intent, an upload that
 * fails while the server is down, a successful upload whose bytes match the file, the thumbnail
 * and full-size view, and linking the attachment to the deduction on save; it also checks that a
 * record with fjId loads the server image. takePhoto plays the camera: it reads the pending
 * capture request, writes a JPEG under external storage in photo/ with the Uri's last path segment
 * as name, and returns RESULT_OK. NATIVE graphics mode gives real bitmap encoding and decoding.
 */
package com.android.bossien.gdtql;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.android.bossien.gdtql.net.model.ItemsBean;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Map;

import plantserver.PlantServer;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoTest extends AppTestBase {

    /** Plays the camera app: writes a JPEG where the intent asks and answers RESULT_OK. */
    private static File takePhoto(MainActivity main) throws Exception {
        // Requires that the photo tap has started an activity for result; with none pending this
        // throws.
        Intent capture = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.android.bossien.gdtql.fileprovider", output.getAuthority());
        // The file path mirrors the FileProvider Uri, so the screen finds the JPEG where its
        // capture request pointed.
        File file = new File(Environment.getExternalStorageDirectory(), "photo/" + output.getLastPathSegment());
        Bitmap photo = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(90, 120, 60));
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result carries no data Intent, so the screen must rely on the Uri it sent.
        shadowOf(main).receiveResult(capture, Activity.RESULT_OK, null);
        return file;
    }

    @Test
    public void takesUploadsAndShowsAPhotoSavedWithTheDeductionAfterAFailedUpload() throws Exception {
        signIn("admin", "123456");
        MainActivity main = DeductionTest.openFromList("T001");
        tap(main, R.id.photo_btn);
        // The camera opens only when both are granted: the last screen asked for stays the request.
        int denied = PackageManager.PERMISSION_DENIED;
        // The camera is denied each time while storage is tried denied and then granted; in both
        // cases the toast shows and the request with code 1 stays the next one pending.
        for (int storage : new int[]{denied, PackageManager.PERMISSION_GRANTED}) {
            ShadowToast.reset();
            main.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                    new int[]{storage, denied});
            assertEquals("需要相机和存储权限", ShadowToast.getTextOfLatestToast());
            assertEquals(1, shadowOf(main).peekNextStartedActivityForResult().requestCode);
        }

        // With both permissions granted to the app, the next tap opens the camera without asking.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        tap(main, R.id.photo_btn);
        server.stop();
        takePhoto(main);
        waitFor(() -> ShadowToast.showedToast("上传图片失败"));
        // A failed upload leaves the photo view empty.
        assertNull(main.photoIv.getDrawable());

        server = new PlantServer(4031, PlantServer.DATA_FILE);
        signIn("admin", "123456");
        tap(main, R.id.photo_btn);
        File photo = takePhoto(main);
        waitFor(() -> "已存入相册".equals(ShadowToast.getTextOfLatestToast()));
        // The new attachment is the key other than the att-0001 already on the server.
        String attachment = null;
        for (Map.Entry<String, JsonElement> e : server.data().getAsJsonObject("attachments").entrySet()) {
            if (!e.getKey().equals("att-0001")) {
                attachment = e.getKey();
            }
        }
        assertArrayEquals(Files.readAllBytes(photo.toPath()), server.attachment(attachment));
        // The 640-pixel photo is shown 200 pixels wide, so the thumbnail is scaled down.
        assertEquals(200, ((BitmapDrawable) main.photoIv.getDrawable()).getBitmap().getWidth());
        // A copy with the same name is kept in the cache directory.
        assertTrue(new File(main.getCacheDir(), photo.getName()).length() > 0);

        tap(main, R.id.photo_iv);
        assertEquals(View.VISIBLE, main.big_photo_img.getVisibility());
        tap(main, R.id.big_photo_img);
        assertEquals(View.GONE, main.big_photo_img.getVisibility());

        DeductionTest.pick(main, R.id.koudun_type_et, 0);
        DeductionTest.pick(main, R.id.addr_et, 0);
        tap(main, R.id.save_btn);
        waitFor(main::isFinishing);
        JsonObject stored = server.data().getAsJsonObject("attachments").getAsJsonObject(attachment);
        // Saving the deduction links the uploaded attachment to it: the attachment's objectId
        // equals the new deduction's id.
        assertEquals(DeductionTest.deductionOf(server, "T001").get("id").getAsString(), stored.get("objectId").getAsString());
    }

    @Test
    public void aRecordWithAnAttachmentShowsTheServerImage() {
        signIn("admin", "123456");
        ItemsBean record = new ItemsBean();
        record.setId("T003");
        // att-0001 is an attachment the server already holds; the screen loads it asynchronously,
        // hence the wait.
        record.setFjId("att-0001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("chooseModel", record)).setup().get();
        waitFor(() -> main.photoIv.getDrawable() != null);
        assertNotNull(main.photoIv.getDrawable());
    }
}
