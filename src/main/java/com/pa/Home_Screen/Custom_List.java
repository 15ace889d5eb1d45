/*
 * List adapter that pairs each row with a bitmap from img. Each row inflates profile_list_menu and
 * sizes its text view relative to the screen. It then clears that text, sets a scaled bitmap as
 * the image background, and starts the translatee animation on both views. The screen size comes
 * from ResizeImage, which needs mContext to be an Activity.
 */
package com.pa.Home_Screen;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.test.pa_traveldemo.R;

import java.util.ArrayList;
import java.util.List;

public class Custom_List extends BaseAdapter {
        List<Bitmap> img= new ArrayList<Bitmap>();
        List<String> web;
        private Context mContext;


        public Custom_List(Context c, List<String> web, List<Bitmap> img) {
                mContext = c;
                this.img=img;
                this.web=web;
        }

        public int getCount() {
                // The row count comes from web, while img is indexed by the same position. img
                // must therefore hold at least web.size() entries, or getView throws
                // IndexOutOfBoundsException.
                return web.size();
        }

        public Object getItem(int position) {
                return null;
        }

        public long getItemId(int position) {
                return 0;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
                LayoutInflater inflater = (LayoutInflater) mContext
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                View grid = new View(mContext);
                grid = inflater.inflate(R.layout.profile_list_menu, null);
                TextView item = (TextView)grid.findViewById(R.id.list_text);
                ImageView imageView = (ImageView)grid.findViewById(R.id.list_image);


                ResizeImage resize=new ResizeImage(mContext);
                int dpi= mContext.getResources().getDisplayMetrics().densityDpi;
                // On a 1080x1920 screen the text view is 360 by 128 pixels.
                item.setLayoutParams(new LinearLayout.LayoutParams(resize.dimensions_width()/3, resize.dimensions_height() / 15));

                // The text is cleared, so the strings in web only decide how many rows appear.
                item.setText("");

                // On a 1080x1920 screen the image becomes 216 by 274 pixels, since 1920/7
                // truncates to 274.
                Bitmap bitmap = Bitmap.createScaledBitmap(img.get(position), resize.dimensions_width() / 5, resize.dimensions_height() / 7, true);
                Drawable d = new BitmapDrawable(mContext.getResources(), bitmap);
                imageView.setBackground(d);
                Animation a1= AnimationUtils.loadAnimation(mContext,R.anim.alphaa);
                Animation a2=AnimationUtils.loadAnimation(mContext,R.anim.translatee);
                // The same Animation instance runs on both views, so the image and text move
                // together.
                imageView.startAnimation(a2);
                item.startAnimation(a2);
                return grid;
        }



}
