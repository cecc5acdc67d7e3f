/*
 * Turns a camera or picker result into a profile picture, saves it as a JPEG in app-private
 * storage and pushes it to observers. A camera bitmap is cropped to a centred square, while a
 * picked URI is decoded at a reduced sample size and turned upright from its EXIF tag.
 * getProfileImage puts the saved file's image ahead of later results from the shared subject.
 */
package com.solletix.core.library.util

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import androidx.exifinterface.media.ExifInterface
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.math.roundToLong
import rx.Observable
import rx.subjects.PublishSubject

@Singleton
class ProfileImageManager @Inject constructor(val context: Context){

    /**
     * A PublishSubject sends nothing from before a subscription, which is why getProfileImage adds
     * the saved image in front.
     */
    private var croppedProfileImage : PublishSubject<BitmapDrawable> = PublishSubject.create()

    fun processData(data: Intent?) {
        data ?: return
        // The "inline-data" action marks a camera result with its bitmap in the "data" extra;
        // otherwise an Intent without a URI saves and emits nothing.
        val croppedImageBitmap =  if (data.action != null && data.action == "inline-data") {
            val photoTaken = data.extras?.get("data") as Bitmap
            resizeAndStoreTakenPhoto(photoTaken)
        } else {
            val selectedImageUri: Uri = data.data ?: return
            handleSamplingAndRotationBitmap(context, selectedImageUri)
        }
        val bytes = ByteArrayOutputStream()
        croppedImageBitmap?.compress(Bitmap.CompressFormat.JPEG, 100, bytes)
        // The file is written before observers are told, so a getProfileImage call made after this
        // loads the new image.
        saveImage(bytes)
        val drawable = BitmapDrawable(context.resources, croppedImageBitmap)
        croppedProfileImage.onNext(drawable)
    }

    /**
     * Crops to a square on the shorter side, centred on the longer one: a 640x480 photo starts at
     * x = 320 - 240 = 80 and yields 480x480.
     */
    private fun resizeAndStoreTakenPhoto(photoTaken: Bitmap): Bitmap {
        val resizedBitmap = if (photoTaken.width >= photoTaken.height) {
             Bitmap.createBitmap(
                photoTaken,
                photoTaken.width / 2 - photoTaken.height / 2,
                0,
                photoTaken.height,
                photoTaken.height
            )
        } else {
            Bitmap.createBitmap(
                photoTaken,
                0,
                photoTaken.height / 2 - photoTaken.width / 2,
                photoTaken.width,
                photoTaken.width
            )
        }
        return Bitmap.createScaledBitmap(resizedBitmap,
            (resizedBitmap.width), resizedBitmap.height, false
        )
    }

    companion object {
        const val PROFILE_IMAGE_FILE_NAME = "profile_picture.jpg"
    }

    @Throws(IOException::class)
     fun handleSamplingAndRotationBitmap(context: Context, selectedImage: Uri): Bitmap? {
        val MAX_HEIGHT = 500
        val MAX_WIDTH = 500
        // The first pass reads only the bounds to pick a sample size, and the stream is reopened
        // because that pass consumes it.
        var imageStream = context.contentResolver.openInputStream(selectedImage)
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeStream(imageStream, null, options)
        imageStream!!.close()
        options.inSampleSize = calculateInSampleSize(options, MAX_WIDTH, MAX_HEIGHT)
        options.inJustDecodeBounds = false
        imageStream = context.contentResolver.openInputStream(selectedImage)
        var img = BitmapFactory.decodeStream(imageStream, null, options) ?: return null
        // rotateImage recycles its input, so only the returned bitmap may be used from here on.
        img = rotateImageIfRequired(context, img, selectedImage)
        return img
    }

    private fun rotateImageIfRequired(context: Context, img: Bitmap, selectedImage: Uri): Bitmap {
        val imageStream =  context.contentResolver.openInputStream(selectedImage)
        // The support library reads the stream on every version; a picked image's URI is no file path.
        val ei = ExifInterface(imageStream!!)
        val orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
        // Flips and any other orientation value leave the bitmap as decoded.
        return when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> rotateImage(img, 90)
            ExifInterface.ORIENTATION_ROTATE_180 -> rotateImage(img, 180)
            ExifInterface.ORIENTATION_ROTATE_270 -> rotateImage(img, 270)
            else -> img
        }
    }

    private fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
        val height = options.outHeight
        val width = options.outWidth
        var inSampleSize = 1L
        // An image within 500x500 decodes at full size. Otherwise the smaller ratio is raised
        // until the pixel count over its square is at most twice the target area: 1500x2000 gives
        // ratios 3 and 4, so it starts at 3, and 3,000,000 / 9 = 333,333 is under 500,000, so 3
        // stays.
        if (height > reqHeight || width > reqWidth) {
            val heightRatio = Math.max(1L, (height / reqHeight).toDouble().roundToLong())
            val widthRatio = Math.max(1L, (width / reqWidth).toDouble().roundToLong())
            inSampleSize = if (heightRatio < widthRatio) heightRatio else widthRatio
            val totalPixels = width * height
            val totalReqPixelsCap = reqWidth * reqHeight * 2
            while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
                inSampleSize++
            }
        }
        return inSampleSize.toInt()
    }

    private fun rotateImage(img: Bitmap, degree: Int): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(degree.toFloat())
        val rotatedImg = Bitmap.createBitmap(img, 0, 0, img.width, img.height, matrix, true)
        img.recycle()
        return rotatedImg
    }

    private fun saveImage(bytes: ByteArrayOutputStream) {
        context.run {
            openFileOutput(PROFILE_IMAGE_FILE_NAME, Context.MODE_PRIVATE).use {
                it.write(bytes.toByteArray())
            }
        }
    }

    fun deleteProfileImage() {
        context.deleteFile(PROFILE_IMAGE_FILE_NAME)
    }

    private fun storedImage(): Observable<BitmapDrawable> {
        // The file is read when getProfileImage is called, not on subscription, and a missing file
        // gives a drawable with no bitmap.
        val file = File(context.filesDir, PROFILE_IMAGE_FILE_NAME)
        val bmOptions = BitmapFactory.Options()
        val bitmap = BitmapFactory.decodeFile(file.absolutePath, bmOptions)
        val drawable = BitmapDrawable(context.resources, bitmap)
        return Observable.just(drawable)
    }

    fun getProfileImage(): Observable<BitmapDrawable> {
        // Subscribers get the saved image first, then each one processData produces while they are
        // subscribed.
        return croppedProfileImage.startWith(storedImage())
    }
 }
