/*
 * Abstract fragment pager adapter whose subclasses must also supply an int image resource for each
 * page position.
 */
package android.support.v4.view;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public abstract class ImagePagerAdapter extends FragmentPagerAdapter {

    public ImagePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public abstract int getImageResource(int pos);

}
