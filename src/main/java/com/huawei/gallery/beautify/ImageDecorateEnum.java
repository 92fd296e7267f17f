/*
 * Integer codes: ROTATE, TONE and COLOR pick a tab type, while the CHANGE_ constants pick a tone
 * action or a color channel, so values repeat across groups.
 */
package com.huawei.gallery.beautify;

public class ImageDecorateEnum 
{
	
	public final static int ROTATE               = 0; 
	public final static int TONE                 = 1;
	public final static int COLOR                = 2;
	
	public final static int CHANGE_STATURATION   = 0;
	public final static int CHANGE_BRIGHT        = 1; 
	public final static int CHANGE_CONTRAST	  = 2;
	
	public final static int CHANGE_R			  = 2;
	public final static int CHANGE_G			  = 1;
	public final static int CHANGE_B             = 0;
}
