/*
 * Builds the third Playmaker MK2 guide screen, with a bold heading label and a regular-weight
 * instruction label. onCreateView loads both faces from the fonts asset folder and sizes both
 * labels from LABEL_FONTSIZE. It then passes the instruction's template text to
 * BeoSetup.replaceName with the network name and its placeholder token. setObserver keeps a
 * listener in a static field shared by all instances.
 */
package com.braranix.beoSetup.setup_guides;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvilin.BeoSetup.R;
import com.braranix.beoSetup.BaseFragment;
import com.braranix.beoSetup.BeoSetup;
import com.braranix.beoSetup.IFragmentLoadListener;

public class PlayMakerMK2Step3 extends BaseFragment {
    static IFragmentLoadListener fragmentLoadListener = null;

   public static Fragment newInstance(){
       PlayMakerMK2Step3 f = new PlayMakerMK2Step3();
       return  f;
    }

    public static void setObserver(IFragmentLoadListener iObserver) {
        fragmentLoadListener = iObserver;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

            // Inflate the layout for this fragment

            View root = inflater.inflate(R.layout.playmakermk2step3, container, false);
            String SourceSansProBold=getActivity().getResources().getString(R.string.SourceSansPro_BOLD);
            setTouchListener(root);
            String SourceSansPro=getActivity().getResources().getString(R.string.SourceSansPro);
            Integer FontSize = Integer.parseInt(getActivity().getResources().getString(R.string.LABEL_FONTSIZE));
            TextView tv1 = (TextView) root.findViewById(R.id.GO_TO_SETTINGS);
            // The asset path is the resource value prefixed with fonts/. createFromAsset fails
            // with a runtime exception if no such font file exists in the app's assets.
            Typeface face1 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/" + SourceSansProBold);
            tv1.setTypeface(face1);
            tv1.setTextSize(FontSize);
            TextView tv2 = (TextView) root.findViewById(R.id.GO_TO_WI_FI_NETWORK);
            Typeface face2 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/" + SourceSansPro);
            // The network name passed here is a fixed literal, together with the placeholder token
            // it is meant to fill.
            BeoSetup.replaceName(getActivity(), tv2,  getActivity().getResources().getString(R.string.GO_TO_WI_FI_NETWORK), "Playmaker_xxxxxxxx", "$WI_FI_NETWORK");
            tv2.setTypeface(face2);
            tv2.setTextSize(FontSize);
            return root;
    }
}
