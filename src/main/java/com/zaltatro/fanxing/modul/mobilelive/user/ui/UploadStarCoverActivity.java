package com.zaltatro.fanxing.modul.mobilelive.user.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The cover picker of the cover screen: picks a picture from the gallery and answers with result
 * 35 and the picture's address as the intent's action; a cancelled pick closes with nothing.
 */
public class UploadStarCoverActivity extends Activity {
    public static final int RESULT_COVER = 35;
    private static final int REQUEST_GALLERY = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent pick = new Intent(Intent.ACTION_PICK);
        pick.setType("image/*");
        startActivityForResult(pick, REQUEST_GALLERY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_GALLERY && resultCode == RESULT_OK && data != null && data.getData() != null) {
            setResult(RESULT_COVER, new Intent(data.getData().toString()));
        }
        finish();
    }
}
