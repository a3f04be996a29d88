/*
 * Thin AlertDialog subclass that CustomerSpinner opens with a theme resource; both constructors
 * pass straight to AlertDialog, and onCreate adds nothing beyond the superclass.
 */
package com.welravia.android.control.custspinner;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;

public class SelectDialog extends AlertDialog
{

        //自定义主题及风格

        public SelectDialog(Context context, int theme){

              super(context, theme);    

        }

 

        public SelectDialog(Context context) {

              super(context);

        }

 

        @Override

        protected void onCreate(Bundle savedInstanceState) {

              super.onCreate(savedInstanceState);

        }

}
