/*
 * Holds one image's path, a selected flag that starts false and a visible flag that starts true.
 */
package rr.tt.newphotolock.newphotolock.Activity;

public class ImageItem {
    public String path;
    public boolean selected = false;
    public boolean visible = true;
}
