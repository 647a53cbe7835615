/*
 * A Button that takes BaseActivity's typeface and replaces its layout text with the matching entry
 * in BaseActivity.braralorLabels. Each constructor runs super first, so the key is the text that
 * the attributes set.
 */
package braralor.member42880.all_data.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import braralor.member42880.all_data.BaseActivity;

public class MButton extends Button {

		public MButton(Context context) {
		    super(context);
		    createFont();
		    setlable();
		}
		
		public MButton(Context context, AttributeSet attrs) {
		    super(context, attrs);
		    createFont();
		    setlable();
		}
		
		public MButton(Context context, AttributeSet attrs, int defStyle) {
		    super(context, attrs, defStyle);
		    createFont();
		    setlable();
		}
		
		public void createFont() {
	        setTypeface(BaseActivity.getTypeface());
	        
		}
		
		private void setlable(){
	    	String key = this.getText().toString();
	    	try{
	    		String fl = BaseActivity.braralorLabels.get(key);
	    		// When no label is found, the button keeps its original text, and any exception
	    		// from the lookup is silently ignored.
	    		if(fl != null){
	    			this.setText(fl);
	    		}
	    	}catch(Exception e){
	    	}
	    }

}
