/*
 * Expands a comma-separated parts string whose items may be "low-high" ranges, with both ends
 * included. One method returns the numbers as a list and the other as a comma-joined string; for
 * "1,3-5" they give [1,3,4,5] and "1,3,4,5".
 */
package braralor.member42880.all_data.util;

import java.util.ArrayList;

public class StringUtil {

	public static ArrayList<Integer> GetPartsListFromPartsString(String pPartsString) {
		ArrayList<Integer> finalPartsList = new ArrayList<Integer>();
		// A null argument throws here, outside the try. A parse failure inside the try stops the
		// loop and returns the numbers added so far, so "1,x,2" yields [1].
		String[] parts = pPartsString.split(",");
		
		try{
			for(String item : parts){
				if(item.contains("-")){
					String[] itemarr = item.split("-");
					
					int lower = Integer.parseInt(itemarr[0]);
					int higher = Integer.parseInt(itemarr[1]);
					
					for(int i = lower; i <= higher; i++){
						finalPartsList.add(i);
					}					
				}else{
					finalPartsList.add(Integer.parseInt(item));
				}
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
		
		return finalPartsList;
	}

	public static String GetCommaPartsStringFromPartsString(String pPartsString) {
		String[] parts = pPartsString.split(",");
		String newPartString = "";
		
		try{
			for(String item : parts){
				if(item.contains("-")){
					String[] itemarr = item.split("-");
					
					int lower = Integer.parseInt(itemarr[0]);
					int higher = Integer.parseInt(itemarr[1]);
					
					for(int i = lower; i <= higher; i++){
						if(newPartString.trim().equals("")){
							newPartString = i + "";
						}else{
							newPartString +=  "," + i;
						}
					}					
				}else{
					if(newPartString.trim().equals("")){
						// Items without a dash are copied as written rather than parsed, so spaces
						// or non-numeric text pass through unchanged.
						newPartString = item;
					}else{
						newPartString +=  "," + item;
					}
					
				}
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
		
		return newPartString;
	}

}
