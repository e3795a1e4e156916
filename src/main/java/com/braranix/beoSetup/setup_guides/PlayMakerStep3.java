/*
 * Builds the third Playmaker guide screen, with a bold heading label and a regular-weight
 * instruction label. onCreateView styles both from string-resource font names and LABEL_FONTSIZE.
 * It then passes the GO_TO_WI_FI_NETWORK template to BeoSetup.replaceName with the network name
 * and its placeholder token. newInstance logs each call through MyLogger, and setObserver keeps a
 * listener in a static field.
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

public class PlayMakerStep3 extends BaseFragment {
    static IFragmentLoadListener fragmentLoadListener = null;

    public static Fragment newInstance(){
        MyLogger.i("PlayMakerStep3", "newInstance");
        PlayMakerStep3 f = new PlayMakerStep3();
        return  f;
    }

    public static void setObserver(IFragmentLoadListener iObserver) {
        fragmentLoadListener = iObserver;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment

        View root = inflater.inflate(R.layout.playmakerstep3, container, false);
        String SourceSansProBold=getActivity().getResources().getString(R.string.SourceSansPro_BOLD);
        setTouchListener(root);
        String SourceSansPro=getActivity().getResources().getString(R.string.SourceSansPro);
        // The id here is Go_To_SETTINGS, in mixed case. If the layout lacks it, findViewById
        // returns null and setTypeface below throws.
        TextView tv1 = (TextView) root.findViewById(R.id.Go_To_SETTINGS);
        Integer FontSize = Integer.parseInt(getActivity().getResources().getString(R.string.LABEL_FONTSIZE));
        Typeface face1 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/" + SourceSansProBold);
        tv1.setTypeface(face1);
        tv1.setTextSize(FontSize);
        TextView textView = (TextView) root.findViewById(R.id.go_to_wifi_network);
        Typeface face2 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/" + SourceSansPro);
        textView.setTypeface(face2);
        textView.setTextSize(FontSize);
        // Unlike the MK2 step 3 screen, this call runs after the face and size are set, and it
        // passes a different literal network name.
        BeoSetup.replaceName(getActivity(), textView,  getActivity().getResources().getString(R.string.GO_TO_WI_FI_NETWORK), "Playmaker_AP", "$WI_FI_NETWORK");
        return root;
    }
}
