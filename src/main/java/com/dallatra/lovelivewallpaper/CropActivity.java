/*
 * Lets the user crop either the picture whose path is in the "image" extra or the bundled bg_eight
 * drawable, using a CropView, and then saves the result. onCreate loads the bitmap, adds a
 * CropView sized to the screen, and wires two radio buttons as a mutually exclusive choice of free
 * or square ratio, starting with square. save runs CropSaveTask, which writes the crop as a JPEG
 * to the private file "backbg" (the file MyNameWallpaperService loads as its background) and
 * finishes with a result code. cancel finishes with RESULT_CANCELED.
 */
package com.dallatra.lovelivewallpaper;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import crop.CropView;

public class CropActivity extends Activity {

    private CropView cropView;
    private Bitmap sourceBitmap;
    /**
     * Public and static, so it outlives the activity. CropSaveTask sets it on its background
     * thread.
     */
    public static Bitmap croppedBitmap;
    private RadioButton freeRatioButton;
    private RadioButton squareRatioButton;
    private ImageButton rotateLeftButton;
    private ImageButton rotateRightButton;
    private DisplayMetrics displayMetrics;

    private void findViews() {
        freeRatioButton = findViewById(R.id.freeAspectRatioRadioButton);
        squareRatioButton = findViewById(R.id.oneXoneAspectRatioRadioButton);
        rotateLeftButton = findViewById(R.id.cropRotateLeftImageButton);
        rotateRightButton = findViewById(R.id.cropRotateRightImageButton);
    }

    private void rotateLeft() {
        cropView.rotateLeft();
    }

    private void rotateRight() {
        cropView.rotateRight();
    }

    private void setupRotateButtons() {
        rotateLeftButton.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Acting only on ACTION_DOWN gives one rotation per press. Returning false leaves
                // the event unconsumed, so the button still handles it itself.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    rotateLeft();
                }
                return false ;
            }
        });

        rotateRightButton.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    rotateRight();
                }
                return false ;
            }
        });
    }

    public void cancel(View v) {
        setResult(RESULT_CANCELED);
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crop_layout);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        findViews();
        setupRotateButtons();
        displayMetrics = new DisplayMetrics(); getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // The "image" extra is the path of the picture to crop; without it bg_eight is cropped.
        String image = getIntent().getStringExtra("image");
        sourceBitmap = image == null ? BitmapFactory.decodeResource(getResources(), R.drawable.bg_eight) : BitmapFactory.decodeFile(image);
        // decodeFile and decodeResource return null when the picture can't be decoded. The
        // activity then shows a toast and finishes before building a CropView, which needs the
        // bitmap.
        if (sourceBitmap == null) {
            Toast t = Toast.makeText(CropActivity.this, "Unable to Load This Image !", Toast.LENGTH_SHORT);
            t.setGravity(Gravity.CENTER, 0, 0);
            t.show();
            finish();
            return ;
        }

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The CropView gets the full screen size in pixels.
        cropView = new CropView(getApplicationContext(), sourceBitmap, metrics.widthPixels, metrics.heightPixels);
        LinearLayout ll = findViewById(R.id.cropViewLayout);
        ll.addView(cropView);

        // Checking one button unchecks the other, so the pair acts like a radio group. The free
        // button passes 0 and the square button passes 1.
        freeRatioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged (CompoundButton buttonView,boolean isChecked){
                if (isChecked) {
                    squareRatioButton.setChecked(false);
                    cropView.setAspectRatio(0);
                }
            }
        });

        squareRatioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged (CompoundButton buttonView,boolean isChecked){
                if (isChecked) {
                    freeRatioButton.setChecked(false);
                    cropView.setAspectRatio(1);
                }
            }
        });
        squareRatioButton.setChecked(true);
        // If the layout already has the square button checked, setChecked(true) changes nothing
        // and fires no listener, so the ratio is set directly here as well.
        cropView.setAspectRatio(1);

    }

    /**
     * Each call starts a new task. The activity finishes in onPostExecute with RESULT_OK, or
     * RESULT_CANCELED when the file could not be written.
     */
    public void save(View v) {
      new CropSaveTask().execute() ;
    }

    class CropSaveTask extends AsyncTask<Void, Void, Void> {
        private ProgressDialog progressDialog ;
        private byte[] croppedBytes;
        private boolean saveFailed;
        
        @Override
        protected Void doInBackground(Void... params) {
            // getCropB yields encoded image bytes. They are decoded into the shared croppedBitmap
            // and then re-encoded as a JPEG at quality 100.
            croppedBytes = cropView.getCropB();
            croppedBitmap = BitmapFactory.decodeByteArray(croppedBytes, 0, croppedBytes.length);
            File file = new File(getFilesDir(), "backbg");
            try {
                // A missing or unwritable file throws FileNotFoundException, which is an
                // IOException, so it also sets saveFailed.
                FileOutputStream fout= new FileOutputStream(file);
                croppedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout) ;
                fout.close();
            } catch (IOException e) {
                saveFailed = true;
            }
            
            // The source bitmap is recycled whether or not the write succeeded, because the
            // activity finishes in onPostExecute on both paths.
            sourceBitmap.recycle();
            return null ;
        }
        
        @Override
        protected void onPostExecute(Void result) {
            progressDialog.dismiss();
            setResult(saveFailed ? RESULT_CANCELED : RESULT_OK);
            finish();
            super.onPostExecute(result);
        }
        
        @Override
        protected void onPreExecute() {
            super.onPreExecute() ;
            progressDialog = new ProgressDialog(CropActivity.this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // The dialog can't be cancelled, so it stays up until onPostExecute dismisses it and
            // finishes the activity.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

}
