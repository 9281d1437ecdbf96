/*
 * Keeps ShareImageActivity's whole setup and only adjusts two buttons once it has run: share is
 * always hidden, while delete depends on the list.
 */
package com.talratra.fruit.view.circleadpic;

import android.os.Bundle;
import android.view.View;

import com.talratra.fruit.R;
import com.talratra.fruit.detail.activity.ShareImageActivity;

import java.util.ArrayList;

/**
 * The full-screen pager over "img_list" at "position", returning result 11 with the edited list:
 * ShareImageActivity does all of it, under the name these callers use, without its share button.
 * Pictures picked on this device (paths, not web URLs) can be deleted.
 */
public class PlusImageActivity extends ShareImageActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.btn_share).setVisibility(View.GONE);
        ArrayList<String> images = getIntent().getStringArrayListExtra("img_list");
        // The first entry decides for the whole list, e.g. ["/sdcard/a.jpg"] shows delete, while a
        // list whose first entry starts with "http", or an empty list, hides it.
        boolean local = !images.isEmpty() && !images.get(0).startsWith("http");
        findViewById(R.id.delete_iv).setVisibility(local ? View.VISIBLE : View.GONE);
    }
}
