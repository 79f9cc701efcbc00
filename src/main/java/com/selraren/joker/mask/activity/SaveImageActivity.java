package com.selraren.joker.mask.activity;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.selraren.joker.mask.R;

/**
 * Shows a saved picture. Edit_Activity and MyCreationActivity hand over the path of its file in
 * the "imagePath" extra. The back control finishes the screen.
 */
public class SaveImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_image);

        ImageView savedImage = (ImageView) findViewById(R.id.saved_img);
        savedImage.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("imagePath")));

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
