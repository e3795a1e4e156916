/*
 * Shows strings from a resource array as a list and reports the tapped position to a listener.
 * newInstance stores the given Context in a static field that every instance shares, and
 * setAdapter reads the array through it. If newInstance has not run, setAdapter silently sets no
 * adapter. onResume turns off click feedback, dividers and the selection highlight. The inner
 * adapter builds every row itself and styles its text with the bold asset font.
 */
package com.braranix.beoSetup;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garvilin.BeoSetup.R;

/**
 * Fragment that will be displayed to show a list of strings taken from a
 * resource array.
 * 
 * Item selection is reported through the
 * {@link ListViewFragment.OnArticleSelectedListener} interface.
 * */ 
public class ListViewFragment extends ListFragment implements View.OnTouchListener{

	private OnArticleSelectedListener mListener;
	/**
	 * Static, so each newInstance call replaces the context for every existing instance as well.
	 */
	public static Context context;
	
	public static Fragment newInstance(Context c){
		ListViewFragment f = new ListViewFragment();
		context = c;
		return f;
	}
	
	/**
	 * arrayId must name a text array and rowLayoutId a layout containing a TextView with id
	 * listText, which getView looks up.
	 */
	public void setAdapter(int arrayId, int rowLayoutId){
		if(context != null){
			CharSequence[] strings = context.getResources().getTextArray(arrayId);
			setListAdapter(new CustomListFragmentAdapter(context, rowLayoutId, 0, strings));
		}
	}
	
	/**
	 * 
	 * Listener that listens on Items click events.
	 * */
	public void setListener(OnArticleSelectedListener listener){
		mListener = listener;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Done in onResume because getListView only works once the fragment's view exists.
		GlobalProperties.setSoundAndHapticFeedback(getListView());
		getListView().setDividerHeight(0);
		getListView().setSelector(android.R.color.transparent);
	}
	
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		// setListener must have been called before the first tap, otherwise mListener is null and
		// this throws NullPointerException.
		mListener.onArticleSelected(position);
	}

	/*
	 * Item click listener for the list
	 * */
	public interface OnArticleSelectedListener {
		public void onArticleSelected(int position);
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		MyLogger.d(this, "Check");
		return false;
	}
	
	/**
	 * CustomListFragmentAdapter is extended class of {@link ArrayAdapter} which provides functionality to set data for listfragment.
	 * 
	 */
	public class CustomListFragmentAdapter extends ArrayAdapter{
		
		private int resource;
		private CharSequence[] data;
		
		public CustomListFragmentAdapter(Context context, int resource,
				int textViewResourceId, Object[] objects) {
			super(context, resource, textViewResourceId, objects);
			this.resource = resource;
			// The cast requires objects to be a CharSequence array, which setAdapter supplies from
			// getTextArray.
			data = (CharSequence[]) objects;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// convertView is not reused, so every call inflates a new row and reloads the typeface
			// from assets.
			View row = null;
			LayoutInflater inflater = getActivity().getLayoutInflater();
			row = inflater.inflate(resource, parent, false);
			String SourceSansProBold = getActivity().getResources().getString(R.string.SourceSansPro_BOLD);
			// LABEL_FONTSIZE must parse as an integer or the row cannot be built.
			Integer FontSize = Integer.parseInt(getActivity().getResources()
					.getString(R.string.LABEL_FONTSIZE));
			
			TextView textView = (TextView) row.findViewById(R.id.listText);
			Typeface face = Typeface.createFromAsset(getActivity().getAssets(),
					"fonts/" + SourceSansProBold);
			textView.setTypeface(face);
			textView.setTextSize(FontSize);
			textView.setText(data[position]);
			return row;
		}
	}
}
