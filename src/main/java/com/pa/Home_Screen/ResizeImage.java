/*
 * Scales images against screen dimensions and puts them on views as background or image content.
 * The dimension methods and the screen-based Resize_Image cast context to Activity, so they need
 * an Activity context. The methods that take an explicit width and height only need resources.
 * Every size comes from integer division by the ratios: a ratio of 0 throws ArithmeticException. A
 * ratio larger than the size gives 0, which makes createScaledBitmap throw
 * IllegalArgumentException.
 */
package com.pa.Home_Screen;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

public class ResizeImage {
        Context context;
        /**
         * These fields hold the last values read by dimensions_width and dimensions_height and
         * stay 0 until those are called.
         */
        public int screen_width;
        public int screen_height;
        public  ResizeImage(Context context) {
                this.context = context;

        }

        // Scale a drawable resource to the given size divided by the ratios and set it as background
        public void Resize_Image(int width,int height,View view, int image, int width_ratio,int height_ratio){
                // The resource is decoded at full size on every call before being scaled down.
                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), image);
                 bitmap = Bitmap.createScaledBitmap(bitmap, width / width_ratio, height / height_ratio, true);
                Drawable d = new BitmapDrawable(context.getResources(), bitmap);
                view.setBackground(d);

        }
        /**
         * Same scaling as Resize_Image, but the result becomes the image content instead of the
         * background.
         */
        public void Resize_Image_Src(int width,int height,ImageView view, int image, int width_ratio,int height_ratio){
                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), image);
                bitmap = Bitmap.createScaledBitmap(bitmap, width / width_ratio, height / height_ratio, true);
                view.setImageBitmap(bitmap);

        }
        public void Resize_Image_bitmap(int width,int height,View view, Bitmap image, int width_ratio,int height_ratio){
                Bitmap bitmap = Bitmap.createScaledBitmap(image, width / width_ratio, height / height_ratio, true);
                Drawable d = new BitmapDrawable(context.getResources(), bitmap);

                view.setBackground(d);

        }
        /**
         * The display is queried again on each call, so the value tracks the current orientation.
         */
        public int dimensions_height(){
                DisplayMetrics displayMetrics = new DisplayMetrics();
                ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                this.screen_height = displayMetrics.heightPixels;

                return screen_height;

        }
        public int dimensions_width(){
                DisplayMetrics displayMetrics = new DisplayMetrics();
                ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                this.screen_width = displayMetrics.widthPixels;

                return screen_width;

        }

        // Scale a bitmap to the screen size divided by the ratios
        public void Resize_Image(ImageView view,Bitmap image, int width_ratio,int height_ratio){
                // Reads the screen size directly into locals without updating the screen_width and
                // screen_height fields.
                DisplayMetrics displayMetrics = new DisplayMetrics();
                ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int screen_width = displayMetrics.widthPixels;
                int screen_height = displayMetrics.heightPixels;

                // For example, a 1080x1920 screen with ratios 2 and 4 gives a 540x480 bitmap.
                Bitmap bitmap = Bitmap.createScaledBitmap(image, screen_width / width_ratio, screen_height / height_ratio, true);
                view.setImageBitmap(bitmap);

        }
}
