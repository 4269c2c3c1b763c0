/*
 * Gives a ViewPager one page for each drawable resource id in the array. When the pager asks for a
 * position, an ImageView fitted to the centre is built and added to the container. The same view
 * is removed when the pager drops that page, and the view also serves as the page's key.
 */
package info.ndot.atmfinder.Adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * One page per image resource, each shown full size.
 */
public class ViewPagerAdapter extends PagerAdapter {
    private final Context context;
    /**
     * Drawable resource ids, indexed by pager position; the array's length is the page count.
     */
    private final int[] images;

    public ViewPagerAdapter(Context context, int[] images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by their own view, because instantiateItem returns the very ImageView it
        // added to the container.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setImageResource(images[position]);
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
