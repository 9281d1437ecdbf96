// Stand-in for the UnionPay SDK's payment screen (billing: the real SDK is not available).
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/** Shows nothing: hands the result UPPayAssistEx decided back to the calling activity and finishes. */
public class PayActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Finishes at once with RESULT_OK and the caller's own extras, so no payment is ever made
        // here; the UnionPay SDK instead shows its payment screen and returns the outcome of what
        // the user did there.
        setResult(RESULT_OK, new Intent().putExtras(getIntent()));
        finish();
    }
}
