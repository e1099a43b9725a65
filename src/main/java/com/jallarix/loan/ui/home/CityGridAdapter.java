/*
 * Shows city names as equal-width buttons in a grid. setCities copies the list and picks 1, 2 or 3
 * columns by count. It sizes each button as if three columns always fill the row, and pads a
 * two-column grid so its buttons sit centered. getView then applies that width to each newly
 * inflated button.
 */
package com.jallarix.loan.ui.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.jallarix.loan.R;
import com.jallarix.loan.model.common.City;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市选择按钮列表适配器
 */
public class CityGridAdapter extends BaseAdapter {
    private List<City> cities;
    private Context context;
    /**
     * Stays 0 until setCities runs; the city list is empty until then, so getView is not asked for
     * a button before a width exists.
     */
    private int columnWidth;
    private GridView gridView;

    // 屏幕宽度
    private int screenWidth;
    
    /**
     * 创建城市选择按钮列表实例
     * @param context 创建实例的上下文
     * @param gridView 城市选择按钮容器
     */
    public CityGridAdapter(Context context, GridView gridView) {
        this.context = context;
        this.gridView = gridView;
        this.cities = new ArrayList<City>();
        this.screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }
    
    /**
     * 设置按钮列表的城市
     * @param cities 城市列表
     */
    public void setCities(List<City> cities) {
        // A null list is ignored and leaves the current cities, columns and padding unchanged. The
        // list is copied, so later changes to the caller's list do not reach the grid.
        if(cities != null) {
            this.cities.clear();
            this.cities.addAll(cities);

            // 计算按钮列表的所有列数
            int columnsCount = 1;
            // More than two cities gives 3 columns, exactly two gives 2, and one or none gives 1.
            if(this.cities.size() > 2) {
                columnsCount = 3;
            } else if(this.cities.size() > 1) {
                columnsCount = 2;
            }

            this.gridView.setNumColumns(columnsCount);
            
            int leftMargin = this.context.getResources().getDimensionPixelSize(R.dimen.choose_city_gridview_margin_left);
            int horizontalSpace = this.context.getResources().getDimensionPixelSize(R.dimen.choose_city_gridview_horizontalSpacing);
            // 计算按钮宽度
            this.columnWidth = (this.screenWidth-leftMargin * 2-horizontalSpace*(columnsCount-1))/3;
            if(columnsCount == 2) {
                // 如果只有两列，则两边需要适当留空，按3列填充的样式
                int dualMargin = this.columnWidth/2;
                this.gridView.setPadding(dualMargin, 0, dualMargin, 0);
            }

            this.notifyDataSetChanged();
        }
    }

    /**
     * 获得列表的项数量
     */
    @Override
    public int getCount() {
        return this.cities == null ? 0 : this.cities.size();
    }

    @Override
    public Object getItem(int position) {
        return this.cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 获取指定项的布局视图，该视图将作为按钮及其标题
     */
    @Override
    public View getView(int position, View view, ViewGroup container) {
        CityViewHolder holder = null;
        if(view == null) {
            holder = new CityViewHolder();
            // 使用城市选择按钮模板布局
            view = LayoutInflater.from(context).inflate(R.layout.item_choose_city, container, false);
            // The width is set only when a button is inflated; recycled buttons keep the width
            // they were created with.
            view.setLayoutParams(new AbsListView.LayoutParams(this.columnWidth, AbsListView.LayoutParams.WRAP_CONTENT));
            holder.nameView = (TextView)view.findViewById(R.id.txt_item_city_name);

            view.setTag(holder);
        } else {
            holder = (CityViewHolder)view.getTag();
        }
        
        holder.nameView.setText(this.cities.get(position).cityName);
        
        return view;
    }

}
