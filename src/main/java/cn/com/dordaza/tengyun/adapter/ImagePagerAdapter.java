package cn.com.dordaza.tengyun.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

public class ImagePagerAdapter extends PagerAdapter {

    private ArrayList<ImageView> images;

    public ImagePagerAdapter(ArrayList<ImageView> images) {
        this.images = images;
    }

    // Practically endless paging; positions wrap around the image list
    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }


    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removing the view lets the same ImageView be added again when its position comes back.
        container.removeView((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // images must not be empty, because position % 0 throws ArithmeticException. For example,
        // with 3 images position 7 maps to index 1.
        int current = position % images.size();
        ImageView imageView = images.get(current);
        // With one or two images a neighbouring page already shows this view, so this page gets
        // a view of its own with the same picture.
        if (imageView.getParent() != null) {
            ImageView copy = new ImageView(container.getContext());
            copy.setScaleType(imageView.getScaleType());
            copy.setImageDrawable(imageView.getDrawable());
            imageView = copy;
        }
        container.addView(imageView);
        return imageView;
    }
}
