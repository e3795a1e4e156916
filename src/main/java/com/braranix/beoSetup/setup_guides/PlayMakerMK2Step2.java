/*
 * Builds the second Playmaker MK2 guide screen, which styles two labels from one inflated layout.
 * onCreateView reads both font names and the label size from string resources. It gives the first
 * label the bold face and the second the regular face, and sizes both the same. Unlike step 1, no
 * text is rewritten. setObserver keeps a listener in a static field shared by all instances.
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
import com.braranix.beoSetup.IFragmentLoadListener;

 public class PlayMakerMK2Step2 extends BaseFragment {
    static IFragmentLoadListener fragmentLoadListener = null;

   public static Fragment newInstance(){
       PlayMakerMK2Step2 f = new PlayMakerMK2Step2();
       return  f;
    }

    public static void setObserver(IFragmentLoadListener iObserver) {
        fragmentLoadListener = iObserver;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

            // Inflate the layout for this fragment

            View root = inflater.inflate(R.layout.playmakermk2step2, container, false);
            String SourceSansProBold=getActivity().getResources().getString(R.string.SourceSansPro_BOLD);
            setTouchListener(root);
            String SourceSansPro=getActivity().getResources().getString(R.string.SourceSansPro);
            Integer FontSize = Integer.parseInt(getActivity().getResources().getString(R.string.LABEL_FONTSIZE));
            TextView tv1=(TextView) root.findViewById(R.id.PLAYMAKER_STARTS_BLINKING);
            Typeface face1 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/" + SourceSansProBold);
            tv1.setTypeface(face1);
            tv1.setTextSize(FontSize);

            TextView tv2=(TextView) root.findViewById(R.id.WAIT_UNTIL_GREEN);
            Typeface face2 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/" + SourceSansPro);
            tv2.setTypeface(face2);
            tv2.setTextSize(FontSize);
            return root;
    }
}
