/*
 * Shows an indefinite Snackbar with white message text and one action button. Both methods span
 * the whole text with a colour, attach an action that dismisses the bar, and show it. The second
 * method's action also starts Home_Screen with NEW_TASK and CLEAR_TOP and finishes the given
 * activity. LENGTH_INDEFINITE has no timeout, so the bar stays until the action is pressed or it
 * is dismissed elsewhere.
 */
package com.pa.Home_Screen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.Snackbar;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.pa.MaterialDesignHome.Home_Screen;

// Show material design message bar
public class ShowSnackBar {
        boolean clicked;
        /**
         * Click listeners read this shared field when clicked, so each dismisses whichever bar
         * this object showed most recently.
         */
        Snackbar snackbar;
        Context context;
        public ShowSnackBar(Context context) {
                this.context = context;
        }
        public boolean ShowSnackbarLay(View layout,String text,String button_name){

                SpannableStringBuilder snackbarText = new SpannableStringBuilder().append(text);
                int finalTextColor = Color.WHITE;
                // The span covers the whole message, so text must not be null.
                snackbarText.setSpan(new ForegroundColorSpan(finalTextColor), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                snackbar= Snackbar.make(layout,snackbarText, Snackbar.LENGTH_INDEFINITE).setAction(button_name, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                snackbar.dismiss();

                        }
                });

                snackbar.show();

                // The method returns right after show, without waiting for the button to be
                // pressed.
                return clicked;

        }

        public boolean ShowSnackbarLay_FinishActivity(View layout,String text,String button_name,final Activity activity){

                SpannableStringBuilder snackbarText = new SpannableStringBuilder().append(text);
                int finalTextColor = Color.WHITE;
                snackbarText.setSpan(new ForegroundColorSpan(finalTextColor), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                snackbar= Snackbar.make(layout,snackbarText, Snackbar.LENGTH_INDEFINITE).setAction(button_name, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                                snackbar.dismiss();
                                Intent i = new Intent(activity,Home_Screen.class);
                                // CLEAR_TOP removes any activities above an existing Home_Screen
                                // in the task, so it comes to the front.
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                activity.startActivity(i);
                                // Finishing after startActivity removes the current screen from
                                // the back stack once Home_Screen opens.
                                activity.finish();

                        }
                });

                snackbar.show();

                return clicked;

        }


}
