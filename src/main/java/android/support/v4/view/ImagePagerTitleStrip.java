package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Title strip whose titles show the image an ImagePagerAdapter gives each page beside them (for a
 * list page, the icon of the service the list syncs with).
 */
public class ImagePagerTitleStrip extends PagerTitleStrip {

    public ImagePagerTitleStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the titles' text as the strip does, then puts each page's image at the start of its
     * title.
     */
    @Override
    void updateText(int currentItem, PagerAdapter adapter) {
        super.updateText(currentItem, adapter);
        if (adapter instanceof ImagePagerAdapter) {
            TextView[] titles = {mPrevText, mCurrText, mNextText};
            for (int i = 0; i < titles.length; i++) {
                // Slots 0, 1 and 2 are the previous, current and next titles; with currentItem 4
                // they show pages 3, 4 and 5.
                int position = currentItem - 1 + i;
                // A slot before the first page or after the last gets resource 0, which clears the
                // image an earlier page left there.
                int image = position >= 0 && position < adapter.getCount()
                        ? ((ImagePagerAdapter) adapter).getImageResource(position) : 0;
                titles[i].setCompoundDrawablesWithIntrinsicBounds(image, 0, 0, 0);
            }
        }
    }
}
