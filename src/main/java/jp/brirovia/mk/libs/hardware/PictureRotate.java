package jp.brirovia.mk.libs.hardware;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import jp.brirovia.mk.libs.util.image.bitmap.ImageUtils;

/**
 * 写真の回転
 * 
 */
public class PictureRotate {
    /**
     * mData
     */
    protected byte[] mData = null;

    /**
     * mDegree
     */
    protected int mDegree = 0;

    /**
     * mMatrix
     */
    protected Matrix mMatrix = null;

    /**
     * コンストラクタ
     * 
     * @param data
     */
    public PictureRotate(byte[] data) {
        // Null or empty data is rejected, so every later step has bytes to decode.
        if (data == null || data.length == 0) {
            throw new IllegalArgumentException("Can not specify null or empty");
        }
        mData = data;
        mMatrix = new Matrix();
    }

    /**
     * execute
     */
    public void execute() {
        Bitmap before, after;
        before = ImageUtils.toBitmap(mData);
        // The rotation is posted onto a copy of mMatrix around the image centre, so each execute
        // turns the current data by mDegree once: two calls with 90 give 180.
        Matrix matrix = new Matrix(mMatrix);
        if (mDegree != 0) {
            matrix.postRotate(mDegree, before.getWidth() / 2.f, before.getHeight() / 2.f);
        }
        after = null;
        try {

            try {
                // createBitmap sizes the result to the transformed bounds, so turning 640x480 by
                // 90 degrees yields 480x640. mData is replaced only after the bitmap is built.
                after = Bitmap.createBitmap(before, 0, 0, before.getWidth(), before.getHeight(), matrix, true);
                mData = ImageUtils.toByteArray(after);
            } catch (OutOfMemoryError ex) {
                // One retry after a GC. A second OutOfMemoryError propagates and leaves mData
                // unchanged. With no turn and no flip, createBitmap hands back before itself.
                if (after != null && after != before) {
                    after.recycle();
                }
                System.gc();
                after = Bitmap.createBitmap(before, 0, 0, before.getWidth(), before.getHeight(), matrix, true);
                mData = ImageUtils.toByteArray(after);
            }
        } finally {
            // Both bitmaps are recycled on every path; the result survives only as the bytes in
            // mData.
            if (after != null) {
                after.recycle();
            }
            if (before != null) {
                before.recycle();
            }
        }
    }

    /**
     * 処理後のデータ取得
     * 
     * @return
     */
    public byte[] getByteArray() {
        return mData;
    }

    /**
     * reversed
     */
    public void mirrorReversed() {
        Bitmap before, after;
        before = ImageUtils.toBitmap(mData);
        // Uses its own matrix, so the flip applies at once and ignores mDegree and mMatrix.
        Matrix matrix = new Matrix();
        matrix.setScale(-1, 1);
        after = null;
        try {
            try {
                after = Bitmap.createBitmap(before, 0, 0, before.getWidth(), before.getHeight(), matrix, true);
                mData = ImageUtils.toByteArray(after);
            } catch (OutOfMemoryError ex) {
                if (after != null)
                    after.recycle();
                System.gc();
                after = Bitmap.createBitmap(before, 0, 0, before.getWidth(), before.getHeight(), matrix, true);
                mData = ImageUtils.toByteArray(after);
            }
        } finally {
            if (after != null)
                after.recycle();
            if (before != null)
                before.recycle();
        }
    }

    /**
     * set degree
     * 
     * @param degree
     */
    public void setDegree(int degree) {
        mDegree = degree;
    }

    public void setMirrorReversed() {
        // execute applies this flip first and then posts the rotation after it.
        mMatrix.setScale(-1, 1);
    }

}
