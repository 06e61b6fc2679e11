/*
 * Starts camera and gallery pickers behind runtime permission requests, and copies picked or
 * captured media between content URIs and app files. The camera methods create or name a target
 * file, pass its URI as the capture output and return the path at once. The permission callback
 * later launches the intent with request code 2; the gallery pickers use 1 and the image-or-video
 * picker 3. The copy helpers read a content URI into a new file from createImageFile. The save
 * methods insert a MediaStore row, stream a file into it and resolve the row back to a path
 * through getPathFromUri.
 */
package com.lorrenia.framework.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.App;
import com.lorrenia.framework.base.BaseFragment;
import com.lorrenia.framework.recorder.AppRouter;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MediaFileUtils {
    /**
     * Returns the path the camera is asked to write to, before any photo exists and whatever the
     * permission outcome, so the caller must keep it to read the picture once the result for
     * request code 2 arrives. It returns null only when createImageFile fails on API 23 and up.
     */
    public static String captureImageToFile(final Activity activity) {
        AppMethodBeat.i(64429);
        AppRouter.forceFinishLive();
        RxPermissions permissions = new RxPermissions(activity);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        File file = null;
        Uri uri = null;
        // From API 23 the file is created up front and shared through FileProviderUtils. If
        // creation fails, file and uri stay null and the intent carries no output location.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                file = createImageFile(activity);
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (file != null) {
                uri = FileProviderUtils.getUriForFile(activity, file);
            }
        }
            else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            File picturesDir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            file = new File(picturesDir, createImageFileName());
            uri = FileProviderUtils.getUriForFile(activity, file);
        } else {
            // Below API 21 a plain file URI into the public Pictures directory is passed instead
            // of a provider URI.
            file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), createImageFileName());
            uri = Uri.fromFile(file);
        }

        if (uri != null) {
            // "output" is the value of MediaStore.EXTRA_OUTPUT, which tells the camera app where
            // to write the full-size image.
            intent.putExtra("output", uri);
        }

        // The subscriber may run after this method has returned, so the intent and file are fixed
        // before the request. A refused permission only logs, and the returned path then names a
        // file that no photo is written to.
        permissions.request(Manifest.permission.CAMERA)
                .subscribe((granted)-> {
            AppMethodBeat.i(64567);
                    if (granted) {
                    try {
                        activity.startActivityForResult(intent, 2);
                    } catch (ActivityNotFoundException e) {
                        Logger.debugTagged("activity not found", e.toString());
                    }
                } else {
                    Logger.verbose("grant camera permission fail");
                }

                AppMethodBeat.o(64567);
            });
        String path;
        if (file != null) {
            path = file.getPath();
        } else {
            path = null;
        }

        AppMethodBeat.o(64429);
        return path;
    }

    /**
     * Same flow as captureImageToFile, except that the host activity supplies the context and the
     * permission request while the fragment itself starts the camera intent with request code 2.
     */
    public static String captureImageFromFragment(final BaseFragment fragment) {
        AppMethodBeat.i(64436);
        AppRouter.forceFinishLive();
        RxPermissions permissions = new RxPermissions(fragment.getHostActivity());
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        File file = null;
        Uri uri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                file = createImageFile(fragment.getHostActivity());
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (file != null) {
                // Here the authority is built as the package name plus ".fileprovider".
                // FileProvider throws IllegalArgumentException if no declared provider with that
                // authority covers the file's directory.
                uri = FileProvider.getUriForFile(fragment.getHostActivity(), fragment.getHostActivity().getPackageName() + ".fileprovider", file);
            }
        }
            else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            File picturesDir = fragment.getHostActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            file = new File(picturesDir, createImageFileName());
            uri = FileProviderUtils.getUriForFile(fragment.getHostActivity(), file);
        } else {
            file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), createImageFileName());
            uri = Uri.fromFile(file);
        }

        if (uri != null) {
            intent.putExtra("output", uri);
        }

        permissions.request(Manifest.permission.CAMERA)
                .subscribe((granted)-> {
            AppMethodBeat.i(64562);
            if (granted) {
                    try {
                        fragment.startActivityForResult(intent, 2);
                    } catch (ActivityNotFoundException e) {
                        Logger.debugTagged("activity not found", e.toString());
                    }
                } else {
                    Logger.verbose("grant camera permission fail");
                }

                AppMethodBeat.o(64562);
            });
        String path;
        if (file != null) {
            path = file.getPath();
        } else {
            path = null;
        }

        AppMethodBeat.o(64436);
        return path;
    }

    /**
     * Asks for storage read access, then opens an image chooser with request code 1. CheckResult
     * is suppressed because the returned subscription is discarded.
     */
    @SuppressLint({"CheckResult"})
    public static void pickImageFromGallery(final Activity activity) {
        AppMethodBeat.i(64438);
        (new RxPermissions(activity)).request(Manifest.permission.READ_EXTERNAL_STORAGE).subscribe((granted)-> {
            AppMethodBeat.i(64558);
            if (granted) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                // CATEGORY_OPENABLE limits results to items that can be opened as a stream through
                // the content resolver.
                intent.addCategory(Intent.CATEGORY_OPENABLE);

                try {
                    activity.startActivityForResult(intent, 1);
                } catch (ActivityNotFoundException e) {
                    Logger.debugTagged("activity not found", e.toString());
                }
            } else {
                Logger.verbose("grant camera permission fail");
            }

            AppMethodBeat.o(64558);
        });
        AppMethodBeat.o(64438);
    }

    /**
     * Fragment variant of pickImageFromGallery: the host activity owns the permission request, and
     * the fragment starts the chooser with request code 1.
     */
    @SuppressLint({"CheckResult"})
    public static void pickImageFromGalleryFragment(BaseFragment fragment) {
        AppMethodBeat.i(64446);
        (new RxPermissions(fragment.getHostActivity())).request(Manifest.permission.READ_EXTERNAL_STORAGE).subscribe((granted)-> {
            AppMethodBeat.i(64547);
            if (granted) {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/*");
                    intent.addCategory(Intent.CATEGORY_OPENABLE);

                try {
                    fragment.startActivityForResult(intent, 1);
                } catch (ActivityNotFoundException e) {
                    Logger.debugTagged("activity not found", e.toString());
                }
            } else {
                Logger.verbose("grant camera permission fail");
            }

            AppMethodBeat.o(64547);
        });
        AppMethodBeat.o(64446);
    }

    /**
     * Uses an anonymous Consumer whose accept delegates to onPermissionResult, and starts the
     * picker with request code 1 like the other gallery methods.
     */
    public static void pickImageFromGalleryCompat(final Activity activity) {
        AppMethodBeat.i(64451);
        (new RxPermissions(activity)).request(Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
            public void onPermissionResult(@NonNull Boolean granted) throws Exception {
                AppMethodBeat.i(64416);
                if (granted) {
                    Intent intent;
                    // Below API 19 the generic content chooser is used; from API 19 on,
                    // ACTION_PICK targets the external images collection directly.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                        intent = new Intent(Intent.ACTION_GET_CONTENT);
                    }
                        else {
                        intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    }

                    // setType alone would clear the data that the ACTION_PICK constructor set, so
                    // the existing data is passed back in together with the type. For
                    // ACTION_GET_CONTENT that data is null.
                    intent.setDataAndType(intent.getData(), "image/*");

                    try {
                        activity.startActivityForResult(intent, 1);
                    } catch (ActivityNotFoundException e) {
                        Logger.debugTagged("activity not found", e.toString());
                    }
                } else {
                    Logger.verbose("grant camera permission fail");
                }

                AppMethodBeat.o(64416);
            }

            @Override
            public void accept(@NonNull Boolean value) throws Exception {
                AppMethodBeat.i(64417);
                this.onPermissionResult(value);
                AppMethodBeat.o(64417);
            }
        });
        AppMethodBeat.o(64451);
    }

    @SuppressLint({"CheckResult"})
    public static void pickImageOrVideo(final Activity activity) {
        AppMethodBeat.i(64441);
        (new RxPermissions(activity)).request(Manifest.permission.READ_EXTERNAL_STORAGE).subscribe((granted)-> {
            AppMethodBeat.i(64552);
            if (granted) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        // The type string names both kinds, and EXTRA_MIME_TYPES lists them as
                        // separate entries, which is how ACTION_GET_CONTENT accepts more than one
                        // MIME type.
                        intent.setType("image/*, video/*");
                        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
                        activity.startActivityForResult(intent, 3);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Logger.verbose("grant camera permission fail");
                }

                AppMethodBeat.o(64552);
            });
        AppMethodBeat.o(64441);
    }

    /**
     * Creates an empty file named like JPEG_yyyyMMdd_HHmmss_<digits>.jpg in the app's external
     * Pictures directory. createTempFile inserts generated digits, so two calls in the same second
     * still get distinct files. If getExternalFilesDir returns null, createTempFile falls back to
     * the default temporary directory.
     */
    public static File createImageFile(Context context) throws IOException {
        AppMethodBeat.i(64420);
        String timeStamp = (new SimpleDateFormat("yyyyMMdd_HHmmss")).format(new Date());
        File file = File.createTempFile("JPEG_" + timeStamp + "_", ".jpg", context.getExternalFilesDir("Pictures"));
        AppMethodBeat.o(64420);
        return file;
    }

    // Copies the content behind the uri into a new temp image file and emits its path.
    public static Observable<String> copyGooglePhotoFileAsync(final Uri uri) {
        AppMethodBeat.i(64505);
        // A null uri fails at once with an error Observable instead of deferring the failure to
        // subscription.
        if (uri == null) {
            Observable<String> error = Observable.error(new IllegalArgumentException("image uri is null"));
            AppMethodBeat.o(64505);
            return error;
        } else {
            // fromCallable defers the copy until subscription, and each subscription creates and
            // fills a fresh temp file.
            Observable<String> observable = Observable.fromCallable(()-> {
                AppMethodBeat.i(64542);
                InputStream stream = null;
                Source source = null;
                BufferedSink sink = null;
                File file = null;
                try {
                    stream = App.INSTANCE.getContentResolver().openInputStream(uri);
                    File tempFile = createImageFile(App.INSTANCE);
                    // If the resolver yields no stream, no bytes are copied, yet the path of the
                    // empty temp file is still emitted.
                    if (stream != null) {
                        source = Okio.source(stream);
                        sink = Okio.buffer(Okio.sink(tempFile));
                        sink.writeAll(source);
                        // Closing the sink flushes its buffer into the temp file before the path
                        // is handed out.
                        sink.close();
                        source.close();
                    }
                    file = tempFile;
                } catch (IOException e) {
                    // a failed copy leaves file null and is reported below
                } catch (Throwable e) {
                    // Any other throwable closes whatever was opened and propagates to the
                    // subscriber as an error, after the tracing exit call.
                    if (stream != null) {
                        stream.close();
                    }

                    if (source != null) {
                        source.close();
                    }

                    if (sink != null) {
                        sink.close();
                    }

                    AppMethodBeat.o(64542);
                    throw e;
                }

                // The streams are closed again on the normal path; after an IOException this is
                // the only cleanup they get.
                if (stream != null) {
                    stream.close();
                }

                if (source != null) {
                    source.close();
                }

                if (sink != null) {
                    sink.close();
                }

                // A null file here means an IOException happened, and it is surfaced as
                // IllegalStateException so that the Observable errors.
                if (file != null) {
                    String path = file.getPath();
                    AppMethodBeat.o(64542);
                    return path;
                } else {
                    IllegalStateException exception = new IllegalStateException("copy google photo file failed");
                    AppMethodBeat.o(64542);
                    throw exception;
                }
            });
            AppMethodBeat.o(64505);
            return observable;
        }
    }

    /**
     * Resolves a uri to a filesystem path through the "_data" column of a content resolver query.
     * When the query gives no cursor, it instead treats the uri path as a file that must exist.
     * Returns null for a null uri, a null or literal "null" column value, or any error while
     * reading the row, such as an empty result.
     */
    public static String getPathFromUri(Uri uri) {
        AppMethodBeat.i(64501);
        if (uri == null) {
            AppMethodBeat.o(64501);
            return null;
        } else {
            String[] projection = new String[]{"_data"};
            Cursor cursor = App.INSTANCE.getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null) {
                try {
                    cursor.moveToFirst();
                    String path = cursor.getString(cursor.getColumnIndex(projection[0]));
                    // The column can hold the text "null", which is treated like a missing value
                    // and falls through to the null return.
                    if (path != null && !"null".equals(path)) {
                        AppMethodBeat.o(64501);
                        return path;
                    }
                } catch (Exception e) {
                    Logger.debugTagged("getPathFromNormalUri", e.toString());
                } finally {
                    // The cursor is closed on every path, including the early return above.
                    cursor.close();
                }
            } else {
                // With no cursor, a uri whose path is /sdcard/a.jpg yields that absolute path, but
                // only if the file exists.
                File file = new File(uri.getPath());
                if (file.exists()) {
                    String absolutePath = file.getAbsolutePath();
                    AppMethodBeat.o(64501);
                    return absolutePath;
                }
            }

            AppMethodBeat.o(64501);
            return null;
        }
    }

    // Copies the content behind the uri into a new temp image file and returns its path.
    public static String copyOtherGooglePhotoFile(final Uri uri) throws IOException {
        AppMethodBeat.i(64508);
        InputStream stream = null;
        Source source = null;
        BufferedSink sink = null;
        // Synchronous twin of copyGooglePhotoFileAsync. An IOException during the copy becomes
        // IllegalStateException, other throwables propagate after closing, and only the close
        // calls can throw IOException out of this method.
        File file = null;
        try {
            stream = App.INSTANCE.getContentResolver().openInputStream(uri);
            File tempFile = createImageFile(App.INSTANCE);
            if (stream != null) {
                source = Okio.source(stream);
                sink = Okio.buffer(Okio.sink(tempFile));
                sink.writeAll(source);
                sink.close();
                source.close();
            }
            file = tempFile;
        } catch (IOException e) {
            // a failed copy leaves file null and is reported below
        } catch (Throwable e) {
            if (stream != null) {
                stream.close();
            }

            if (source != null) {
                source.close();
            }

            if (sink != null) {
                sink.close();
            }

            AppMethodBeat.o(64508);
            throw e;
        }

        if (stream != null) {
            stream.close();
        }

        if (source != null) {
            source.close();
        }

        if (sink != null) {
            sink.close();
        }

        if (file != null) {
            String path = file.getPath();
            AppMethodBeat.o(64508);
            return path;
        } else {
            IllegalStateException exception = new IllegalStateException("copy other google photo file failed");
            AppMethodBeat.o(64508);
            throw exception;
        }
    }

    /**
     * Builds IMG_yyyyMMdd_HHmmss.jpg from the current time without creating a file. The quotes
     * keep IMG literal, and two calls within the same second return the same name.
     */
    public static String createImageFileName() {
        AppMethodBeat.i(64423);
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat format = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        String fileName = format.format(date) + ".jpg";
        AppMethodBeat.o(64423);
        return fileName;
    }

    /**
     * Decodes the whole image behind the uri with default options. Returns null for a null uri,
     * for a uri that cannot be opened, or for data BitmapFactory cannot decode.
     */
    public static Bitmap decodeBitmapFromUri(Context context, Uri uri) {
        AppMethodBeat.i(64449);
        if (uri == null) {
            AppMethodBeat.o(64449);
            return null;
        } else {
            InputStream stream = null;

            Bitmap bitmap;
            try {
                stream = context.getContentResolver().openInputStream(uri);
                bitmap = BitmapFactory.decodeStream(stream);
                // Returning inside the try still runs the finally block, which closes the stream
                // and records the tracing exit once for either outcome.
                return bitmap;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                bitmap = null;
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                    }
                }

                AppMethodBeat.o(64449);
            }

            return bitmap;
        }
    }

    @Nullable
    public static String saveImageToGallery(Context context, String filePath) {
        AppMethodBeat.i(64525);
        if (!FileUtils.fileExists(filePath)) {
            AppMethodBeat.o(64525);
            return null;
        } else {
            ContentResolver contentResolver;
            Uri uri;
            try {
                ContentValues values = new ContentValues();
                // The relative_path column exists only from API 29, so it is set only there; older
                // versions insert without it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    values.put("relative_path", Environment.DIRECTORY_PICTURES);
                }

                values.put("mime_type", MimeTypeUtils.getMimeType(filePath));
                contentResolver = context.getApplicationContext().getContentResolver();
                uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } catch (Exception e) {
                e.printStackTrace();
                AppMethodBeat.o(64525);
                return null;
            }

            // A null uri means the provider created no row, so there is nothing to write into.
            if (uri == null) {
                AppMethodBeat.o(64525);
                return null;
            }

            OutputStream outputStream = null;
            FileInputStream inputStream = null;
            try {
                try {
                    outputStream = contentResolver.openOutputStream(uri);
                    inputStream = new FileInputStream(new File(filePath));
                    // If openOutputStream yields null, nothing is copied, but the empty entry is
                    // kept and its path returned.
                    if (outputStream != null) {
                        IoUtils.copy(inputStream, outputStream);
                    }
                } catch (Throwable e) {
                    if (inputStream != null) {
                        inputStream.close();
                    }

                    if (outputStream != null) {
                        outputStream.close();
                    }

                    // Deleting the inserted row after a failed copy keeps an empty or partial
                    // image out of the collection. The rethrown throwable then reaches the outer
                    // catch if it is an Exception.
                    contentResolver.delete(uri, null, null);
                    AppMethodBeat.o(64525);
                    throw e;
                }

                // inputStream is non-null here, because the FileInputStream constructor either
                // succeeded or threw into the catch above.
                inputStream.close();
                if (outputStream != null) {
                    outputStream.close();
                }

                // The path is read back from the new row, so it depends on the provider filling
                // the "_data" column.
                String path = getPathFromUri(uri);
                AppMethodBeat.o(64525);
                return path;
            } catch (Exception e) {
                e.printStackTrace();
                AppMethodBeat.o(64525);
                return null;
            }
        }
    }

    @Nullable
    public static String saveVideoToGallery(Context context, String filePath) {
        AppMethodBeat.i(64529);
        if (!FileUtils.fileExists(filePath)) {
            AppMethodBeat.o(64529);
            return null;
        } else {
            ContentResolver contentResolver;
            Uri uri;
            try {
                ContentValues values = new ContentValues();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    values.put("relative_path", Environment.DIRECTORY_MOVIES);
                }

                values.put("mime_type", MimeTypeUtils.getMimeType(filePath));
                contentResolver = context.getApplicationContext().getContentResolver();
                uri = contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            } catch (Exception e) {
                e.printStackTrace();
                AppMethodBeat.o(64529);
                return null;
            }

            if (uri == null) {
                AppMethodBeat.o(64529);
                return null;
            }

            OutputStream outputStream = null;
            FileInputStream inputStream = null;
            try {
                try {
                    outputStream = contentResolver.openOutputStream(uri);
                    inputStream = new FileInputStream(new File(filePath));
                    if (outputStream != null) {
                        IoUtils.copy(inputStream, outputStream);
                    }
                } catch (Throwable e) {
                    if (inputStream != null) {
                        inputStream.close();
                    }

                    if (outputStream != null) {
                        outputStream.close();
                    }

                    // As with images, the inserted video row is removed when copying fails, before
                    // the throwable is rethrown.
                    contentResolver.delete(uri, null, null);
                    AppMethodBeat.o(64529);
                    throw e;
                }

                inputStream.close();
                if (outputStream != null) {
                    outputStream.close();
                }

                String path = getPathFromUri(uri);
                AppMethodBeat.o(64529);
                return path;
            } catch (Exception e) {
                e.printStackTrace();
                AppMethodBeat.o(64529);
                return null;
            }
        }
    }

    public static boolean isContentUriString(@Nullable String value) {
        AppMethodBeat.i(64534);
        boolean result;
        if (value != null && value.startsWith("content://")) {
            result = true;
        } else {
            result = false;
        }

        AppMethodBeat.o(64534);
        return result;
    }

    /**
     * Matches "gif" anywhere in the name that FileNameUtils.getFileName returns, case-sensitively:
     * a name "a.gif" is true and "a.GIF" is false. An empty path or an empty name is false.
     */
    public static boolean isGifPath(String path) {
        AppMethodBeat.i(64444);
        String fileName = FileNameUtils.getFileName(path);
        boolean result;
        if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(fileName) && fileName.contains("gif")) {
            result = true;
        } else {
            result = false;
        }

        AppMethodBeat.o(64444);
        return result;
    }

    /**
     * Does a substring match of the Google Photos content provider authority against the whole uri
     * string; a null uri is false.
     */
    public static boolean isGooglePhotosUri(Uri uri) {
        AppMethodBeat.i(64454);
        boolean result;
        if (uri != null && uri.toString().contains("com.google.android.apps.photos.contentprovider")) {
            result = true;
        } else {
            result = false;
        }

        AppMethodBeat.o(64454);
        return result;
    }
}
