/*
 * Adapts a fixed three-heading, seven-product menu to an expandable list, resolving every label
 * from string resources once in the constructor. Only group 1 reports children, so only it expands
 * to show the seven product rows. Each row bind reuses or inflates a layout, applies an asset font
 * and a resource font size, sets the label, and then toggles decorations. A product row is
 * highlighted with a visible radio image and white text when its position equals
 * BeoSetup.getVisibleValue(); all other rows turn grey.
 */
package com.braranix.beoSetup;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvilin.BeoSetup.R;

public class CustomExpandableListData extends BaseExpandableListAdapter {

    private LayoutInflater inflater;
    /**
     * Always three entries, and getGroupCount returns this length, so the group count follows the
     * array size.
     */
    private String[] groups = new String[3];
    /**
     * Indexed only by child position; the group position plays no part in choosing a product name.
     */
    private String[] childs = new String[7];
    private Context context;

    public CustomExpandableListData(Context context){
        this.context=context;
        this.inflater=LayoutInflater.from(context);
        groups[0]=context.getResources().getString(R.string.PRODUCT_VIEW);
        groups[1]=context.getResources().getString(R.string.SETUP_GUIDES);
        groups[2]=context.getResources().getString(R.string.LEARN_MORE);
        childs[0]=context.getResources().getString(R.string.BEOLIT_12);
        childs[1]=context.getResources().getString(R.string.BEOPLAY_A8);
        childs[2]=context.getResources().getString(R.string.PLAYMAKER);
        childs[3]=context.getResources().getString(R.string.EZ2);
        childs[4]=context.getResources().getString(R.string.BEOLPLAY_A9);
        childs[5]=context.getResources().getString(R.string.BEOPLAY_A8_MK2);
        childs[6]=context.getResources().getString(R.string.PLAYMAKER_MK2);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the boxed child position, not the product name held in childs.
        return childPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are the plain sum, so they can coincide: group 1 child 2 and group 2 child 1 both
        // give 3.
        return groupPosition+childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view;
        // A recycled row keeps whatever the previous bind left on it, so every visibility and
        // colour below is set on both branches to overwrite old state.
        if(convertView!=null){
            view=convertView;
        }else{
            view = inflater.inflate(R.layout.row_child,parent,false);
        }
        String SourceSansProBold = context.getResources().getString(R.string.SourceSansPro_BOLD);
        // parseInt throws NumberFormatException if LABEL_FONTSIZE is not a plain integer string.
        Integer FontSize = Integer.parseInt(context.getResources().getString(R.string.LABEL_FONTSIZE));
        TextView tv1 = (TextView) view.findViewById(R.id.child_name);
        // The typeface is rebuilt from assets on every bind, not cached.
        Typeface face1 = Typeface.createFromAsset(context.getAssets(), "fonts/"+SourceSansProBold);
        tv1.setTypeface(face1);
        tv1.setTextSize(FontSize);

        String child_name=childs[childPosition];
        TextView childName=(TextView)view.findViewById(R.id.child_name);
        if (child_name != null) {
            childName.setText(child_name);
        } else {
            MyLogger.d("CustomExapandableListData", "getChildView");
        }

        ImageView img_view = (ImageView)view.findViewById(R.id.child_bottom_line);
        // Child 6 is the last of the seven rows in group 1, so the bottom line closes that list.
        if (groupPosition == 1 && childPosition == 6) {
            img_view.setVisibility(View.VISIBLE);
        } else if (groupPosition == 2 && childPosition==3) {
            img_view.setVisibility(View.VISIBLE);
        } else {
            img_view.setVisibility(View.GONE);
        }

        img_view=(ImageView)view.findViewById(R.id.radio);
        TextView childName1=(TextView)view.findViewById(R.id.child_name);
        MyLogger.d(this,"visible val-----"+ BeoSetup.getVisibleValue());
        // For example, with a visible value of 2, only the third product row shows the radio image
        // in white. The other rows use INVISIBLE rather than GONE, so the radio keeps its space
        // and text stays aligned.
        if(childPosition==BeoSetup.getVisibleValue()){
            img_view.setVisibility(View.VISIBLE);
            childName1.setTextColor(context.getResources().getColor(android.R.color.white));
        }else{
            img_view.setVisibility(View.INVISIBLE);
            childName1.setTextColor(context.getResources().getColor(R.color.grey_color));
        }

        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Groups 0 and 2, and any other position, fall through to 0, so only group 1 shows seven
        // rows when expanded.
        int childLen=0;
        if (groupPosition == 0){
            childLen=0;
        }else if(groupPosition == 1){
            childLen=7;
        }
        return childLen;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups[groupPosition];
    }

    @Override
    public int getGroupCount() {
        return groups.length;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        MyLogger.d(this,"getGroupView-groupPosition::"+groupPosition);
        View view;
        if(convertView!=null){
            view=convertView;
        }else{
            view = inflater.inflate(R.layout.row_group,parent,false);
        }
        String BeoFontBold = context.getResources().getString(R.string.BEOFONT_BOLD);
        Integer FontSize = Integer.parseInt(context.getResources().getString(R.string.TITLEFONTSIZE));
        TextView tv1 = (TextView) view.findViewById(R.id.group_name);
        Typeface face1 = Typeface.createFromAsset(context.getAssets(), "fonts/"+BeoFontBold);
        tv1.setTypeface(face1);
        tv1.setTextSize(FontSize);

        String group_name=groups[groupPosition];
        TextView groupName=(TextView)view.findViewById(R.id.group_name);
        ImageView image_glow = (ImageView)view.findViewById(R.id.glow_image);
        if (group_name != null) {
            groupName.setText(group_name);
        } else {
            MyLogger.d("CustomExapandableListData", "getGroupView");
        }

        // The glow image tracks the expanded state on each bind, so collapsing a header hides it
        // again.
        if(isExpanded){
            image_glow.setVisibility(View.VISIBLE);
        }else{
            image_glow.setVisibility(View.INVISIBLE);
        }

        ImageView img_view = (ImageView)view.findViewById(R.id.group_bottom_line);
        // Group 0 has no children, so this line under its header is the only visible mark when it
        // is expanded.
        if (groupPosition==0&&isExpanded) {
            img_view.setVisibility(View.VISIBLE);
        } else {
            img_view.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public boolean hasStableIds() {
        // Matches the non-unique ids that getChildId produces.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
