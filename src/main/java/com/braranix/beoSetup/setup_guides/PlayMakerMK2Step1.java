/*
 * Builds the first screen of the Playmaker MK2 setup guide. newInstance creates the fragment,
 * setObserver keeps a listener in a class-wide field, and onCreateView inflates the layout and
 * styles its one label. The label gets the bold font and the shared label size before its template
 * text is passed to BeoSetup.replaceName with the product name and the placeholder token.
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

public class PlayMakerMK2Step1 extends BaseFragment {
    static IFragmentLoadListener fragmentLoadListener = null;

   public static Fragment newInstance(){
       PlayMakerMK2Step1 f = new PlayMakerMK2Step1();
       return  f;
    }

    public static void setObserver(IFragmentLoadListener iObserver) {
        fragmentLoadListener = iObserver;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

            // Inflate the layout for this fragment

            View root = inflater.inflate(R.layout.playmakermk2step1, container, false);
            String SourceSansProBold=getActivity().getResources().getString(R.string.SourceSansPro_BOLD);
            // parseInt throws NumberFormatException unless LABEL_FONTSIZE holds a plain integer.
            // The value is then used as a text size in scaled pixels.
            Integer FontSize = Integer.parseInt(getActivity().getResources().getString(R.string.LABEL_FONTSIZE));
            setTouchListener(root);
        TextView textView = (TextView) root.findViewById(R.id.CONNECT_PLAYMAKER);
            Typeface face1 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/" + SourceSansProBold);
            textView.setTypeface(face1);
            textView.setTextSize(FontSize);
            BeoSetup.replaceName(getActivity(), textView,  getActivity().getResources().getString(R.string.CONNECT_PLAYMAKER), "Playmaker MK2", "$PRODUCT");
            return root;
    }

}
