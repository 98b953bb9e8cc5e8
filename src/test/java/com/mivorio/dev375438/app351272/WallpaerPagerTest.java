/*
 * Drives WallpaerPagerActivity directly with an intent holding pos and a list of URLs served by an
 * in-process HTTP server, so image loads, downloads, shares and wallpaper setting go over a real
 * local socket. Each test opens the pager, waits by turns of idling the main looper and sleeping
 * until a condition holds, then checks the pages shown, toasts, dialogs, started intents or files
 * under external storage. Native graphics mode makes decoded bitmaps hold real pixels, which the
 * colour checks read. The last test checks that TedPermission's provider and asking activity
 * resolve from the manifest.
 */
package com.mivorio.dev375438.app351272;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermissionActivity;
import com.gun0912.tedpermission.normal.TedPermission;
import com.gun0912.tedpermission.provider.TedPermissionProvider;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/** The pager, fed with images that this test serves from 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaerPagerTest {
    /**
     * Three distinct opaque ARGB values; the served image /wolfN.jpg is filled with COLOURS[N].
     */
    private static final int[] COLOURS = {0xFFFF0000, 0xFF00FF00, 0xFF0000FF};
    private HttpServer server;

    /** /wolfN.jpg is a JPEG in COLOURS[N], /text is a page that is no image, the rest is 404. */
    @Before
    public void serveImages() throws Exception {
        // Port 0 lets the system choose a free port, which url reads back from the bound address;
        // a backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // By default the body is the text, with status 200 for /text and 404 for any other
            // path; only a wolf path replaces both.
            byte[] body = "not an image".getBytes();
            int status = path.equals("/text") ? 200 : 404;
            if (path.matches("/wolf[0-2]\\.jpg")) {
                BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
                Graphics graphics = image.getGraphics();
                // charAt(5) is the digit after /wolf, so /wolf2.jpg picks COLOURS[2]; the regex
                // above already limits that digit to 0 to 2.
                graphics.setColor(new Color(COLOURS[path.charAt(5) - '0']));
                graphics.fillRect(0, 0, 40, 30);
                ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
                // JPEG is lossy, so decoded pixels only come close to the fill colour, which is
                // why centreColour masks the low bits.
                ImageIO.write(image, "jpg", jpeg);
                body = jpeg.toByteArray();
                status = 200;
            }
            // The length is the exact body size, so the client gets a fixed-length response;
            // leaving the try closes the body stream, which ends the exchange.
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        // A delay of 0 stops the server at once, without waiting for exchanges still in progress.
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /**
     * Sends the same two extras the grid's adapter sends, pos and list, with each path turned into
     * a full local URL.
     */
    private WallpaerPagerActivity openPager(int pos, String... paths) {
        ArrayList<String> list = new ArrayList<>();
        for (String path : paths) {
            list.add(url(path));
        }
        Intent intent = new Intent().putExtra("pos", pos).putStringArrayListExtra("list", list);
        return Robolectric.buildActivity(WallpaerPagerActivity.class, intent).setup().get();
    }

    /** Runs the main looper, and the time that it waits on, until the condition holds. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The loop runs at most 200 rounds: 20 s of looper time in 100 ms steps plus at least 5 s
        // of real sleep in total before it fails. The sleep gives the server and loader threads
        // real time to progress.
        for (int i = 0; i < 200; i++) {
            // idleFor advances the paused main looper's clock and runs everything that falls due,
            // including delayed posts.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(25);
        }
        fail("timed out");
    }

    private static int centreColour(ImageView image) {
        Drawable drawable = image.getDrawable();
        if (!(drawable instanceof BitmapDrawable)) {
            // A drawable that is not a bitmap, or none at all, gives 0, which matches no expected
            // colour, so such a page counts as not yet loaded.
            return 0;
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        // ORing with 0x0F0F0F sets the low four bits of each colour channel, so small JPEG errors
        // vanish. For example, a decoded 0xFFFE0102 becomes 0xFFFF0F0F, the same as COLOURS[0]
        // ORed with 0x0F0F0F.
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2) | 0x0F0F0F;
    }

    private static Set<Integer> shownColours(ViewPager pager) {
        Set<Integer> colours = new HashSet<>();
        // ViewPager keeps as children only the pages within its offscreen limit of the current
        // page. With three pages, the default limit of one and the pager on page 1, all three
        // pages are laid out.
        for (int i = 0; i < pager.getChildCount(); i++) {
            colours.add(centreColour(pager.getChildAt(i).findViewById(R.id.simpleImage)));
        }
        return colours;
    }

    private static List<File> files(String folder) {
        File[] files = new File(Environment.getExternalStorageDirectory(), folder).listFiles();
        // listFiles gives null when the folder does not exist, which is read here as no files.
        return files == null ? List.of() : Arrays.asList(files);
    }

    @Test
    public void pagerOpensOnPosAndSwipesThroughTheServedImages() throws Exception {
        ViewPager pager = openPager(1, "/wolf0.jpg", "/wolf1.jpg", "/wolf2.jpg")
                .findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        Set<Integer> expected = new HashSet<>();
        for (int colour : COLOURS) {
            expected.add(colour | 0x0F0F0F);
        }
        // Comparing sets of masked colours ignores page order; the wait ends only when all three
        // images have decoded on their pages.
        waitFor(() -> shownColours(pager).equals(expected));
        pager.setCurrentItem(2);
        // setCurrentItem(2) is checked only for the index, since page 2 was already laid out.
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void failedLoadSaysSoAndHidesTheImageAndButtons() throws Exception {
        // /missing.jpg is answered with 404, so the load on the only page fails.
        View page = ((ViewPager) openPager(0, "/missing.jpg").findViewById(R.id.viewPager)).getChildAt(0);
        TextView loading = page.findViewById(R.id.textLoading);
        waitFor(() -> loading.getText().toString().startsWith("The image failed to load."));
        for (int id : new int[] {R.id.simpleImage, R.id.download, R.id.share, R.id.set_wallpaper}) {
            // The check expects INVISIBLE exactly, so GONE would fail it.
            assertEquals(View.INVISIBLE, page.findViewById(id).getVisibility());
        }
    }

    @Test
    public void downloadSavesADecodableJpegUnderDownload() throws Exception {
        ViewPager pager = openPager(0, "/wolf0.jpg").findViewById(R.id.viewPager);
        pager.getChildAt(0).findViewById(R.id.download).performClick();
        // The wait ends on the success toast, which must come only after the file is written.
        waitFor(() -> "Successfully saved".equals(ShadowToast.getTextOfLatestToast()));
        List<File> saved = files("Download");
        assertEquals(1, saved.size());
        // The name must be img, then digits, then .jpg, for example img1234.jpg.
        assertTrue(saved.get(0).getName().matches("img\\d+\\.jpg"));
        Bitmap bitmap = BitmapFactory.decodeFile(saved.get(0).getPath());
        // A width of 40 matches the served 40 by 30 image, so the file holds the picture and not
        // some other body.
        assertEquals(40, bitmap.getWidth());
    }

    @Test
    public void urlThatServesNoImageDismissesTheDialogAndSaysSo() throws Exception {
        // /text answers 200 with a body that is not an image, so the request succeeds but no
        // picture is obtained.
        ViewPager pager = openPager(0, "/text").findViewById(R.id.viewPager);
        pager.getChildAt(0).findViewById(R.id.download).performClick();
        // The progress dialog must already be showing right after the click, before the looper is
        // idled.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        waitFor(() -> !progress.isShowing());
        assertEquals("Unable to download the image.", ShadowToast.getTextOfLatestToast());
        // Nothing may be written under Download when the body is not an image.
        assertTrue(files("Download").isEmpty());
    }

    @Test
    public void shareOffersTheSavedJpegThroughTheFileProvider() throws Exception {
        WallpaerPagerActivity activity = openPager(0, "/wolf1.jpg");
        ((ViewPager) activity.findViewById(R.id.viewPager)).getChildAt(0).findViewById(R.id.share).performClick();
        // peekNextStartedActivity leaves the intent queued, so the next line can still take it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Select", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        // The stream must be a content URI under the authority made of the application ID plus
        // .provider, and exactly one copy is expected under Pictures/Share.
        assertEquals(BuildConfig.APPLICATION_ID + ".provider", uri.getAuthority());
        assertEquals(1, files("Pictures/Share").size());
    }

    @Test
    public void setWallpaperInsertsIntoTheMediaStoreAndOffersAttachData() throws Exception {
        WallpaerPagerActivity activity = openPager(0, "/wolf2.jpg");
        ((ViewPager) activity.findViewById(R.id.viewPager)).getChildAt(0)
                .findViewById(R.id.set_wallpaper).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals("Set as:", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // The data must be a content URI in the media store, not a file path.
        assertTrue(attach.getData().toString().startsWith("content://media/"));
    }

    @Test
    public void storeLinkBannerAndBack() throws Exception {
        WallpaerPagerActivity activity = openPager(0, "/wolf0.jpg");
        activity.findViewById(R.id.textButton2).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("com.android.vending", store.getPackage());

        int spacer = activity.findViewById(R.id.spaceAdFullWallpaper).getLayoutParams().height;
        assertTrue(spacer > 0);
        // The spacer must be as tall as the banner, the same rule the grid keeps.
        assertEquals(spacer, activity.findViewById(R.id.adContainerView).getHeight());

        activity.findViewById(R.id.linerImageBack).performClick();
        assertTrue(activity.isFinishing());
    }

    /** The buttons ask through TedPermission only up to Android 11; its parts are in the manifest. */
    @Test
    public void tedPermissionFindsItsProviderAndActivityInTheManifest() throws Exception {
        // setupContentProvider creates and attaches the provider under the given authority, as the
        // system does at process start.
        Robolectric.setupContentProvider(TedPermissionProvider.class,
                BuildConfig.APPLICATION_ID + ".tedpermissionprovider");
        // Both callbacks are empty, because only the start of the asking activity is checked.
        TedPermission.create().setPermissionListener(new PermissionListener() {
            @Override
            public void onPermissionGranted() {
            }

            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {
            }
        }).setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE).check();
        // The intent is read from the application's shadow, where check records the start of
        // TedPermissionActivity.
        Intent ask = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TedPermissionActivity.class.getName(), ask.getComponent().getClassName());
        // A non-zero theme means the manifest entry for the activity resolves and gives it a
        // theme.
        assertTrue(RuntimeEnvironment.getApplication().getPackageManager()
                .getActivityInfo(ask.getComponent(), 0).theme != 0);
    }
}
