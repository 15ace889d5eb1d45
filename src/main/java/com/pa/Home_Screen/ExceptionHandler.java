/*
 * Activity that shows the fixed error text String_Values.Show_Er_msg in the exception_handling
 * layout and closes when Back is pressed.
 */
package com.pa.Home_Screen;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.pa.Utils.AlertMessages.String_Values;
import com.test.pa_traveldemo.R;

public class ExceptionHandler  extends Activity{
        @Override
        protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.exception_handling);
                // findViewById only finds the view after setContentView has inflated the layout;
                // before that it returns null.
                TextView err_msg=(TextView)findViewById(R.id.show_err_msg);
                err_msg.setText(String_Values.Show_Er_msg);
        }


        @Override
        public void onBackPressed() {
                super.onBackPressed();finish();

        }
}
