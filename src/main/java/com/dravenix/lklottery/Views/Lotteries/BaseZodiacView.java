/*
 * Extends the BaseView card with a zodiac sign image and name. After the base refresh, and only
 * when results are updated, updateView asks the subclass for the sign's image resource. That call
 * also stores zodiacId, which getZodiacNameFromSign reads next, so the two calls must stay in this
 * order. A resource id of 0 leaves the previous image and name in place.
 */
package com.dravenix.lklottery.Views.Lotteries;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravenix.lklottery.R;

public abstract class BaseZodiacView extends BaseView {

    protected ImageView mSign;
    protected TextView mZodiacName;
    /**
     * Sign number written by subclasses in getSignResourceBasedOnIdentifier and read by
     * getZodiacNameFromSign.
     */
    protected int zodiacId;

    public BaseZodiacView(LayoutInflater inflater, int layoutId, int lotteryNameId) {
        super(inflater, layoutId, lotteryNameId);
    }

    /**
     * Subclasses return the image resource for the current item's sign, or 0 when there is none,
     * and set zodiacId as they do.
     */
    protected abstract int getSignResourceBasedOnIdentifier();

    @Override
    protected void initView() {
        super.initView();
        View zodiacView = mView.findViewById(R.id.zodiac_view);
        mSign = zodiacView.findViewById(R.id.zodiac_image);
        mZodiacName = zodiacView.findViewById(R.id.zodiac_name);
    }

    @Override
    protected void updateView() {
        super.updateView();

        if (mDataContext.isResultsUpdated()) {
            int signId = getSignResourceBasedOnIdentifier();
            // Both subclasses here return nonzero only for signs 1 to 12, so the name lookup below
            // then gets a real string resource.
            if (signId != 0) {
                mSign.setImageBitmap(getRoundedCornerImage(signId));
                mZodiacName.setText(getZodiacNameFromSign());
            }
        }
    }

    /**
     * Clips the resource image to a rounded rectangle with 15 px corners in a new ARGB_8888 bitmap
     * of the same size; a 100 by 100 image gives a 100 by 100 result with transparent corners.
     */
    protected Bitmap getRoundedCornerImage(int resource) {
        //IMAGE AS BITMAP
        Bitmap bitmapImg = BitmapFactory.decodeResource(mView.getContext().getResources(), resource);

        //ROUNDED BITMAP IMAGE
        Bitmap roundedImg = Bitmap.createBitmap(bitmapImg.getWidth(), bitmapImg.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(roundedImg);
        //CANVAS SET UP WITH CORNER RADIUS
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bitmapImg.getWidth(), bitmapImg.getHeight());
        RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        // Starts from a fully transparent canvas so the area outside the rounded shape stays
        // clear.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        //DRAWING OF BACKGROUND CANVAS REGARDING THE CORNER RADIUS
        canvas.drawRoundRect(rectF, 15, 15, paint);

        // SRC_IN keeps source pixels only where the rounded rectangle was drawn, so the gray color
        // never shows and only its shape matters.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmapImg, rect, rect, paint);

        return roundedImg;
    }

    /**
     * Maps zodiacId 1 to 12 to the sign names from Aries to Pisces in order; any other value
     * returns 0.
     */
    protected int getZodiacNameFromSign(){
        int zodiacName = 0;
        try {
            switch (zodiacId) {
                case 1:
                    zodiacName = R.string.zodiac_aries;
                    break;
                case 2:
                    zodiacName = R.string.zodiac_taurus;
                    break;
                case 3:
                    zodiacName = R.string.zodiac_gemini;
                    break;
                case 4:
                    zodiacName = R.string.zodiac_cancer;
                    break;
                case 5:
                    zodiacName = R.string.zodiac_leo;
                    break;
                case 6:
                    zodiacName = R.string.zodiac_virgo;
                    break;
                case 7:
                    zodiacName = R.string.zodiac_libra;
                    break;
                case 8:
                    zodiacName = R.string.zodiac_scorpio;
                    break;
                case 9:
                    zodiacName = R.string.zodiac_sagittarius;
                    break;
                case 10:
                    zodiacName = R.string.zodiac_capricorn;
                    break;
                case 11:
                    zodiacName = R.string.zodiac_aquarius;
                    break;
                case 12:
                    zodiacName = R.string.zodiac_pisces;
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return zodiacName;
    }
}
