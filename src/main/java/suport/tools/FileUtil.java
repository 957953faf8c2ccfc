/*
 * Turns a picked image Uri into a readable file path, and shrinks image files to a size limit.
 * Each result is written as a new temp file in the cache directory, and none is deleted here.
 * compressBitmap takes a path, such as one from getImageAbsolutePath. It first decodes a
 * power-of-two subsample, which keeps memory use down, then scales exactly.
 */
package suport.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import suport.config.MainApplication;

/**
 * 图片文件处理：取得 Uri 对应的文件路径，压缩图片
 */
public class FileUtil {

    /**
     * file:// 直接取路径；content:// 复制到缓存目录后返回该文件路径
     */
    public static String getImageAbsolutePath(Context context, Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Every non-file scheme is copied, so each call makes a new cache file even for the same
        // Uri.
        File file = File.createTempFile("pick_", ".img", context.getCacheDir());
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) throw new IOException("cannot open " + uri);
        try (InputStream input = in; OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = input.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        }
        return file.getAbsolutePath();
    }

    /**
     * 把图片缩放到长边不超过 maxSize 像素，存为 JPEG，返回新文件路径
     */
    public static String compressBitmap(String path, int maxSize) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass only fills outWidth and outHeight, without allocating pixel memory.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample only while halving again keeps the long side at or above maxSize, so
        // subsampling never drops below the limit. For example, with a 4000 px long side and
        // maxSize 1000: 4000/2 passes (sample 2), 4000/4 passes (sample 4), and 4000/8 is 500, so
        // the loop stops and the image decodes at 1000 px.
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= maxSize) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) throw new IOException("cannot decode " + path);
        int longSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
        // Scales both sides by one factor so the long side lands on maxSize. For example,
        // 3000×2000 with maxSize 1000 decodes at sample 2 as 1500×1000, then scales by 2/3 to
        // 1000×667.
        if (longSide > maxSize) {
            float scale = (float) maxSize / longSide;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
            bitmap.recycle();
            bitmap = scaled;
        }
        // Uses MainApplication's static context, so it must be set before this runs.
        File file = File.createTempFile("compress_", ".jpg", MainApplication.mApplicationContext.getCacheDir());
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        bitmap.recycle();
        return file.getAbsolutePath();
    }
}
