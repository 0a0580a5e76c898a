/*
 * Feeds the dashboard's image slider. Each page is a bare ImageView built in code. Binding hands
 * that slide's image URL to Picasso, which loads it off the main thread and sets it into the view.
 */
package com.zenvetec.desawargurun.Adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.smarteist.autoimageslider.SliderViewAdapter;
import com.squareup.picasso.Picasso;
import com.zenvetec.desawargurun.model.DashboardSlider;

import java.util.List;

/** The dashboard's slides: each shows the image at its DashboardSlider's URL. */
public class SliderAdapter extends SliderViewAdapter<SliderViewAdapter.ViewHolder> {
    private final Context context;
    private final List<DashboardSlider> slides;

    public SliderAdapter(Context context, List<DashboardSlider> slides) {
        this.context = context;
        this.slides = slides;
    }

    @Override
    public int getCount() {
        // A null list counts as no slides, so onBindViewHolder is never asked for a position.
        return slides == null ? 0 : slides.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        // There is no layout file: the holder's itemView is this ImageView, which onBindViewHolder
        // casts back.
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ViewHolder(image);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Picasso.with(context).load(slides.get(position).getImage()).into((ImageView) holder.itemView);
    }
}
