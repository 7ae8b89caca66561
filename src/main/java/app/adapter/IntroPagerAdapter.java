/*
 * Builds the pages of an intro pager from a list of slides, each page showing one slide's title,
 * description and image. instantiateItem inflates a page, fills it, adds it to the container and
 * returns the view itself as the page's key. isViewFromObject and destroyItem both rely on that
 * key being the view.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

import app.model.IntroSlide;
import rain.rainsounds.relaxrain.realrain.watersounds.R;

public class IntroPagerAdapter extends PagerAdapter {

    public Context context;
    public List<IntroSlide> slides;

    public IntroPagerAdapter(Context context, List<IntroSlide> slides) {
        this.context = context;
        this.slides = slides;
    }


    @Override
    public int getCount() {
        return slides.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // Works as an identity test only because instantiateItem returns the inflated view as the
        // key object.
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The view is inflated with no parent and is added to the container by hand below, so the
        // layout's root params are not resolved against the container.
        View view = inflater.inflate(R.layout.layout_screen, null);

        ImageView img = view.findViewById(R.id.intro_img);
        TextView title = view.findViewById(R.id.intro_title);
        TextView description = view.findViewById(R.id.intro_description);

        // Each field is read from the slide at the same position, so position must be below
        // slides.size().
        title.setText(slides.get(position).title);
        description.setText(slides.get(position).description);
        img.setImageResource(slides.get(position).image);

        // The pager does not add pages by itself; without this call the page would never appear.
        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the view returned by instantiateItem, so the cast holds and removing it
        // undoes the add made there.
        container.removeView((View) object);
    }
}
