/*
 * Renders text as a barcode bitmap with ZXing. The writer produces a bit matrix, and
 * encodeAsBitmap copies it row by row into an ARGB pixel array, with set modules black and the
 * rest transparent.
 */
package com.solletix.core.library.accounts;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.EnumMap;
import java.util.Map;

public class BarcodeGenerator {
	public static Bitmap encodeAsBitmap(String contents, BarcodeFormat format, int width, int height)
			throws IllegalArgumentException, WriterException {
		// Null contents return null instead of throwing. Contents or sizes the writer rejects
		// raise the declared exceptions.
		if (contents == null) {
			return null;
		}

		Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
		MultiFormatWriter writer = new MultiFormatWriter();
		BitMatrix result = writer.encode(contents, format, width, height, hints);
		// The matrix size can differ from the requested width and height, so the bitmap uses the
		// matrix's own dimensions.
		int resultWidth = result.getWidth();
		int resultHeight = result.getHeight();
		int[] pixels = new int[resultWidth * resultHeight];
		for (int y = 0; y < resultHeight; y++) {
			// The array is row-major. In a 3-wide matrix, module (x=1, y=2) lands at index 2*3+1 =
			// 7, which matches setPixels with stride resultWidth.
			int offset = y * resultWidth;
			for (int x = 0; x < resultWidth; x++) {
				pixels[offset + x] = result.get(x, y) ? Color.BLACK : Color.TRANSPARENT;
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(resultWidth, resultHeight, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, resultWidth, 0, 0, resultWidth, resultHeight);
		return bitmap;
	}
}
