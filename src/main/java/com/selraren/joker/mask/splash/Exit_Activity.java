package com.selraren.joker.mask.splash;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.selraren.joker.mask.R;

/**
 * Exit confirmation shown by the launch screen's Back when offline: Yes closes the app, No
 * returns to the launch screen.
 */
public class Exit_Activity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);

        findViewById(R.id.btnYes).setOnClickListener(this);
        findViewById(R.id.btnNo).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnYes) {
            finishAffinity();
        } else {
            finish();
        }
    }
}
