/*
 * Drives the left menu of the user center, showing either a built-in five-entry menu from named
 * resources or a caller-supplied list of LeftBarItemBean entries. Whichever source is active
 * decides the row count, row titles and icons, and getCurrentTitle. The selected row index lives
 * in currentItem, starting at 0. getView reads it to colour each row, and a row click rewrites it,
 * tells the listener, and redraws the list. Call setItemBeanList before the list is shown, since
 * it does not refresh the list itself.
 */
package com.galratro.core.usercenter.widgetv2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galratro.core.res.UIManager;
import com.galratro.core.usercenter.widgetv2.bean.LeftBarItemBean;
import com.zk.chameleon.channel.utils.UiUtil;
import com.welrilio.union.res.ItemChangeListener;

import java.util.ArrayList;
import java.util.List;

public class FloatViewLeftItemAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * Index of the highlighted row; it is never reset when the item source changes.
     */
    private int currentItem;
    /**
     * Parallel to resourceDraIDs: entry i of each describes row i of the built-in menu.
     */
    private List<Integer> resourceTxtIDs;
    private List<Integer> resourceDraIDs;
    /**
     * Selected rows use checkColor for icon and text on a blankColor background; other rows use
     * the reverse.
     */
    private int checkColor;
    private int blankColor;
    private ItemChangeListener listener;
    /**
     * When null, the built-in resource lists are used everywhere instead.
     */
    private List<LeftBarItemBean> itemBeanList;

    public FloatViewLeftItemAdapter(Context context) {
        mContext = context;
        initResourceDraIDs();
        initResourceTxtIDs();
        checkColor = Color.parseColor("#2BCF9E");
        blankColor = Color.parseColor("#FFFFFF");
    }


    /**
     * 传入菜单
     */
    public void setItemBeanList(List<LeftBarItemBean> itemBeanList) {
        this.itemBeanList =itemBeanList;
    }

    public List<LeftBarItemBean> getItemBeanList(){
        return itemBeanList;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Takes the title from the bean list when one is set, otherwise from the string resource at
     * the same index, so it follows whichever source getView is drawing.
     */
    public String getCurrentTitle() {

       if (itemBeanList!=null){
           return itemBeanList.get(currentItem).getName();
       }
        return mContext.getResources().getString(resourceTxtIDs.get(currentItem));
    }

    public void setListener(ItemChangeListener listener){
        this.listener = listener;
    }

    /**
     * Resource IDs are looked up by name through UIManager; the order here fixes the order of the
     * built-in rows.
     */
    private void initResourceDraIDs() {
        resourceDraIDs = new ArrayList<>();
        resourceDraIDs.add(UIManager.getDrawable(mContext, "zk_new_union_user_center_left_bar_icon_account"));
        resourceDraIDs.add(UIManager.getDrawable(mContext, "zk_new_union_user_center_left_bar_icon_gift"));
        resourceDraIDs.add(UIManager.getDrawable(mContext, "zk_new_union_user_center_left_bar_icon_activity"));
        resourceDraIDs.add(UIManager.getDrawable(mContext, "zk_new_union_user_center_left_bar_icon_info"));
        resourceDraIDs.add(UIManager.getDrawable(mContext, "zk_new_union_user_center_left_bar_icon_service"));
    }

    private void initResourceTxtIDs() {
        resourceTxtIDs = new ArrayList<>();
        resourceTxtIDs.add(UIManager.getString(mContext, "zk_new_user_center_left_bar_account"));
        resourceTxtIDs.add(UIManager.getString(mContext, "zk_new_user_center_left_bar_gift"));
        resourceTxtIDs.add(UIManager.getString(mContext, "zk_new_user_center_left_bar_activity"));
        resourceTxtIDs.add(UIManager.getString(mContext, "zk_new_user_center_left_bar_info"));
        resourceTxtIDs.add(UIManager.getString(mContext, "zk_new_user_center_left_bar_service"));
    }

    /**
     * Five when no bean list is set, since both built-in lists get five entries.
     */
    public int getCount() {
        if (itemBeanList!=null){
            return itemBeanList.size();
        }
        return resourceTxtIDs.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Reuses convertView when given and inflates the row layout only when it is null. The row's
     * views are then looked up again on every bind.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {


        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(UIManager.getLayout(mContext, "zk_new_main_user_center_left_bar_item"), null);
        }

        if (itemBeanList==null){
            ImageView ivItem = convertView.findViewById(UIManager.getID(mContext, "zk_new_main_iv_left_item"));
            TextView tvItem = convertView.findViewById(UIManager.getID(mContext, "zk_new_main_tv_left_item"));
            // Position indexes both built-in lists, so it must stay below getCount's value of
            // five.
            Drawable drawable = mContext.getResources().getDrawable(resourceDraIDs.get(position));
            ivItem.setImageDrawable(drawable);
            String name = mContext.getResources().getString(resourceTxtIDs.get(position));
            // For example, with currentItem 2, row 2 gets green icon and text on white while every
            // other row gets white icon and text on green.
            if (currentItem == position) {
                ivItem.setColorFilter(checkColor);
                tvItem.setTextColor(checkColor);
                tvItem.setText(name);
                convertView.setBackgroundColor(blankColor);
            } else {
                ivItem.setColorFilter(blankColor);
                tvItem.setText(name);
                convertView.setBackgroundColor(checkColor);
                tvItem.setTextColor(blankColor);
            }
        }else {

            ImageView ivItem = convertView.findViewById(UIManager.getID(mContext, "zk_new_main_iv_left_item"));
            TextView tvItem = convertView.findViewById(UIManager.getID(mContext, "zk_new_main_tv_left_item"));
            // The bean's icon string is turned into a drawable by UiUtil.base64ToDrawable, rather
            // than being looked up as a resource ID.
            Drawable drawable =UiUtil.base64ToDrawable( itemBeanList.get(position).getIcon());
            ivItem.setImageDrawable(drawable);
            String name = itemBeanList.get(position).getName();
            if (currentItem == position) {
                ivItem.setColorFilter(checkColor);
                tvItem.setTextColor(checkColor);
                tvItem.setText(name);
                convertView.setBackgroundColor(blankColor);
            } else {
                ivItem.setColorFilter(blankColor);
                tvItem.setText(name);
                convertView.setBackgroundColor(checkColor);
                tvItem.setTextColor(blankColor);
            }
        }


        // The listener is attached on every bind so that a recycled row captures its current
        // position, not the one it had before.
        convertView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The selection is updated before the listener runs, so a listener calling
                // getCurrentTitle or getCurrentItem already sees the new row.
                currentItem = position;
                listener.change(position);
                // Redraws every visible row, which removes the highlight from the previously
                // selected one.
                notifyDataSetChanged();
            }
        });
        return convertView;
    }
}
