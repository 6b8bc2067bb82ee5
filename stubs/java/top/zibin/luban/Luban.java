// Stand-in for Luban: shrinks an image to about 1280 px on its longer side as a JPEG (quality 60) in the cache folder.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Luban {
    private static final int LONG_SIDE = 1280;

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context mContext;
        private File mFile;
        private int mIgnoreKb = 100;
        private OnCompressListener mListener;

        Builder(Context context) {
            mContext = context;
        }

        public Builder load(File file) { mFile = file; return this; }
        public Builder ignoreBy(int kb) { mIgnoreKb = kb; return this; }
        public Builder setCompressListener(OnCompressListener listener) { mListener = listener; return this; }

        public void launch() {
            Handler main = new Handler(Looper.getMainLooper());
            main.post(() -> { if (mListener != null) mListener.onStart(); });
            File dir = new File(mContext.getCacheDir(), "luban_disk_cache");
            new Thread(() -> {
                try {
                    File result = compress(mFile, dir, mIgnoreKb);
                    main.post(() -> { if (mListener != null) mListener.onSuccess(result); });
                } catch (Exception e) {
                    main.post(() -> { if (mListener != null) mListener.onError(e); });
                }
            }, "Luban").start();
        }
    }

    static File compress(File file, File dir, int ignoreKb) throws IOException {
        if (file == null || !file.isFile()) throw new IOException("no such image: " + file);
        if (file.length() <= ignoreKb * 1024L) return file;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
        int longer = Math.max(opts.outWidth, opts.outHeight);
        if (longer <= 0) throw new IOException("not an image: " + file);
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = 1;
        while (longer / (opts.inSampleSize * 2) >= LONG_SIDE) opts.inSampleSize *= 2;
        // EXIF orientation is not applied in this stub, unlike Luban, which rotates a JPEG to its
        // recorded orientation before saving. A photo stored sideways therefore comes out
        // sideways.
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
        if (bitmap == null) throw new IOException("cannot decode: " + file);
        float scale = (float) LONG_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (scale < 1f) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
            if (scaled != bitmap) bitmap.recycle();
            bitmap = scaled;
        }
        dir.mkdirs();
        File out = new File(dir, System.currentTimeMillis() + ".jpg");
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, os);
        } finally {
            bitmap.recycle();
        }
        return out;
    }
}
