/*
 * Hosts an AddressPageOptView as the whole content of the page, choosing its mode from the int
 * extra AddressOptionType. The page's resume, pause and destroy callbacks are forwarded to the
 * view's display, hide and destroy, so the view must exist from onCreate onward.
 */
package com.velnenix.address.addressopt.page;

import android.content.Intent;
import android.os.Bundle;

import com.velnenix.widget.activity.Page;

import java.util.HashMap;

public class AddressOptPage extends Page {

    private AddressPageOptView addAddressPageView = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        int pageType = bundle.getInt("AddressOptionType");
        addAddressPageView = new AddressPageOptView(this, pageType);
        // Only type 3 receives the Parcelable AddressInfo to prefill; the view treats every type
        // other than 1 as an edit.
        if (pageType == 3) {
            addAddressPageView.setAddressInfo(bundle.getParcelable("AddressInfo"));
        }
        this.setContentView(addAddressPageView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        addAddressPageView.destroy();
    }

    @Override
    public void onReceiveBroadcast(int broadcastEvent) {
    }

    @Override
    public void onResume() {
        super.onResume();
        addAddressPageView.display();
    }

    @Override
    public void onPause() {
        super.onPause();
        addAddressPageView.hide();
    }

    @Override
    public void onReceiveMessage(HashMap<String, Object> messageData) {
    }
}
