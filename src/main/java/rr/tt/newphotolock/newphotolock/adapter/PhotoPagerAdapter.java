/*
 * Supplies swipeable full-size pages for a list of image paths, loading each into a zoomable image
 * view with Glide and a logo placeholder. The path list is stored as given, so getCount follows
 * its current size. Each page's root view is both added to the container and returned as the page
 * key, which is why isViewFromObject compares by identity and destroyItem removes the key itself.
 */
package rr.tt.newphotolock.newphotolock.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import rr.tt.newphotolock.R;
import rr.tt.newphotolock.newphotolock.CommonDataUtild.TouchImageView;

public class PhotoPagerAdapter extends PagerAdapter {
    
	private Activity activity;
    private ArrayList<String> imagePaths;
    private LayoutInflater inflater;
    

    
    public PhotoPagerAdapter(Activity activity,
            ArrayList<String> imagePaths) {
        this.activity = activity;
        this.imagePaths = imagePaths;
        inflater = (LayoutInflater) activity
                .getSystemService( Context.LAYOUT_INFLATER_SERVICE );
    }
    
    @Override
    public int getCount() {
        return this.imagePaths.size();
    }
    
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }



    @Override
    public Object instantiateItem( ViewGroup container, int position ) {
        
    	// Inflated with attachToRoot false because the page is added by hand below; attaching here
    	// as well would give the view two parents and throw.
    	View viewLayout = inflater.inflate( R.layout.singlepic, container,false );
        
        TouchImageView photoshow;
        
        photoshow = (TouchImageView) viewLayout.findViewById( R.id.imgDisplay );
       
       
        	
       	 Glide.with( activity )
         .load( imagePaths.get( position ) )
         .placeholder( R.drawable.logo )
         .into( photoshow );
       	 
        container.addView( viewLayout );    	
        	
        return viewLayout;
    	
    	
    }
    
    @Override
    public void destroyItem( ViewGroup container, int position, Object object ) {
        // The cast requires the root of the singlepic layout to be a RelativeLayout; any other
        // root type throws ClassCastException here.
        container.removeView((RelativeLayout) object);

    }
   
}
