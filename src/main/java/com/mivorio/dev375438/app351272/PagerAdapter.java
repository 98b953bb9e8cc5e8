/*
 * Supplies ViewPager pages for WallpaerPagerActivity, one per image URL in allImageList, each
 * showing the image through Glide with download, share and set-wallpaper buttons. On Android 11
 * and below each button first asks for write-external-storage permission through TedPermission; on
 * newer versions it calls its action directly. All three actions follow one pattern: show a
 * non-cancelable ProgressDialog, then fetch and decode the bitmap on a shared three-thread pool
 * and do the storage work there, and finally post the dismissal and any Toast back to the main
 * looper. Download writes a JPEG under Download, share writes one under Pictures/Share and sends
 * it through a FileProvider URI, and set-wallpaper inserts the bitmap into MediaStore and offers
 * it to an attach-data chooser.
 */
package com.mivorio.dev375438.app351272;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.normal.TedPermission;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PagerAdapter extends androidx.viewpager.widget.PagerAdapter {
    /**
     * Serves as the context for inflation, Glide, dialogs, Toasts, the content resolver and
     * activity starts, and its main looper receives every posted UI update.
     */
    WallpaerPagerActivity wallpaerPagerActivity;

    /**
     * The list is kept by reference, not copied; getCount and every page read it, so its size
     * decides how many pages the pager shows.
     */
    ArrayList<String> allImageList;

    /**
     * At most three image fetches run at once, and further clicks wait in the pool's queue.
     */
    final ExecutorService executorService = Executors.newFixedThreadPool(3);

    public PagerAdapter(WallpaerPagerActivity wallpaerPagerActivity, ArrayList<String> allImageList) {
        this.allImageList = allImageList;
        this.wallpaerPagerActivity = wallpaerPagerActivity;
    }

    @Override
    public int getCount() {
        return allImageList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Each page's key object is its root view, as instantiateItem returns it, so an identity
        // comparison is enough.
        return view == object;
    }

    @SuppressLint("CheckResult")
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, @SuppressLint("RecyclerView") final int position) {


        // Inflated with attachToRoot false and then added to the container explicitly below, since
        // the adapter itself must add the page view.
        View view = LayoutInflater.from(wallpaerPagerActivity).inflate(R.layout.pager_adapter_item, container, false);

        final ImageView download = view.findViewById(R.id.download);
        final ImageView simpleImg = view.findViewById(R.id.simpleImage);
        final ImageView share = view.findViewById(R.id.share);
        final ImageView setwallpaper = view.findViewById(R.id.set_wallpaper);
        final TextView textLoading = view.findViewById(R.id.textLoading);

        // The loading drawable shows until Glide delivers. On failure the listener hides the image
        // and all three buttons and leaves only the message; returning false from both callbacks
        // lets Glide finish its normal handling of the target.
        Glide.with(wallpaerPagerActivity)
                .load(allImageList.get(position))
                .placeholder(R.drawable.loading)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        textLoading.setText("The image failed to load.\nWe apologize :(");
                        download.setVisibility(View.INVISIBLE);
                        share.setVisibility(View.INVISIBLE);
                        setwallpaper.setVisibility(View.INVISIBLE);
                        simpleImg.setVisibility(View.INVISIBLE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                   DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                }).into(simpleImg);

        // Storage permission is only requested up to Android 11
        download.setOnClickListener(v -> {
            // The position is captured per page, so each button acts on the URL of the page it was
            // created for, read from the list at click time.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
                TedPermission.create().setPermissionListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        downloadImage(allImageList.get(position));
                    }

                    @Override
                    public void onPermissionDenied(List<String> deniedPermissions) {
                        Toast.makeText(wallpaerPagerActivity, "Permission denied. Unable to download the image.", Toast.LENGTH_SHORT).show();
                    }
                })
                        .setDeniedMessage(Html.fromHtml("<b>Permissions Required</b><br/><br/>If you deny this permission, you will not be able to download images. Please enable permissions in settings."))
                        .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .check();
            } else downloadImage(allImageList.get(position));
        });

        // Same permission flow as download, but with the share action and its own messages.
        share.setOnClickListener(v -> {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
                TedPermission.create().setPermissionListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        shareImage(allImageList.get(position));
                    }

                    @Override
                    public void onPermissionDenied(List<String> deniedPermissions) {
                        Toast.makeText(wallpaerPagerActivity, "Permission denied. Unable to share the image.", Toast.LENGTH_SHORT).show();
                    }
                })
                        .setDeniedMessage(Html.fromHtml("<b>Permissions Required</b><br/><br/>If you deny this permission, you will not be able to share images. Please enable permissions in settings."))
                        .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .check();
            } else shareImage(allImageList.get(position));
        });

        // Same permission flow again; on API 30 and below even the MediaStore insert waits for
        // this grant.
        setwallpaper.setOnClickListener(v -> {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
                TedPermission.create().setPermissionListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        setWallpaper(allImageList.get(position));
                    }

                    @Override
                    public void onPermissionDenied(List<String> deniedPermissions) {
                        Toast.makeText(wallpaerPagerActivity, "Permission denied. Unable to set wallpaper.", Toast.LENGTH_SHORT).show();
                    }
                })
                        .setDeniedMessage(Html.fromHtml("<b>Permissions Required</b><br/><br/>If you deny this permission, you will not be able to set wallpapers. Please enable permissions in settings."))
                        .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .check();
            } else setWallpaper(allImageList.get(position));
        });


        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the same view that instantiateItem returned as the key object.
        container.removeView((View) object);
    }

    /**
     * Downloads the image, re-encodes it as JPEG at quality 100, writes it under Download in
     * external storage and registers it with the media scanner. The dialog is shown only if the
     * activity is not finishing, but it is dismissed on every path while the activity lives.
     */
    private void downloadImage(String imageLink) {
        ProgressDialog progressDialog = new ProgressDialog(wallpaerPagerActivity);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Saving to the gallery...");

        if (!wallpaerPagerActivity.isFinishing()) {
            progressDialog.show();
        }

        executorService.execute(() -> {
            try {
                URL url = new URL(imageLink);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.connect();

                // decodeStream returns null when the data cannot be decoded as an image. compress
                // then throws, and the catch dismisses the dialog and says the download failed.
                Bitmap bitmap = BitmapFactory.decodeStream(urlConnection.getInputStream());
                // decodeStream has already read the whole stream, so the bitmap is in memory
                // before the connection is closed.
                urlConnection.disconnect();

                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // The image is re-encoded into memory at quality 100 so the file can be written in
                // one call. A source with transparency loses it, because JPEG has no alpha
                // channel.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);

                // The directory is the external storage root plus /Download/. mkdirs creates it if
                // missing, but its result is ignored, so a failure only shows later as an
                // exception from createNewFile or the stream.
                File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download/");
                // Names carry the current time in milliseconds, so saves made at different moments
                // get different files.
                String imgName = "img" + System.currentTimeMillis() + ".jpg";
                File outputFile = new File(file, imgName);

                file.mkdirs();
                outputFile.createNewFile();

                // try-with-resources closes the stream even if write throws, and the exception
                // then reaches the outer catch.
                try (FileOutputStream fileOutputStream = new FileOutputStream(outputFile)) {
                    fileOutputStream.write(byteArrayOutputStream.toByteArray());
                }

                // Scanning makes the new file visible to gallery apps; the null callback means the
                // scan is not awaited before success is reported.
                MediaScannerConnection.scanFile(wallpaerPagerActivity.getApplicationContext(),
                        new String[]{outputFile.getAbsolutePath()},
                        new String[]{"image/jpg"}, null);

                // Success is reported 1150 ms later on the main looper, because the dialog and
                // Toast must be touched from the UI thread.
                // Once the activity is destroyed, the dialog's window is gone and dismiss would throw.
                new Handler(wallpaerPagerActivity.getMainLooper()).postDelayed(() -> {
                    if (!wallpaerPagerActivity.isDestroyed()) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(wallpaerPagerActivity, "Successfully saved", Toast.LENGTH_SHORT).show();
                }, 1150);

            } catch (Exception e) {
                e.printStackTrace();
                // The work runs on a pool thread, so dismissal and the failure message are posted
                // to the main thread.
                new Handler(wallpaerPagerActivity.getMainLooper()).post(() -> {
                    progressDialog.dismiss();
                    Toast.makeText(wallpaerPagerActivity, "Unable to download the image.", Toast.LENGTH_SHORT).show();
                });
            }
        });
    }

    /**
     * Fetches and writes a JPEG the same way downloadImage does, but into Pictures/Share, and then
     * shares that file. Unlike downloadImage it shows no success Toast, and the dialog is
     * dismissed right after the chooser is started.
     */
    private void shareImage(String imageLink) {
        ProgressDialog progressDialog = new ProgressDialog(wallpaerPagerActivity);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please wait... sharing");

        if (!wallpaerPagerActivity.isFinishing()) {
            progressDialog.show();
        }

        executorService.execute(() -> {
            try {
                URL url = new URL(imageLink);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.connect();

                Bitmap bitmap = BitmapFactory.decodeStream(urlConnection.getInputStream());
                urlConnection.disconnect();

                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);

                // Each share adds a new file in this directory.
                File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Pictures/Share/");
                String imgName = "img" + System.currentTimeMillis() + ".jpg";
                File outputFile = new File(file, imgName);

                file.mkdirs();
                outputFile.createNewFile();

                try (FileOutputStream fileOutputStream = new FileOutputStream(outputFile)) {
                    fileOutputStream.write(byteArrayOutputStream.toByteArray());
                }

                MediaScannerConnection.scanFile(wallpaerPagerActivity.getApplicationContext(),
                        new String[]{outputFile.getAbsolutePath()},
                        new String[]{"image/jpg"}, null);

                // The authority is the application id plus .provider. It must match this app's
                // FileProvider, and that provider's paths must cover Pictures/Share; otherwise
                // getUriForFile throws IllegalArgumentException and the catch reports a share
                // failure.
                Uri imageUri = FileProvider.getUriForFile(Objects.requireNonNull(wallpaerPagerActivity.getApplicationContext()),
                        BuildConfig.APPLICATION_ID + ".provider", outputFile);

                // Both the data field and EXTRA_STREAM carry the content URI, and
                // FLAG_GRANT_READ_URI_PERMISSION lets the chosen app read it without any storage
                // permission.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setDataAndType(imageUri, "image/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                wallpaerPagerActivity.startActivity(Intent.createChooser(shareIntent, "Select"));

                // Dismissal is posted because this code runs on a pool thread, and it happens only
                // after the chooser has been started.
                new Handler(wallpaerPagerActivity.getMainLooper()).post(progressDialog::dismiss);

            } catch (Exception e) {
                e.printStackTrace();
                new Handler(wallpaerPagerActivity.getMainLooper()).post(() -> {
                    progressDialog.dismiss();
                    Toast.makeText(wallpaerPagerActivity, "Unable to share the image.", Toast.LENGTH_SHORT).show();
                });
            }
        });
    }

    /**
     * Unlike the other two actions, this one writes nothing to a file path itself. The bitmap goes
     * straight into MediaStore, and the returned URI is handed to an ACTION_ATTACH_DATA chooser,
     * which lists apps able to use the image.
     */
    private void setWallpaper(String imageLink) {
        ProgressDialog progressDialog = new ProgressDialog(wallpaerPagerActivity);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please wait... setting wallpaper");

        if (!wallpaerPagerActivity.isFinishing()) {
            progressDialog.show();
        }

        executorService.execute(() -> {
            try {
                URL url = new URL(imageLink);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.connect();

                Bitmap bitmap = BitmapFactory.decodeStream(urlConnection.getInputStream());
                urlConnection.disconnect();

                // insertImage returns the new content URI as a string, or null when the insert
                // fails; Uri.parse then throws on null, and the catch shows the failure Toast.
                String save = MediaStore.Images.Media.insertImage(wallpaerPagerActivity.getContentResolver(),
                        bitmap, "img" + System.currentTimeMillis() + ".jpg", null);
                Uri uri = Uri.parse(save);

                Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                intent.setDataAndType(uri, "image/*");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                wallpaerPagerActivity.startActivity(Intent.createChooser(intent, "Set as:"));

                // As in shareImage, the dismissal is posted to the main looper because this runs
                // on a pool thread after the chooser has been started.
                new Handler(wallpaerPagerActivity.getMainLooper()).post(progressDialog::dismiss);

            } catch (Exception e) {
                e.printStackTrace();
                new Handler(wallpaerPagerActivity.getMainLooper()).post(() -> {
                    progressDialog.dismiss();
                    Toast.makeText(wallpaerPagerActivity, "Unable to set wallpaper.", Toast.LENGTH_SHORT).show();
                });
            }
        });
    }
}
