/*
 * Builds the last Playmaker guide screen, styling one label with the bold face and one with the
 * regular face at the shared label size, with no text rewriting. newInstance logs each call
 * through MyLogger. setObserver keeps a listener in a static field, so the latest call replaces
 * the earlier one for every instance.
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
import com.braranix.beoSetup.MyLogger;

public class PlayMakerStep4 extends BaseFragment {
    static IFragmentLoadListener fragmentLoadListener = null;

    public static Fragment newInstance(){
        MyLogger.i("PlayMakerStep4", "newInstance");
        PlayMakerStep4 f = new PlayMakerStep4();
        return  f;
    }

    public static void setObserver(IFragmentLoadListener iObserver) {
        fragmentLoadListener = iObserver;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment

        View root = inflater.inflate(R.layout.playmakerstep4, container, false);
        String SourceSansProBold=getActivity().getResources().getString(R.string.SourceSansPro_BOLD);
        setTouchListener(root);
        String SourceSansPro=getActivity().getResources().getString(R.string.SourceSansPro);
        // parseInt throws NumberFormatException unless LABEL_FONTSIZE holds a plain integer.
        Integer FontSize = Integer.parseInt(getActivity().getResources().getString(R.string.LABEL_FONTSIZE));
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
