// Stand-in for the rich editor module (com.scwen.editor.util.CaptureUtil): saves a view as it is
// drawn to a JPEG file.
package com.scwen.editor.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class CaptureUtil {
    /** Returns the saved file's path, or null when the view has no size or the file can't be written. */
    public static String saveBitmap(View view, String dirPath, String name) {
        File dir = new File(dirPath);
        if (view.getWidth() == 0 || view.getHeight() == 0 || !dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        File file = new File(dir, name);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            return null;
        }
        return file.getPath();
    }
}
