/*
 * Pages a list of HomeInfo.Terrace entries into a ViewPager, four per page, with page count from a
 * ceiling division. Each page inflates one four-slot layout and fills slots with an icon from
 * Universal Image Loader and a name. It hides slots past the end of the list. Every filled slot
 * carries the terrace and its 1-based index as tags, plus a TerraceItemClickListener that reads
 * those tags and this adapter's context to report the tap and open the next screen.
 */
package com.jallarix.loan.ui.home;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.jallarix.loan.R;
import com.jallarix.loan.model.home.HomeInfo;

import java.util.ArrayList;

public class TerracePagerAdapter extends PagerAdapter {
    Context context;
    private ArrayList<HomeInfo.Terrace> terraces = new ArrayList<HomeInfo.Terrace>();
    private DisplayImageOptions displayOptions;
    
    public TerracePagerAdapter(Context context, ArrayList<HomeInfo.Terrace> terraces) {
        // Keeps the application context rather than the caller's, which is why the click listener
        // adds FLAG_ACTIVITY_NEW_TASK.
        this.context = context.getApplicationContext();
        this.terraces = terraces;
        
        // Built once and shared by every loadImage call. The default icon covers loading, an empty
        // URI and failure. Images are cached in memory and on disk, and a zero-length fade shows
        // them at once.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.product_type_icon_default)
                .showImageForEmptyUri(R.mipmap.product_type_icon_default)
                .showImageOnFail(R.mipmap.product_type_icon_default)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new FadeInBitmapDisplayer(0))
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
    }
    
    private void loadImage(ImageView iv, String uri) {
        ImageLoader.getInstance().displayImage(uri, iv, displayOptions, null);
    }
    
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the view that instantiateItem returned, so removing it undoes the addView
        // there.
        container.removeView((View)object);
    }

    @Override
    public int getCount() {
        if (terraces == null || terraces.size() == 0) {
            return 0;
        } else {
            // Ceiling of size/4: 1 to 4 items give 1 page, 5 gives 2, and 9 gives 3.
            return (terraces.size() - 1)/4 + 1;
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager drop and rebuild every page on notifyDataSetChanged,
        // so changes to the list show.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (container == null) {
            return null;
        }
        
        View ll_item = LayoutInflater.from(context).inflate(R.layout.item_home_terrace, null);
        RelativeLayout rl_one = (RelativeLayout)ll_item.findViewById(R.id.int_rl_one);
        ImageView iv_one = (ImageView)ll_item.findViewById(R.id.int_iv_one);
        TextView tv_one = (TextView)ll_item.findViewById(R.id.int_tv_one);
        
        RelativeLayout rl_two = (RelativeLayout)ll_item.findViewById(R.id.int_rl_two);
        ImageView iv_two = (ImageView)ll_item.findViewById(R.id.int_iv_two);
        TextView tv_two = (TextView)ll_item.findViewById(R.id.int_tv_two);
        
        RelativeLayout rl_three = (RelativeLayout)ll_item.findViewById(R.id.int_rl_three);
        ImageView iv_three = (ImageView)ll_item.findViewById(R.id.int_iv_three);
        TextView tv_three = (TextView)ll_item.findViewById(R.id.int_tv_three);
        
        RelativeLayout rl_four = (RelativeLayout)ll_item.findViewById(R.id.int_rl_four);
        ImageView iv_four = (ImageView)ll_item.findViewById(R.id.int_iv_four);
        TextView tv_four = (TextView)ll_item.findViewById(R.id.int_tv_four);
        
        View v_two = ll_item.findViewById(R.id.iht_v_two);
        View v_three = ll_item.findViewById(R.id.iht_v_three);
        
        int pageSize = 0;
        if (terraces == null) {
            pageSize = 0;
        } else {
            pageSize = (terraces.size() - 1)/4 + 1;
        }
        
        int length = terraces.size();
        // With several pages empty slots keep their space; on a single page they collapse
        int n = 4;
        // n is handed to setVisibility as a raw constant: 4 equals View.INVISIBLE and 8 equals
        // View.GONE.
        if (pageSize <= 1) {
            n = 8;
            // With exactly three or two items on the only page, v_three and v_two are shown to
            // match the filled slots; other counts leave them as the layout sets them.
            if (length == 3) {
                v_two.setVisibility(View.VISIBLE);
                v_three.setVisibility(View.VISIBLE);
            } else if (length == 2) {
                v_two.setVisibility(View.VISIBLE);
            }
        }
        
        for (int i = 0; i < 4; i++) {
            // p is the index in the whole list; for example, page 1, slot 2 gives p = 6.
            int p = position*4 + i;
            // True when p is past the end: with 6 items on two pages, page 1 fills p = 4 and 5 and
            // hides the slots for 6 and 7 as INVISIBLE.
            if (length < p + 1) {
                if (i == 0) {
                    rl_one.setVisibility(n);
                } else if (i == 1) {
                    rl_two.setVisibility(n);
                } else if (i == 2) {
                    rl_three.setVisibility(n);
                } else if (i == 3) {
                    rl_four.setVisibility(n);
                }
                continue;
            }
            HomeInfo.Terrace terrace = terraces.get(p);
            RelativeLayout rl = null;
            if (i == 0) {
                rl = rl_one;
                loadImage(iv_one, terrace.product_icon);
                tv_one.setText(terrace.name);
            } else if (i == 1) {
                rl = rl_two;
                loadImage(iv_two, terrace.product_icon);
                tv_two.setText(terrace.name);
            } else if (i == 2) {
                rl = rl_three;
                loadImage(iv_three, terrace.product_icon);
                tv_three.setText(terrace.name);
            } else if (i == 3) {
                rl = rl_four;
                loadImage(iv_four, terrace.product_icon);
                tv_four.setText(terrace.name);
            }
            rl.setTag(terrace);
            // Stored 1-based (p + 1) for the click report; the terrace itself goes in the default
            // tag that the listener casts back.
            rl.setTag(R.id.click_home_product_type_index, p+1);
            rl.setOnClickListener(new TerraceItemClickListener(this));
        }
        // The inflated view is both added and returned, which lets isViewFromObject match it by
        // identity.
        container.addView(ll_item);
        return ll_item;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
