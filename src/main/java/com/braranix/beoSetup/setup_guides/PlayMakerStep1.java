/*
 * Builds the first screen of the Playmaker guide. It styles one label with the bold font and the
 * shared label size, then passes the label's template text to BeoSetup.replaceName with the
 * product name and the placeholder token. newInstance logs through MyLogger before creating the
 * fragment. setObserver keeps a listener in a static field shared by all instances.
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
import com.braranix.beoSetup.MyLogger;

public class PlayMakerStep1 extends BaseFragment {
    static IFragmentLoadListener fragmentLoadListener = null;

   public static Fragment newInstance(){
        MyLogger.i("PlayMakerStep1", "newInstance");
       PlayMakerStep1 f = new PlayMakerStep1();
       return  f;
    }

    public static void setObserver(IFragmentLoadListener iObserver) {
        fragmentLoadListener = iObserver;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
            // Inflate the layout for this fragment

            View root = inflater.inflate(R.layout.playmakerstep1, container, false);
            // The label is looked up by the lowercase id connect_playmaker, while its text comes
            // from the CONNECT_PLAYMAKER string resource; these are two separate names.
            TextView textView = (TextView) root.findViewById(R.id.connect_playmaker);
            setTouchListener(root);
            String SourceSansProBold=getActivity().getResources().getString(R.string.SourceSansPro_BOLD);
            Typeface face1 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/" + SourceSansProBold);
            Integer FontSize = Integer.parseInt(getActivity().getResources().getString(R.string.LABEL_FONTSIZE));
            textView.setTypeface(face1);
            textView.setTextSize(FontSize);
            BeoSetup.replaceName(getActivity(), textView,  getActivity().getResources().getString(R.string.CONNECT_PLAYMAKER), "Playmaker", "$PRODUCT");
            return root;
    }

}
