package com.talratra.fruit.view.circleadpic;

import com.talratra.fruit.detail.activity.ShareImageActivity;

/**
 * The full-screen pager over "img_list" at "position", returning result 11 with the edited list:
 * ShareImageActivity does all of it, under the name these callers use.
 */
public class PlusImageActivity extends ShareImageActivity {
}
