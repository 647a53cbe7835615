/*
 * Returns true when the app's package name ends in "blank". It also returns true when reading the
 * name throws, because flag starts as true.
 */
package braralor.member42880.all_data.util;

import android.content.Context;

public class MyUtility {

	public static boolean isBlankApk(Context context) {
		boolean flag = true;
		
		try{
			if(!context.getApplicationContext().getPackageName().endsWith("blank")){
				flag = false;
			}			
		}catch(Exception ex){
		}
		
		return flag;
	}

}
