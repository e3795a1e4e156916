/*
 * Builds the second Playmaker guide screen, giving one label the bold face and another the regular
 * face, both at the size in LABEL_FONTSIZE. All three values come from string resources read in
 * onCreateView, and the font names become asset paths under fonts/. newInstance logs each call
 * through MyLogger. setObserver keeps a listener in a static field shared by all instances.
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

public class PlayMakerStep2 extends BaseFragment {
    static IFragmentLoadListener fragmentLoadListener = null;

    public static Fragment newInstance(){
        MyLogger.i("PlayMakerStep2", "newInstance");
        PlayMakerStep2 f = new PlayMakerStep2();
        return  f;
    }

    public static void setObserver(IFragmentLoadListener iObserver) {
        fragmentLoadListener = iObserver;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment

        View root = inflater.inflate(R.layout.playmakerstep2, container, false);
        String SourceSansProBold=getActivity().getResources().getString(R.string.SourceSansPro_BOLD);
        setTouchListener(root);
        String SourceSansPro=getActivity().getResources().getString(R.string.SourceSansPro);
        // FontSize is parsed once and applied to both labels. A non-integer resource value throws
        // NumberFormatException before either label is styled.
        Integer FontSize = Integer.parseInt(getActivity().getResources().getString(R.string.LABEL_FONTSIZE));
        TextView tv1=(TextView) root.findViewById(R.id.network_indicator);
        Typeface face1 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/" + SourceSansProBold);
        tv1.setTypeface(face1);
        tv1.setTextSize(FontSize);

        TextView tv2=(TextView) root.findViewById(R.id.wait_till_soli_orange);
        Typeface face2 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/" + SourceSansPro);
        tv2.setTypeface(face2);
        tv2.setTextSize(FontSize);
        return root;
    }
}
