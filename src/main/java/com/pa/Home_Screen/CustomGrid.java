/*
 * Grid adapter that shows one bitmap per cell from the list passed to the constructor. For each
 * position it inflates grid_items and scales the bitmap to the full screen width by a quarter of
 * the screen height as the cell image's background. It also sets the unscaled bitmap as the image
 * content. ResizeImage reads the screen size through an Activity cast, so mContext must be an
 * Activity.
 */
package com.pa.Home_Screen;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.test.pa_traveldemo.R;

import java.util.ArrayList;
import java.util.List;

public class CustomGrid extends BaseAdapter {
        List<Bitmap> img= new ArrayList<Bitmap>();
        private Context mContext;


        public CustomGrid(Context c, List<Bitmap> img) {
                mContext = c;
                // The caller's list reference is kept, so getCount follows later changes to that
                // list.
                this.img=img;
        }

        public int getCount() {
                return img.size();
        }

        public Object getItem(int position) {
                return img.get(position);
        }

        public long getItemId(int position) {
                // indexOf returns the first equal element, so a bitmap listed twice gets the
                // earlier position as its id.
                return img.indexOf(img.get(position));
        }

        public View getView(int position, View convertView, ViewGroup parent) {

                LayoutInflater inflater = (LayoutInflater) mContext
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View grid = new View(mContext);
                grid = inflater.inflate(R.layout.grid_items, null);
                ImageView imageView = (ImageView)grid.findViewById(R.id.grid_image);


                ResizeImage resize=new ResizeImage(mContext);
                int dpi= mContext.getResources().getDisplayMetrics().densityDpi;
                        // With ratios 1 and 4, a 1080x1920 screen gives a 1080x480 background.
                        resize.Resize_Image_bitmap(resize.dimensions_width(),resize.dimensions_height(),imageView, img.get(position), 1, 4);
                        imageView.setImageBitmap(img.get(position));
                 Animation a1= AnimationUtils.loadAnimation(mContext,R.anim.alphaa);
                Animation a2=AnimationUtils.loadAnimation(mContext,R.anim.translatee);
                return grid;
        }


}
