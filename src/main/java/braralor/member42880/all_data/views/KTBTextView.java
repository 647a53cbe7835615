/*
 * A TextView that uses the typeface from BaseActivity and replaces its own text by looking that
 * text up in BaseActivity.braralorLabels. All three constructors call super first, so any text
 * from the layout attributes is already set when setlable reads it as the key.
 */
package braralor.member42880.all_data.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import braralor.member42880.all_data.BaseActivity;

public class KTBTextView extends TextView {


    public KTBTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        createFont();
        setlable();
    }

    public KTBTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        createFont();
        setlable();
    }

    public KTBTextView(Context context) {
        super(context);
        createFont();
        setlable();
    }

    public void createFont() {
        setTypeface(BaseActivity.getTypeface());
    }
    
    /**
     * Replaces the current text with the value that BaseActivity.braralorLabels holds for it.
     */
    private void setlable(){
    	String key = this.getText().toString();
    	try{
    		// An exception here, such as one from a null braralorLabels, is printed and leaves the
    		// text as it was.
    		String fl = BaseActivity.braralorLabels.get(key);
    		this.setText(fl);
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    }
}
