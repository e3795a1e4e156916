/*
 * Builds the last Playmaker MK2 guide screen, with one bold label, one regular-weight label and no
 * placeholder text. onCreateView reads the two font names and the label size from string
 * resources, then applies a face and a size to each label in turn. setObserver keeps a listener in
 * a static field, so the latest call replaces any earlier one for every instance.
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

public class PlayMakerMK2Step4 extends BaseFragment {
    static IFragmentLoadListener fragmentLoadListener = null;

   public static Fragment newInstance(){
       PlayMakerMK2Step4 f = new PlayMakerMK2Step4();
       return  f;
    }

    public static void setObserver(IFragmentLoadListener iObserver) {
        fragmentLoadListener = iObserver;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

            // Inflate the layout for this fragment

            View root = inflater.inflate(R.layout.playmakermk2step4, container, false);
            String SourceSansProBold=getActivity().getResources().getString(R.string.SourceSansPro_BOLD);
            setTouchListener(root);
            String SourceSansPro=getActivity().getResources().getString(R.string.SourceSansPro);
            Integer FontSize = Integer.parseInt(getActivity().getResources().getString(R.string.LABEL_FONTSIZE));
            // Each view is found by id in root. If the playmakermk2step4 layout lacks this id,
            // findViewById returns null and the setTypeface call that follows throws.
            TextView tv1 = (TextView) root.findViewById(R.id.BACK_TO_PRODUCT_VIEW);
            Typeface face1 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/" + SourceSansProBold);
            tv1.setTypeface(face1);
            tv1.setTextSize(FontSize);
            TextView tv2 = (TextView) root.findViewById(R.id.GO_TO_PRODUCT_VIEW);
            Typeface face2 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/" + SourceSansPro);
            tv2.setTypeface(face2);
            tv2.setTextSize(FontSize);
            return root;
    }
}
