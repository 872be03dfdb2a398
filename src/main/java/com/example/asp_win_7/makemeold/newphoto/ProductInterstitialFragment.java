/*
 * Shows a purchase offer with a title, a subtitle, and yes and no buttons. newInstance stores the
 * text in the fragment's arguments so it survives re-creation, and onCreateView reads it back.
 * Both buttons report their view id to the model of the static NewPhotoActivity.mEffectsFragment,
 * which must be set before a tap.
 */
package com.example.asp_win_7.makemeold.newphoto;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.bites.makemeold.agepredictor.ageface.faceyourfuture.agemyface.R;

/**
 * Offers an effect for sale; yes and no both go to the screen's model.
 */
public class ProductInterstitialFragment extends Fragment {

    public static ProductInterstitialFragment newInstance(String title, String subtitle, int[] images, String sku) {
        ProductInterstitialFragment fragment = new ProductInterstitialFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("subtitle", subtitle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_interstitial, container, false);
        ((TextView) view.findViewById(R.id.title)).setText(getArguments().getString("title"));
        ((TextView) view.findViewById(R.id.subtitle)).setText(getArguments().getString("subtitle"));
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The model tells yes from no by the id alone, so the two buttons share one
                // listener.
                NewPhotoActivity.mEffectsFragment.getModel().onFragmentInteraction(v.getId());
            }
        };
        view.findViewById(R.id.yesbutton).setOnClickListener(listener);
        view.findViewById(R.id.nobutton).setOnClickListener(listener);
        return view;
    }
}
