package black.caller.id.dialer.ios.iphone.cropimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import black.caller.id.dialer.ios.iphone.R;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Crop screen: shows the centre part of the image at "image-path" in the "aspectX":"aspectY"
 * ratio, scaled to "outputX" x "outputY" when "scale" is set. Save writes it back to
 * "image-path" and returns RESULT_OK with that extra; Cancel returns RESULT_CANCELED.
 */
public class CropImage extends Activity implements View.OnClickListener {
    private String imagePath;
    private Bitmap cropped;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cropimage_screen);
        Intent intent = getIntent();
        imagePath = intent.getStringExtra("image-path");
        int outputX = intent.getIntExtra("outputX", 0);
        int outputY = intent.getIntExtra("outputY", 0);
        // Decodes at least 1024 px, or the larger output size, on the short side, so scaling down
        // keeps detail.
        Bitmap source = imagePath == null ? null : decode(imagePath, Math.max(Math.max(outputX, outputY), 1024));
        // Cancels when there is no path or the file can't be decoded.
        if (source == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        cropped = crop(source, intent.getIntExtra("aspectX", 0), intent.getIntExtra("aspectY", 0));
        // Scales to exactly outputX x outputY, stretching when that ratio differs from the crop.
        if (intent.getBooleanExtra("scale", false) && outputX > 0 && outputY > 0) {
            cropped = Bitmap.createScaledBitmap(cropped, outputX, outputY, true);
        }
        ((ImageView) findViewById(R.id.crop_preview)).setImageBitmap(cropped);
        findViewById(R.id.crop_save).setOnClickListener(this);
        findViewById(R.id.crop_cancel).setOnClickListener(this);
    }

    /** Decodes the file, halving its size while it stays at least minSize on its short side. */
    private static Bitmap decode(String path, int minSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // If the bounds can't be read this is -1, so the loop stops at once and decodeFile returns
        // null.
        int shortSide = Math.min(options.outWidth, options.outHeight);
        options.inSampleSize = 1;
        // Example: a short side of 3000 with minSize 1024 gives 2, since 3000 / 4 = 750 is too
        // small. The result is 2000x1500 from 4000x3000.
        while (shortSide / (options.inSampleSize * 2) >= minSize) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /** The largest centred part of the bitmap with the given ratio; the whole bitmap without one. */
    private static Bitmap crop(Bitmap source, int aspectX, int aspectY) {
        if (aspectX <= 0 || aspectY <= 0) {
            return source;
        }
        int width = source.getWidth();
        int height = source.getHeight();
        // Multiplied as long so large sides can't overflow the comparison.
        if ((long) width * aspectY > (long) height * aspectX) {
            // Example: 2000x1500 at 1:1 gives width 1500 and a left offset of 250.
            width = height * aspectX / aspectY;
        } else {
            height = width * aspectY / aspectX;
        }
        return Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2, width, height);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.crop_save) {
            try {
                // Overwrites the source image in place.
                FileOutputStream out = new FileOutputStream(imagePath);
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.close();
                // RESULT_OK is set only after the file has been written and closed.
                setResult(RESULT_OK, new Intent().putExtra("image-path", imagePath));
            } catch (IOException e) {
                Log.e("CropImage", "Error while saving cropped image", e);
                setResult(RESULT_CANCELED);
            }
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
