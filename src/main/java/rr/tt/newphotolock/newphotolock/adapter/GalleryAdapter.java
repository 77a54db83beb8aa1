/*
 * Backs a photo grid with a private copy of a list of image items, drawing each cell as a
 * thumbnail plus an optional selection mark. Callers load data with setItems, and the grid's
 * adapter calls build cells through getView, which reuses recycled cells via a ViewHolder tag.
 * toggleSelection and getSelectedItems read and flip the selected flag on the same item objects
 * the grid shows. Each bound cell also writes its path into a shared static field.
 */
package rr.tt.newphotolock.newphotolock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import rr.tt.newphotolock.R;
import rr.tt.newphotolock.newphotolock.Activity.ImageItem;
import rr.tt.newphotolock.newphotolock.CommonDataUtild.SharedState;

public class GalleryAdapter extends BaseAdapter {

    private ArrayList<ImageItem> items = new ArrayList<ImageItem>();
    private LayoutInflater inflater;
    ImageLoader imageLoader;
    private boolean multiSelectEnabled;
    private Context context;
    
    public GalleryAdapter(Context context, ImageLoader imageLoader) {
        inflater = (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        this.context = context;
        this.imageLoader = imageLoader;
        
    }
    
    /**
     * Scans items in list order and returns the same item objects that are selected in a new list,
     * so an empty result means nothing is selected.
     */
    public ArrayList<ImageItem> getSelectedItems() {
        ArrayList<ImageItem> selectedItems = new ArrayList<ImageItem>();
        for( int i = 0; i < items.size(); i++ ) {
        	
            if( items.get( i ).selected) {
                selectedItems.add( items.get( i ) );
            }
        }
        return selectedItems;
    }
    
    public ImageItem getPhoto( int position ) {
        return items.get( position );
    }
    
    /**
     * The view must be a cell built by getView, because its tag is cast to ViewHolder to update
     * the mark at once without a full redraw.
     */
    public void toggleSelection( View view, int position ) {
        if( items.get( position ).selected ) {
            items.get( position ).selected = false;
        } else {
            items.get( position ).selected = true;
        }
        ViewHolder holder = (ViewHolder) view.getTag();
        holder.selectedMark.setSelected(items.get( position ).selected );
    }

    /**
     * The list is copied into the adapter's own list, so later changes to the caller's list are
     * not seen. A null argument makes addAll throw after clear, leaving the adapter empty.
     */
    public void setItems( ArrayList<ImageItem> items ) {
      
    	try
    	{
    		this.items.clear();
    		this.items.addAll( items );
    		
    	}
    	catch(Exception ex)
    	{
    		ex.printStackTrace();
    	}
    	
        notifyDataSetChanged();
    }
    
    /**
     * The mark's visibility is only applied when a cell is first inflated, so recycled cells keep
     * the visibility they were built with.
     */
    public void setMultiSelectEnabled( boolean result ) {
        multiSelectEnabled = result;
    }
    
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getPhoto(position);
    }

    @Override
    public long getItemId( int position ) {
        return position;
    }

    @Override
    public View getView( final int position, View convertView, ViewGroup parent ) {
        ViewHolder finalHolder;
        
        if( convertView == null ) {
            
            convertView = inflater.inflate( R.layout.item_gallery_photo, null );
            finalHolder = new ViewHolder();
            finalHolder.thumbnail = (ImageView) convertView.findViewById( R.id.imgQueue );
            finalHolder.selectedMark = (ImageView) convertView.findViewById( R.id.imgQueueMultiSelected );
            if( multiSelectEnabled ) {
            	finalHolder.selectedMark.setVisibility( View.VISIBLE );
            } else {
            	finalHolder.selectedMark.setVisibility( View.GONE );
            }
            convertView.setTag( finalHolder );
        } else {
            finalHolder = (ViewHolder) convertView.getTag();
        }
        finalHolder.thumbnail.setTag( Integer.valueOf( position ) );

        try
        {
        // Holds the path of whichever cell was bound most recently, which during scrolling need
        // not be the last visible one.
        SharedState.lastImagePath =  items.get(position).path;

		this.imageLoader.displayImage( "file://" + items.get( position ).path, finalHolder.thumbnail,
		
		new SimpleImageLoadingListener()
		{

		

				@Override
		public void onLoadingStarted(String paramString, View paramView)
		{
			// Clears a recycled cell to the no-media image while loading starts, so it never shows
			// another item's old thumbnail.
			finalHolder.thumbnail.setImageResource( R.drawable.no_media );
			
			super.onLoadingStarted( paramString, paramView );
		}
		});

        // Only refreshed in multi-select mode; otherwise the mark's selected state is left as it
        // was.
        if( multiSelectEnabled ) {
        	finalHolder.selectedMark.setSelected( items.get( position ).selected );
        }
        
        }
        catch(Exception ex)
        {
        	ex.printStackTrace();
        	
        }
        return convertView;
    }
    
    public class ViewHolder {
    	ImageView selectedMark;
        ImageView thumbnail;
    }
}
