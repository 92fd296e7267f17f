/*
 * An activity with no content of its own: onCreate only runs the superclass setup, and the options
 * menu adds no items.
 */
package com.huawei.hicloud.photosharesdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;

public class MainActivity extends Activity 
{

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) 
    {

        return true;
    }

}
